/*
 * Plain mutable record of one lesson plan's details, all held as strings with no parsing or
 * validation, so status, ids and the date range stay in whatever text form they were set with.
 * UniqueResponse holds one of these as its typed detail payload. Each getter returns exactly what
 * its setter last stored, or null if it was never set.
 */
package com.alledor.entab.principal_Module.lessionplan.modellession;

public class LessonPlanDetail {

    private String Chapter;
    private String ClassName;
    private String ClassID;
    /**
     * One string; nothing here splits it into start and end or checks their order.
     */
    private String DateRange;
    private String EmpCode;
    private String EmpName;
    private String EmpUID;
    /**
     * Kept as text; nothing checks that it is set, non-empty or unique.
     */
    private String LPID;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String Status;
    /**
     * Stored apart from SubName, and nothing keeps the two consistent.
     */
    private String SubID;
    private String SubName;
    private String Topic;

    public String getChapter() {
        return Chapter;
    }

    public void setChapter(String Chapter) {
        this.Chapter = Chapter;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String ClassID) {
        this.ClassID = ClassID;
    }

    public String getDateRange() {
        return DateRange;
    }

    public void setDateRange(String DateRange) {
        this.DateRange = DateRange;
    }

    public String getEmpCode() {
        return EmpCode;
    }

    public void setEmpCode(String EmpCode) {
        this.EmpCode = EmpCode;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String EmpName) {
        this.EmpName = EmpName;
    }

    public String getEmpUID() {
        return EmpUID;
    }

    public void setEmpUID(String EmpUID) {
        this.EmpUID = EmpUID;
    }

    public String getLPID() {
        return LPID;
    }

    public void setLPID(String LPID) {
        this.LPID = LPID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getSubID() {
        return SubID;
    }

    public void setSubID(String SubID) {
        this.SubID = SubID;
    }

    public String getSubName() {
        return SubName;
    }

    public void setSubName(String SubName) {
        this.SubName = SubName;
    }

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String Topic) {
        this.Topic = Topic;
    }

}

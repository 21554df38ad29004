/*
 * Pairs a class-section label with a subject ID, a boolean flag and a type string, with optional
 * class-section ID and subject name. The constructor fills the label, subject ID, flag and type,
 * leaving classsectionId and Subject null. Public fields can be changed directly or through
 * setters.
 */
package com.alledor.entab.model;

public class StaffClassSubjectList {
    public String ClassSection;
    private boolean flag;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Declared after its accessors; it is set by the constructor or by setType.
     */
    private String type;
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String classsectionId;
    public String subID;

    /**
     * subId goes to subID, and className is stored in ClassSection rather than in a separate name
     * field; classsectionId and Subject stay null.
     */
    public StaffClassSubjectList(String subId,String className,boolean flag,String type) {
        ClassSection = className;
        subID = subId;
        this.flag=flag;
        this.type=type;
    }

    public String getClasssectionId() {
        return classsectionId;
    }

    public void setClasssectionId(String classsectionId) {
        this.classsectionId = classsectionId;
    }

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }

    public String getClassSection() {
        return ClassSection;
    }

    public void setClassSection(String classSection) {
        ClassSection = classSection;
    }


    public String Subject;

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }
}

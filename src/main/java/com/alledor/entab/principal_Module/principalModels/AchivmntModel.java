/*
 * Holds one row of data as plain Serializable fields, where each of six constructors fills its own
 * group of fields and leaves every other field null. The groups are: datea, headname and remark,
 * optionally with comment_p; caption with dStatus; the EmpCodeP, EmpNameP, EmpIDP and
 * PendingTaskCountP strings with the subtitle_p array; a nine-field record from Remark_p to
 * studentId_p; and the attendance fields from absent to EmpCode. Callers must read through the
 * getters of the group they built, since getters of any other group return null.
 */
package com.alledor.entab.principal_Module.principalModels;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class AchivmntModel implements Serializable {

    /**
     * Set by the first two constructors. Two accessor pairs reach headname, and two reach remark,
     * so a change through one pair shows through the other.
     */
    private String datea;
    private String headname;
    private String remark;

    /**
     * Shared by two groups: it is set by the four-argument constructor and by the nine-argument
     * one, and getComment_p reads it either way.
     */
    private String comment_p;
    /**
     * Attendance group, assigned only by the eight-argument constructor; these fields have getters
     * but no setters, so their values are fixed after construction.
     */
    private String absent;
    private String EmpID, EmpName, HalfDay, Present, Status, Latearrival,
            EmpCode;

    /**
     * Filled by the nine-argument constructor, except EmpCodeP, EmpNameP, EmpIDP and
     * PendingTaskCountP, which come from the five-argument one. All are text, so PendingTaskCountP
     * must be parsed by the caller before any arithmetic.
     */
    private String Remark_p, Date_p, HeadName_p, StudentName_p, ClassSec_p,
            uploadBy_p, uploadTime_p, studentId_p, EmpCodeP, EmpNameP, EmpIDP,PendingTaskCountP;
    /**
     * Holds the same array reference the caller passed, so later changes to that array show
     * through getSubtitle_p.
     */
    private JSONArray subtitle_p;
    /**
     * No constructor fills this; only setObj does.
     */
    private JSONObject obj;

    /**
     * The overloads differ only by parameter count (3, 4, 2, 5, 9 and 8), and almost every
     * parameter is a String. Arguments must therefore follow each signature exactly: swapping
     * datea and headname compiles and silently stores each in the other's field.
     */
    public AchivmntModel(String datea, String headname, String remark) {
        this.datea = datea;
        this.headname = headname;
        this.remark = remark;
    }

    public AchivmntModel(String datea, String headname, String remark, String comment) {
        this.datea = datea;
        this.headname = headname;
        this.remark = remark;
        this.comment_p = comment;
    }

    /**
     * Assigned only by the two-argument constructor or by the setters.
     */
    private String caption, dStatus;

    public AchivmntModel(String caption, String dStatus) {
        this.caption = caption;
        this.dStatus = dStatus;
    }




    public AchivmntModel(String empcodeP, String empNameP, String empIDP, String pendingTaskCountP, JSONArray subtitle_p) {
        EmpCodeP = empcodeP;
        EmpNameP = empNameP;
        EmpIDP = empIDP;
        PendingTaskCountP = pendingTaskCountP;
        this.subtitle_p = subtitle_p;
    }




    /**
     * comment_p is the eighth argument and studentId_p the ninth; both are strings, so swapping
     * them compiles without error.
     */
    public AchivmntModel(String remark_p, String date_p, String headName_p, String studentName_p,
                         String classSec_p, String uploadBy_p, String uploadTime_p, String comment_p, String studentId_p) {

        Remark_p = remark_p;
        Date_p = date_p;
        HeadName_p = headName_p;
        StudentName_p = studentName_p;
        ClassSec_p = classSec_p;
        this.uploadBy_p = uploadBy_p;
        this.uploadTime_p = uploadTime_p;
        this.comment_p = comment_p;
        this.studentId_p = studentId_p;
    }

    public String getDatea() {
        return datea;
    }

    public void setDatea(String datea) {
        this.datea = datea;
    }

    /**
     * Reads the same headname field as getHeadname, so either getter returns the value from either
     * setter.
     */
    public String getHeadname1() {
        return headname;
    }

    public void setHeadname1(String headname) {
        this.headname = headname;
    }

    /**
     * Reads the same remark field as getRemark.
     */
    public String getRemark1() {
        return remark;
    }

    public void setRemark1(String remark) {
        this.remark = remark;
    }

    public String getHeadname() {
        return headname;
    }

    public void setHeadname(String headname) {
        this.headname = headname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark_p() {
        return Remark_p;
    }

    public void setRemark_p(String remark_p) {
        Remark_p = remark_p;
    }

    public String getDate_p() {
        return Date_p;
    }

    public void setDate_p(String date_p) {
        Date_p = date_p;
    }

    public String getHeadName_p() {
        return HeadName_p;
    }

    public void setHeadName_p(String headName_p) {
        HeadName_p = headName_p;
    }

    public String getStudentName_p() {
        return StudentName_p;
    }

    public void setStudentName_p(String studentName_p) {
        StudentName_p = studentName_p;
    }

    public String getClassSec_p() {
        return ClassSec_p;
    }

    public void setClassSec_p(String classSec_p) {
        ClassSec_p = classSec_p;
    }

    public String getUploadBy_p() {
        return uploadBy_p;
    }

    public void setUploadBy_p(String uploadBy_p) {
        this.uploadBy_p = uploadBy_p;
    }

    public String getUploadTime_p() {
        return uploadTime_p;
    }

    public void setUploadTime_p(String uploadTime_p) {
        this.uploadTime_p = uploadTime_p;
    }

    public String getComment_p() {
        return comment_p;
    }

    public void setComment_p(String comment_p) {
        this.comment_p = comment_p;
    }

    public String getStudentId_p() {
        return studentId_p;
    }

    public void setStudentId_p(String studentId_p) {
        this.studentId_p = studentId_p;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getdStatus() {
        return dStatus;
    }

    public void setdStatus(String dStatus) {
        this.dStatus = dStatus;
    }

    public JSONArray getSubtitle_p() {
        return subtitle_p;
    }

    public void setSubtitle_p(JSONArray subtitle_p) {
        this.subtitle_p = subtitle_p;
    }

    public JSONObject getObj() {
        return obj;
    }

    public void setObj(JSONObject obj) {
        this.obj = obj;
    }

    public String getEmpCodeP() {
        return EmpCodeP;
    }

    public void setEmpCodeP(String empCodeP) {
        EmpCodeP = empCodeP;
    }

    public String getEmpNameP() {
        return EmpNameP;
    }

    public void setEmpNameP(String empNameP) {
        EmpNameP = empNameP;
    }

    public String getEmpIDP() {
        return EmpIDP;
    }

    public void setEmpIDP(String empIDP) {
        EmpIDP = empIDP;
    }

    public String getPendingTaskCountP() {
        return PendingTaskCountP;
    }

    public void setPendingTaskCountP(String pendingTaskCountP) {
        PendingTaskCountP = pendingTaskCountP;
    }

    /**
     * Takes eight strings in the order absent, empID, empName, halfDay, present, status,
     * latearrival, empCode; this is the only place these fields are assigned.
     */
    public AchivmntModel(String absent, String empID, String empName,
                         String halfDay, String present, String status,
                         String latearrival, String empCode) {
        this.absent = absent;
        EmpID = empID;
        EmpName = empName;
        HalfDay = halfDay;
        Present = present;
        Status = status;
        Latearrival = latearrival;
        EmpCode = empCode;
    }

    public String getAbsent() {
        return absent;
    }

    public String getEmpID() {
        return EmpID;
    }

    public String getEmpName() {
        return EmpName;
    }

    public String getHalfDay() {
        return HalfDay;
    }

    public String getPresent() {
        return Present;
    }

    public String getStatus() {
        return Status;
    }

    public String getEmpCode() {
        return EmpCode;
    }

    public String getLatearrival() {
        return Latearrival;
    }
}

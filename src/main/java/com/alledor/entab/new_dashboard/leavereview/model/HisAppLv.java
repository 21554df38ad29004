/*
 * Stores one leave record as fifteen String fields covering the employee, the leave itself and its
 * approval. Every value, dates and counts included, is kept exactly as set, with no parsing or
 * checks. Callers must convert dates or numbers themselves and must handle null for any field that
 * was never set. Each field is reached only through its paired getter and setter.
 */
package com.alledor.entab.new_dashboard.leavereview.model;

public class HisAppLv {
    private String ApprovedBy;
    /**
     * Kept as text, and no date format is enforced here, so comparing two records by this value
     * compares strings, not dates.
     */
    private String ApprovedDate;
    private String EmpCat;
    private String EmpCode;
    private String EmpDesg;
    private String EmpID;
    private String EmpLeaveID;
    private String EmpName;
    /**
     * Also plain text: sorting records on this field orders them by characters, which matches time
     * order only if every value uses the same fixed-width format.
     */
    private String LeaveAppDateTime;
    private String LeaveDate;
    private String LeaveName;
    private String LeaveReason;
    /**
     * Free text; this class checks no fixed set of status values, so a caller matching on it must
     * allow for any spelling it receives.
     */
    private String LeaveStatus;
    /**
     * A count held as text; convert it before doing arithmetic, since joining "2" and "1" as
     * strings gives "21" rather than 3.
     */
    private String LeaveTypeCount;
    private String Remarks;


    public String getApprovedBy() {
        return ApprovedBy;
    }

    public void setApprovedBy(String ApprovedBy) {
        this.ApprovedBy = ApprovedBy;
    }

    public String getApprovedDate() {
        return ApprovedDate;
    }

    public void setApprovedDate(String ApprovedDate) {
        this.ApprovedDate = ApprovedDate;
    }

    public String getEmpCat() {
        return EmpCat;
    }

    public void setEmpCat(String EmpCat) {
        this.EmpCat = EmpCat;
    }

    public String getEmpCode() {
        return EmpCode;
    }

    public void setEmpCode(String EmpCode) {
        this.EmpCode = EmpCode;
    }

    public String getEmpDesg() {
        return EmpDesg;
    }

    public void setEmpDesg(String EmpDesg) {
        this.EmpDesg = EmpDesg;
    }

    public String getEmpID() {
        return EmpID;
    }

    public void setEmpID(String EmpID) {
        this.EmpID = EmpID;
    }

    public String getEmpLeaveID() {
        return EmpLeaveID;
    }

    public void setEmpLeaveID(String EmpLeaveID) {
        this.EmpLeaveID = EmpLeaveID;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String EmpName) {
        this.EmpName = EmpName;
    }

    public String getLeaveAppDateTime() {
        return LeaveAppDateTime;
    }

    public void setLeaveAppDateTime(String LeaveAppDateTime) {
        this.LeaveAppDateTime = LeaveAppDateTime;
    }

    public String getLeaveDate() {
        return LeaveDate;
    }

    public void setLeaveDate(String LeaveDate) {
        this.LeaveDate = LeaveDate;
    }

    public String getLeaveName() {
        return LeaveName;
    }

    public void setLeaveName(String LeaveName) {
        this.LeaveName = LeaveName;
    }

    public String getLeaveReason() {
        return LeaveReason;
    }

    public void setLeaveReason(String LeaveReason) {
        this.LeaveReason = LeaveReason;
    }

    public String getLeaveStatus() {
        return LeaveStatus;
    }

    public void setLeaveStatus(String LeaveStatus) {
        this.LeaveStatus = LeaveStatus;
    }

    public String getLeaveTypeCount() {
        return LeaveTypeCount;
    }

    public void setLeaveTypeCount(String LeaveTypeCount) {
        this.LeaveTypeCount = LeaveTypeCount;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }


}

/*
 * Stores one leave record as sixteen String fields: the fifteen that HisAppLv also has, plus
 * FilePath. Values are kept exactly as set, with no parsing or checks, and any field that is never
 * set stays null. The two classes are separate types with no shared parent, so a record must be
 * copied field by field to move from one to the other.
 */
package com.alledor.entab.new_dashboard.leavereview.model;

public class LstHisAppLv {

    private String ApprovedBy;
    private String ApprovedDate;
    private String EmpCat;
    private String EmpCode;
    private String EmpDesg;
    private String EmpID;
    private String EmpLeaveID;
    private String EmpName;
    private String LeaveAppDateTime;
    /**
     * Held as text like every other field here; no date format is checked, so callers parse it
     * themselves and must expect null when it was never set.
     */
    private String LeaveDate;
    private String LeaveReason;
    private String LeaveStatus;
    /**
     * A count kept as a string; parse it before adding, because string concatenation of "2" and
     * "1" yields "21", not 3.
     */
    private String LeaveTypeCount;
    /**
     * The one field HisAppLv lacks; the path string is stored verbatim, with no check that it is
     * non-empty.
     */
    private String FilePath;
    private String Remarks;
    private String LeaveName;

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

    public String getFilePath() {
        return FilePath;
    }

    /**
     * The parameter differs from the field only in letter case, so the bare FilePath on the left
     * is the field; setRemarks and setLeaveName rely on the same rule.
     */
    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getRemarks() {
        return Remarks;
    }

    /**
     * Assigns the field Remarks from the lower-case parameter without any trimming or null check.
     */
    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getLeaveName() {
        return LeaveName;
    }

    /**
     * Assigns the field LeaveName; an empty string and null are both stored unchanged.
     */
    public void setLeaveName(String leaveName) {
        LeaveName = leaveName;
    }
}

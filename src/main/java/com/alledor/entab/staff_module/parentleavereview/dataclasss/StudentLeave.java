/*
 * Holds one student leave entry as plain strings: who applied, for which class, when and why, plus
 * its approval details and status. Each setter stores its argument as given, with no parsing,
 * trimming or null check. Dates, IDs and the status colour therefore stay as text, and any
 * conversion is left to whoever reads them.
 */
package com.alledor.entab.staff_module.parentleavereview.dataclasss;

public class StudentLeave
{
    /**
     * Kept as text, so no date format is enforced here and any string, including an empty one, is
     * accepted.
     */
    private String AppliedDateTime;
    private String AdmissionNo;
    private String AppliedFor;
    private String ApprovedBy;
    /**
     * Stored as text like AppliedDateTime, so its format is whatever the setter was given.
     */
    private String ApprovedDate;
    private String ClassID;
    private String ClassName;
    private String Reason;
    private String Remarks;
    /**
     * Status and StatusColor are stored separately and are not kept in step; setting one does not
     * change the other.
     */
    private String Status;
    private String StatusColor;
    private String StudentID;
    /**
     * Held as a string, so numeric IDs keep any leading zeros and are never range-checked.
     */
    private String StudentLeaveID;
    private String StudentName;

    public String getAppliedDateTime() {
        return AppliedDateTime;
    }

    public void setAppliedDateTime(String appliedDateTime) {
        AppliedDateTime = appliedDateTime;
    }

    public String getAdmissionNo() {
        return AdmissionNo;
    }

    public void setAdmissionNo(String admissionNo) {
        AdmissionNo = admissionNo;
    }

    public String getAppliedFor() {
        return AppliedFor;
    }

    public void setAppliedFor(String appliedFor) {
        AppliedFor = appliedFor;
    }

    public String getApprovedBy() {
        return ApprovedBy;
    }

    public void setApprovedBy(String approvedBy) {
        ApprovedBy = approvedBy;
    }

    public String getApprovedDate() {
        return ApprovedDate;
    }

    public void setApprovedDate(String approvedDate) {
        ApprovedDate = approvedDate;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStatusColor() {
        return StatusColor;
    }

    public void setStatusColor(String statusColor) {
        StatusColor = statusColor;
    }

    public String getStudentID() {
        return StudentID;
    }

    public void setStudentID(String studentID) {
        StudentID = studentID;
    }

    public String getStudentLeaveID() {
        return StudentLeaveID;
    }

    public void setStudentLeaveID(String studentLeaveID) {
        StudentLeaveID = studentLeaveID;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }
}

/*
 * Holds one leave request as text: its date range, reason and status, plus who approved or
 * disapproved it and when. Serializable lets the whole object travel inside an Intent extra, and
 * because every field is a String it serializes without custom code.
 */
package com.quavevan.navigationdrawer.model;

import java.io.Serializable;

/**
 * One leave request of a student with its approval details; LeaveSubmit receives it as the
 * "leaveobj" extra.
 */
public class Leave implements Serializable {
    private String id;
    /**
     * Dates are kept as the text received, so no format is checked and from_date is never compared
     * with to_date here.
     */
    private String from_date;
    private String to_date;
    private String leave_reason;
    /**
     * leave_status is free text, and nothing here limits it to a fixed set of values.
     */
    private String leave_status;
    private String leave_remarks;
    /**
     * The approval and disapproval details are independent fields, so both may be set at once, and
     * no setter clears the other pair.
     */
    private String leave_approvedby;
    private String leave_Approved_date;
    private String leave_Disapproved_by;
    private String leave_Disapproved_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public String getLeave_reason() {
        return leave_reason;
    }

    public void setLeave_reason(String leave_reason) {
        this.leave_reason = leave_reason;
    }

    public String getLeave_status() {
        return leave_status;
    }

    public void setLeave_status(String leave_status) {
        this.leave_status = leave_status;
    }

    public void setLeave_remarks(String leave_remarks) {
        this.leave_remarks = leave_remarks;
    }

    public String getLeave_approvedby() {
        return leave_approvedby;
    }

    public void setLeave_approvedby(String leave_approvedby) {
        this.leave_approvedby = leave_approvedby;
    }

    public String getLeave_Approved_date() {
        return leave_Approved_date;
    }

    public void setLeave_Approved_date(String leave_Approved_date) {
        this.leave_Approved_date = leave_Approved_date;
    }

    public void setLeave_Disapproved_by(String leave_Disapproved_by) {
        this.leave_Disapproved_by = leave_Disapproved_by;
    }

    public void setLeave_Disapproved_date(String leave_Disapproved_date) {
        this.leave_Disapproved_date = leave_Disapproved_date;
    }
}

/*
 * Wraps one server reply for the student leave review history: error and result text, a response
 * code, an untyped value, class and leave-status lists, and the list of StudentLeave entries. It
 * stores whatever each setter receives and returns the same reference from the matching getter.
 */
package com.alledor.entab.staff_module.parentleavereview.dataclasss;

import java.util.ArrayList;
import java.util.List;

public class StudentLeaveReviewHitoryResponse
{
    private String Error;
    private String ResponseCode;
    private String Result;
    /**
     * Typed as Object, so callers must check and cast whatever was stored here.
     */
    private Object Value;
    /**
     * Elements are plain Object rather than ClassesName or LvStatus, so readers must cast each
     * entry.
     */
    private List<Object> Classes;
    private List<Object> LvStatus;
    /**
     * Unlike the two lists above, this one is typed, so its entries can be used as StudentLeave
     * without casting.
     */
    private ArrayList<StudentLeave> StudentLeaves;

    public String getError() {
        return Error;
    }

    public void setError(String error) {
        Error = error;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public Object getValue() {
        return Value;
    }

    public void setValue(Object value) {
        Value = value;
    }

    public List<Object> getClasses() {
        return Classes;
    }

    public void setClasses(List<Object> classes) {
        Classes = classes;
    }

    public List<Object> getLvStatus() {
        return LvStatus;
    }

    public void setLvStatus(List<Object> lvStatus) {
        LvStatus = lvStatus;
    }

    public ArrayList<StudentLeave> getStudentLeaves() {
        return StudentLeaves;
    }

    public void setStudentLeaves(ArrayList<StudentLeave> studentLeaves) {
        StudentLeaves = studentLeaves;
    }
}

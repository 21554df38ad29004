/*
 * Carries one assignment's details as plain String fields plus an int deleteStatus, each written
 * through its own setter with no checks or conversion. A setter given null stores null, and any
 * field that is never set stays null (deleteStatus stays 0).
 */
package com.quavevan.navigationdrawer.model;

/**
 * One saved assignment as the upload reply gives it back.
 */
public class Assigment {
    private String assignment;
    private String assignmentdate;
    private String assignmentfilename;
    /**
     * The id and serial number are kept as text, so values with leading zeros or non-digit
     * characters pass through unchanged.
     */
    private String assignmentid;
    private String assignmentslno;
    private String assignmenttitle;
    private String assignmenttype;
    private String assignmentusertype;
    /**
     * Subject, class and section each arrive as an id and a name that are set separately, and
     * nothing here keeps the two halves of a pair consistent.
     */
    private String assignmensubjectId;
    private String assignmensubjectName;
    private String assignmenclassID;
    private String assignmenclassName;
    private String assignmensectionID;
    private String assignmensectionName;
    /**
     * This is the only numeric field, and its default of 0 holds until setDeleteStatus is called.
     */
    private int deleteStatus;

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public void setAssignmentdate(String assignmentdate) {
        this.assignmentdate = assignmentdate;
    }

    public void setAssignmentfilename(String assignmentfilename) {
        this.assignmentfilename = assignmentfilename;
    }

    public void setAssignmentid(String assignmentid) {
        this.assignmentid = assignmentid;
    }

    public void setAssignmentslno(String assignmentslno) {
        this.assignmentslno = assignmentslno;
    }

    public void setAssignmenttitle(String assignmenttitle) {
        this.assignmenttitle = assignmenttitle;
    }

    public void setAssignmenttype(String assignmenttype) {
        this.assignmenttype = assignmenttype;
    }

    public void setAssignmentusertype(String assignmentusertype) {
        this.assignmentusertype = assignmentusertype;
    }

    public void setAssignmensubjectId(String assignmensubjectId) {
        this.assignmensubjectId = assignmensubjectId;
    }

    public void setAssignmensubjectName(String assignmensubjectName) {
        this.assignmensubjectName = assignmensubjectName;
    }

    public void setAssignmenclassID(String assignmenclassID) {
        this.assignmenclassID = assignmenclassID;
    }

    public void setAssignmenclassName(String assignmenclassName) {
        this.assignmenclassName = assignmenclassName;
    }

    public void setAssignmensectionID(String assignmensectionID) {
        this.assignmensectionID = assignmensectionID;
    }

    public void setAssignmensectionName(String assignmensectionName) {
        this.assignmensectionName = assignmensectionName;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }
}

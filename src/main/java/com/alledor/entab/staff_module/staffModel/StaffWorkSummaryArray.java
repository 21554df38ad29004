/*
 * Holds one row of a staff work summary: the assignment text, date, title, type, id and up to
 * three file paths. The constructor fills every field, and each field also has a setter, so a row
 * can be edited in place after it is built. Values are kept as strings with no checks, so empty or
 * null paths pass through as given.
 */
package com.alledor.entab.staff_module.staffModel;

import java.io.Serializable;

public class StaffWorkSummaryArray  implements Serializable {
    String Assignment;
    String AssignmentDate;
    String AssignmentTitle;
    String AssignmentType;
    String AssignmentID;
    /**
     * Three separate path fields, with no count or list, hold the attachments, and an unused slot
     * holds whatever string the caller passed.
     */
    String EAssignmentPath;
    String EAssignmentPath1;

    public String getEAssignmentPath1() {
        return EAssignmentPath1;
    }

    public void setEAssignmentPath1(String EAssignmentPath1) {
        this.EAssignmentPath1 = EAssignmentPath1;
    }

    public String getEAssignmentPath2() {
        return EAssignmentPath2;
    }

    public void setEAssignmentPath2(String EAssignmentPath2) {
        this.EAssignmentPath2 = EAssignmentPath2;
    }

    /**
     * This field is declared below its accessors; field order in the source has no effect on how
     * the getters and setters behave.
     */
    String EAssignmentPath2;

    /**
     * Arguments are assigned by position, and the assignmentId parameter fills the field named
     * AssignmentID.
     */
    public StaffWorkSummaryArray(String assignment, String assignmentDate, String assignmentTitle, String assignmentType, String assignmentId, String EAssignmentPath, String EAssignmentPath1, String EAssignmentPath2) {
        Assignment = assignment;
        AssignmentDate = assignmentDate;
        AssignmentTitle = assignmentTitle;
        AssignmentType = assignmentType;
        AssignmentID = assignmentId;
        this.EAssignmentPath = EAssignmentPath;
        this.EAssignmentPath1 = EAssignmentPath1;
        this.EAssignmentPath2 = EAssignmentPath2;
    }

    public String getAssignment() {
        return Assignment;
    }

    public void setAssignment(String assignment) {
        Assignment = assignment;
    }

    public String getAssignmentDate() {
        return AssignmentDate;
    }

    public void setAssignmentDate(String assignmentDate) {
        AssignmentDate = assignmentDate;
    }

    public String getAssignmentID() {
        return AssignmentID;
    }

    public void setAssignmentID(String assignmentID) {
        AssignmentID = assignmentID;
    }

    public String getAssignmentTitle() {
        return AssignmentTitle;
    }

    public void setAssignmentTitle(String assignmentTitle) {
        AssignmentTitle = assignmentTitle;
    }

    public String getAssignmentType() {
        return AssignmentType;
    }

    public void setAssignmentType(String assignmentType) {
        AssignmentType = assignmentType;
    }

    public String getEAssignmentPath() {
        return EAssignmentPath;
    }

    public void setEAssignmentPath(String EAssignmentPath) {
        this.EAssignmentPath = EAssignmentPath;
    }
}

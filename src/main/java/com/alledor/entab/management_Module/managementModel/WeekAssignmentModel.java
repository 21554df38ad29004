/*
 * Carries one assignment record as strings: academic start, body text, ID, title, type, date,
 * three attachment paths, school ID, status, subject, user type, video link, class section, staff
 * name and an attachments value. One constructor takes seventeen arguments and the other fourteen;
 * the shorter leaves ClassSection, StaffName and attachments null. AcaStart, AssignmentID,
 * SchoolID and UserType have default access and no getter, so only code in the same package can
 * read them. Only a few fields have setters; the rest keep their constructor values.
 */
package com.alledor.entab.management_Module.managementModel;

import java.io.Serializable;

public class WeekAssignmentModel implements Serializable {

    /**
     * Fields without a modifier are package-private and can be read or written directly by other
     * classes in managementModel.
     */
    String AcaStart;
    private String Assignment;
    String AssignmentID;
    private String AssignmentTitle;
    private String AssignmentType;
    private String Date;
    private String EAssignmentPath;
    private String EAssignmentPath1;
    private String EAssignmentPath2;
    String SchoolID;
    private String Status;
    private String SubjectName;
    String UserType;
    String  VideoLinkPath;
    private String ClassSection;
    private String StaffName;
    private String attachments;

    /**
     * attachments is set only by the seventeen-argument constructor or by this setter.
     */
    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    /**
     * No setter exists, so this returns null for objects built with the fourteen-argument
     * constructor.
     */
    public String getClassSection() {
        return ClassSection;
    }

    /**
     * Like ClassSection, StaffName has no setter and stays null after the shorter constructor.
     */
    public String getStaffName() {
        return StaffName;
    }

    public String getVideoLinkPath() {
        return VideoLinkPath;
    }

    public void setVideoLinkPath(String videoLinkPath) {
        VideoLinkPath = videoLinkPath;
    }

    /**
     * The last three arguments fill ClassSection, StaffName and attachments in that order; every
     * parameter is a String, so a misordered call still compiles.
     */
    public WeekAssignmentModel(String acaStart, String assignment, String assignmentID, String assignmentTitle, String assignmentType, String date, String EAssignmentPath, String EAssignmentPath1, String EAssignmentPath2, String schoolID, String status, String subjectName, String userType, String videoLinkPath, String classSection,String staffName,String att) {
        AcaStart = acaStart;
        Assignment = assignment;
        AssignmentID = assignmentID;
        AssignmentTitle = assignmentTitle;
        AssignmentType = assignmentType;
        Date = date;
        this.EAssignmentPath = EAssignmentPath;
        this.EAssignmentPath1 = EAssignmentPath1;
        this.EAssignmentPath2 = EAssignmentPath2;
        SchoolID = schoolID;
        Status = status;
        SubjectName = subjectName;
        UserType = userType;
        VideoLinkPath = videoLinkPath;
         ClassSection=classSection;
        StaffName=staffName;
        attachments=att;
    }

    public String getAssignment() {
        return Assignment;
    }

    public void setAssignment(String assignment) {
        Assignment = assignment;
    }

    public String getAssignmentTitle() {
        return AssignmentTitle;
    }

    public String getAssignmentType() {
        return AssignmentType;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    /**
     * The three attachment paths have no setters and keep the values given at construction.
     */
    public String getEAssignmentPath() {
        return EAssignmentPath;
    }

    public String getEAssignmentPath1() {
        return EAssignmentPath1;
    }

    public String getEAssignmentPath2() {
        return EAssignmentPath2;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    /**
     * Fourteen-argument form; its final videolink argument fills VideoLinkPath, and the three
     * fields the longer form adds stay null.
     */
    public WeekAssignmentModel(String acaStart, String assignment, String assignmentID, String assignmentTitle, String assignmentType, String date, String EAssignmentPath, String EAssignmentPath1, String EAssignmentPath2, String schoolID, String status, String subjectName, String userType,String videolink) {
        AcaStart = acaStart;
        Assignment = assignment;
        AssignmentID = assignmentID;
        AssignmentTitle = assignmentTitle;
        AssignmentType = assignmentType;
        Date = date;
        this.EAssignmentPath = EAssignmentPath;
        this.EAssignmentPath1 = EAssignmentPath1;
        this.EAssignmentPath2 = EAssignmentPath2;
        SchoolID = schoolID;
        Status = status;
        SubjectName = subjectName;
        UserType = userType;
        VideoLinkPath=videolink;
    }
}

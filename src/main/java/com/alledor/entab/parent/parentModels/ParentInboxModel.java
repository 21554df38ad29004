/*
 * Plain mutable holder for one assignment entry: title, dates, id, description, review upload
 * value, subject, video link and attachments, all stored as strings. The constructor sets all nine
 * fields in the order of its parameters, and each field has a getter and a setter. Unlike
 * ExamModel and ParentStudModel, it does not implement Serializable, so it cannot be put into an
 * Intent extra as a Serializable without changing the class.
 */
package com.alledor.entab.parent.parentModels;

public class ParentInboxModel {

    /**
     * Nothing here checks for null or parses dates or links, so every getter returns exactly what
     * was passed in.
     */
    private String assignmentTitle,assignmentDate,assignmentId,assignmentDescription,entryDate,rivewUpload,subjectName,videoLinkPath, attachements;

    /**
     * Every parameter is a String, so swapping two arguments still compiles but stores the values
     * in the wrong fields. For example, passing entryDate where assignmentDate is expected puts
     * each date in the other's slot. There is no no-argument constructor, so all nine values must
     * be supplied at once.
     */
    public ParentInboxModel(String assignmentTitle, String assignmentDate, String assignmentId,
                            String assignmentDescription, String entryDate, String rivewUpload,
                            String subjectName, String videoLinkPath, String attachements) {
        this.assignmentTitle = assignmentTitle;
        this.assignmentDate = assignmentDate;
        this.assignmentId = assignmentId;
        this.assignmentDescription = assignmentDescription;
        this.entryDate = entryDate;
        this.rivewUpload = rivewUpload;
        this.subjectName = subjectName;
        this.videoLinkPath = videoLinkPath;
        this.attachements = attachements;
    }

    public String getAssignmentTitle() {
        return assignmentTitle;
    }

    public void setAssignmentTitle(String assignmentTitle) {
        this.assignmentTitle = assignmentTitle;
    }

    public String getAssignmentDate() {
        return assignmentDate;
    }

    public void setAssignmentDate(String assignmentDate) {
        this.assignmentDate = assignmentDate;
    }

    public String getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(String assignmentId) {
        this.assignmentId = assignmentId;
    }

    public String getAssignmentDescription() {
        return assignmentDescription;
    }

    public void setAssignmentDescription(String assignmentDescription) {
        this.assignmentDescription = assignmentDescription;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getRivewUpload() {
        return rivewUpload;
    }

    public void setRivewUpload(String rivewUpload) {
        this.rivewUpload = rivewUpload;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getVideoLinkPath() {
        return videoLinkPath;
    }

    public void setVideoLinkPath(String videoLinkPath) {
        this.videoLinkPath = videoLinkPath;
    }

    public String getAttachements() {
        return attachements;
    }

    public void setAttachements(String attachements) {
        this.attachements = attachements;
    }
}

/*
 * Carries one assignment record as string values set once by the constructor and read back through
 * getters. There are no setters, so changing a value means building a new instance.
 */
package com.alledor.entab.staff_module.staffModel;

public class AssignmentModel {
    private String AssignmentDate;
    private String AssignmentTitle;
    private String AssignmentType;
    private String AssignmentDescription;
    private String SubjectName;
    private String ClassSection;
    private String Attachement;
    private String AssignmentId;
    private String VideoLink;
    /**
     * The read count is kept as text, not a number, so callers must parse it before doing any
     * arithmetic.
     */
    private  String ReadCount;


    /**
     * Arguments map to fields by position, and all ten are Strings, so swapped arguments still
     * compile. Keep call sites in this order: date, title, type, description, subject, class
     * section, attachment, id, video link, read count.
     */
    public AssignmentModel(String assignmentDate, String assignmentTitle, String assignmentType, String assignmentDescription, String subjectName, String classSection, String attachement, String assignmentId, String videoLink,String readCount) {
        AssignmentDate = assignmentDate;
        AssignmentTitle = assignmentTitle;
        AssignmentType = assignmentType;
        AssignmentDescription = assignmentDescription;
        SubjectName = subjectName;
        ClassSection = classSection;
        Attachement = attachement;
        AssignmentId = assignmentId;
        VideoLink = videoLink;
        ReadCount = readCount;
    }

    public String getAssignmentDate() {
        return AssignmentDate;
    }

    public String getAssignmentTitle() {
        return AssignmentTitle;
    }

    public String getAssignmentType() {
        return AssignmentType;
    }

    public String getAssignmentDescription() {
        return AssignmentDescription;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getClassSection() {
        return ClassSection;
    }

    public String getAttachement() {
        return Attachement;
    }

    public String getAssignmentId() {
        return AssignmentId;
    }

    public String getVideoLink() {
        return VideoLink;
    }

    public String getReadCount() {
        return ReadCount;
    }
}

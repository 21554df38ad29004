/*
 * Holds one row of the online assessment lists as plain strings with getters. The constructor used
 * decides the kind of row: subject rows fill only the three subject fields, and test rows fill the
 * ten test fields. Every field the chosen constructor does not set stays null, so callers must
 * read only the getters that match the row kind.
 */
package com.alledor.entab.parent.onlineAssesment;

/**
 * Online assessment row. The three-text form is a subject (id, name, icon path); the ten-text form
 * is one test of a subject, in the order the test list gives its keys.
 */
public class AssesmentModal {
    private String subjectId;
    private String subjectName;
    private String subjectIcon;
    private String examName;
    private String name;
    private String testTaken;
    private String testStatus;
    private String dateofTest;
    private String marksObtain;
    private String maxMarks;
    private String qsid;
    private String pdfAttachement;
    private String videoLink;
    private String getImages;
    private String getImagesCount;

    /**
     * Subject form: no test field is set, so getQsid or getMarksObtain return null for such a row.
     */
    public AssesmentModal(String subjectId, String subjectName, String subjectIcon) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.subjectIcon = subjectIcon;
    }

    /**
     * Test form: arguments are stored in the order received with no parsing, so marks and dates
     * stay text, for example marksObtain "7" and maxMarks "10" exactly as given.
     */
    public AssesmentModal(String examName, String name, String testTaken, String testStatus, String dateofTest, String marksObtain, String maxMarks, String qsid, String pdfAttachement, String videoLink) {
        this.examName = examName;
        this.name = name;
        this.testTaken = testTaken;
        this.testStatus = testStatus;
        this.dateofTest = dateofTest;
        this.marksObtain = marksObtain;
        this.maxMarks = maxMarks;
        this.qsid = qsid;
        this.pdfAttachement = pdfAttachement;
        this.videoLink = videoLink;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectIcon() {
        return subjectIcon;
    }

    public String getExamName() {
        return examName;
    }

    public String getName() {
        return name;
    }

    public String getTestTaken() {
        return testTaken;
    }

    public String getDateofTest() {
        return dateofTest;
    }

    public String getMarksObtain() {
        return marksObtain;
    }

    public String getMaxMarks() {
        return maxMarks;
    }

    public String getQsid() {
        return qsid;
    }

    public String getPdfAttachement() {
        return pdfAttachement;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getGetImages() {
        return getImages;
    }

    public String getGetImagesCount() {
        return getImagesCount;
    }
}

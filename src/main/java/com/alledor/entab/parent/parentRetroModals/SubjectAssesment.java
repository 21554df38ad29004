/*
 * Holds one subject entry as three strings, an icon path, the subject id and its name, which are
 * set together by the constructor and can be changed through setters.
 */
package com.alledor.entab.parent.parentRetroModals;

public class SubjectAssesment {

    private String IconPath;
    private String SubjectID;
    private String SubjectName;

    /**
     * The argument order is icon path, id, name, and all three are Strings, so a swap still
     * compiles. No empty constructor exists.
     */
    public SubjectAssesment(String iconPath, String subjectID, String subjectName) {
        IconPath = iconPath;
        SubjectID = subjectID;
        SubjectName = subjectName;
    }

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

}

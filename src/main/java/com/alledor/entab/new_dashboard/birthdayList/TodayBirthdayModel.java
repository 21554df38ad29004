/*
 * Holds one birthday entry: a display name, an id kept as sUI, a class name and a UID. The
 * fragment fills sUI from Studentid, and the employee adapter builds photo URLs from sUI and sends
 * messages to UID.
 */
package com.alledor.entab.new_dashboard.birthdayList;

public class TodayBirthdayModel {
    private String studentName;
    private String sUI;
    private String sClassname;
    private String UID;

    /**
     * Argument order is name, sUI, class, UID; callers must keep it, since all four are plain
     * strings.
     */
    public TodayBirthdayModel(String studentName, String sUI, String sClassname, String UID) {
        this.studentName = studentName;
        this.sUI = sUI;
        this.sClassname = sClassname;
        this.UID = UID;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getsUI() {
        return sUI;
    }

    public void setsUI(String sUI) {
        this.sUI = sUI;
    }

    public String getsClassname() {
        return sClassname;
    }

    public void setsClassname(String sClassname) {
        this.sClassname = sClassname;
    }
}

/*
 * Holds one student row parsed from the student list reply, plus a selected flag with its own
 * getter and setter.
 */
package com.alledor.entab.new_dashboard.myclass;

public class StudentModel {
    private String StudentID;
    private String UID;
    private String SLNO;
    private String Name;
    private String AdmissionNo;
    private String FatherName;
    /**
     * Kept as the raw string from the reply; no conversion happens here.
     */
    public String PhotoPermission;
    private String MobileNo;
    private boolean selected;
    private boolean marked;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSLNO() {
        return SLNO;
    }

    public void setSLNO(String SLNO) {
        this.SLNO = SLNO;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAdmissionNo() {
        return AdmissionNo;
    }


    public String getStudentID() {
        return StudentID;
    }

    public String getFatherName() {
        return FatherName;
    }



    /**
     * The argument order follows the JSON keys read in StudentDetails rather than the field order,
     * so callers must pass StudentID before FatherName and UID. The selected flag is not set here
     * and starts false.
     */
    public StudentModel(String SLNO, String Name, String AdmissionNo, String StudentID, String FatherName, String uid, String PhotoPermission){
        this.SLNO=SLNO;
        this.Name=Name;
        this.AdmissionNo=AdmissionNo;
        this.StudentID=StudentID;
        this.FatherName=FatherName;
        this.UID = uid;
        this.PhotoPermission=PhotoPermission;
    }

    public String getPhotoPermission() {
        return PhotoPermission;
    }

    public void setPhotoPermission(String photoPermission) {
        PhotoPermission = photoPermission;
    }
}

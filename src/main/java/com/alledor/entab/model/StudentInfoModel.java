/*
 * Two-way data holder for one student row: a name, admission number, gender, mobile number,
 * father's name, serial number, class, section, student id and a uid, all kept as strings. Being
 * Serializable, an instance can be written with Java serialization, for example into Intent or
 * Bundle extras, provided every field stays a String.
 */
package com.alledor.entab.model;

import java.io.Serializable;

public class StudentInfoModel implements Serializable {

    private String uid;
    private String Name;
    private String AdmissionNo;
    private String GenderName;
    private String MobileNo;
    private String FatherName;
    private String SLNO;
    private String StudentCls;
    private String studentId;
    private String Section;

    public String getStudentCls() {
        return StudentCls;
    }

    public void setStudentCls(String studentCls) {
        StudentCls = studentCls;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    /**
     * The ninth argument is section and the tenth is studentID, which is not the order the fields
     * are declared in, so callers must pass them positionally in this order. Arguments are stored
     * as given, with no null or format checks.
     */
    public StudentInfoModel(String uid, String name, String admissionNo, String genderName, String mobileNo, String fatherName, String SLNO, String studentCls, String section, String studentID) {
        this.uid = uid;
        Name = name;
        AdmissionNo = admissionNo;
        GenderName = genderName;
        MobileNo = mobileNo;
        FatherName = fatherName;
        this.SLNO = SLNO;
        StudentCls = studentCls;
        this.studentId = studentID;
        Section = section;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public void setAdmissionNo(String admissionNo) {
        AdmissionNo = admissionNo;
    }

    public String getGenderName() {
        return GenderName;
    }

    public void setGenderName(String genderName) {
        GenderName = genderName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getFatherName() {
        return FatherName;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public String getSLNO() {
        return SLNO;
    }

    public void setSLNO(String SLNO) {
        this.SLNO = SLNO;
    }

}

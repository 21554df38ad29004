/*
 * Data holder for one student with a nested list of attribute entries; unlike StudentInfoModel it
 * keeps the serial number and student id as Integer and does not implement Serializable. The
 * constructor and setters store references as given, with no copying or validation.
 */
package com.alledor.entab.model;

import java.util.ArrayList;
import java.util.List;

public class StudentInfoModel1 {
    private String admissionNo;
    private String genderName;
    private ArrayList<LstOfAttr> lstOfAttr;
    private String name;
    /**
     * Boxed Integer rather than int, so it can be null and unboxing it would throw.
     */
    private Integer slno;
    private Integer studentID;
    private String uid;

    public StudentInfoModel1(String admissionNo, String genderName, ArrayList<LstOfAttr> lstOfAttr, String name, Integer slno, Integer studentID, String uid) {
        this.admissionNo = admissionNo;
        this.genderName = genderName;
        this.lstOfAttr = lstOfAttr;
        this.name = name;
        this.slno = slno;
        this.studentID = studentID;
        this.uid = uid;
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    public void setAdmissionNo(String admissionNo) {
        this.admissionNo = admissionNo;
    }

    public String getGenderName() {
        return genderName;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the result are
     * visible in this object; the getter exposes List while the setter requires an ArrayList.
     */
    public List<LstOfAttr> getLstOfAttr() {
        return lstOfAttr;
    }

    public void setLstOfAttr(ArrayList<LstOfAttr> lstOfAttr) {
        this.lstOfAttr = lstOfAttr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSlno() {
        return slno;
    }

    public void setSlno(Integer slno) {
        this.slno = slno;
    }

    public Integer getStudentID() {
        return studentID;
    }

    public void setStudentID(Integer studentID) {
        this.studentID = studentID;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

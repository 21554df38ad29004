/*
 * Carries one student's attendance row: identity and roll details, the chosen remark as a numeric
 * code with its type and id, free-text remarks, a selection flag and the list of AttendanceRemarks
 * choices offered for the row. It is Serializable, and both the ArrayList and AttendanceRemarks
 * are Serializable too, so a row and its choices can be serialized as one object.
 */
package com.alledor.entab.staff_module.attendance;

import java.io.Serializable;
import java.util.ArrayList;

public class AttendanceLayout implements Serializable {

    /**
     * These fields are public, so callers can change them directly as well as through the
     * accessors; AdmissionNo, StudentName and StudentID have getters but no setters.
     */
    public String AdmissionNo, StudentName, Slno, AttRemarktype,Remarks,ClassRollNo;
    /**
     * AttRemarkId is not set by the constructor, so it stays 0 until setAttRemarkId is called.
     */
    public int AttRemarks, StudentID,AttRemarkId;
    /**
     * Private, unlike the other fields, so it is reached only through isSelected and setSelected;
     * it is not transient, so it is serialized with the row.
     */
    private boolean selected;
    /**
     * The constructor, getter and setter all store or return this same list object, so changes a
     * caller makes to the list show up in the row.
     */
    ArrayList<AttendanceRemarks> remarksArrayList;

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public ArrayList<AttendanceRemarks> getRemarksArrayList() {
        return remarksArrayList;
    }

    public void setRemarksArrayList(ArrayList<AttendanceRemarks> remarksArrayList) {
        this.remarksArrayList = remarksArrayList;
    }

    public String getClassRollNo() {
        return ClassRollNo;
    }

    public void setClassRollNo(String classRollNo) {
        ClassRollNo = classRollNo;
    }



    public int getAttRemarkId() {
        return AttRemarkId;
    }

    public void setAttRemarkId(int attRemarkId) {
        AttRemarkId = attRemarkId;
    }

    /**
     * Sets every field except AttRemarkId; classroll fills ClassRollNo.
     */
    public AttendanceLayout(String admissionNo, String studentName, int attRemarks, String slno, int studentID, String attRemarktype, String remarks, String classroll, boolean selected, ArrayList<AttendanceRemarks> remarksArrayList) {
        AdmissionNo = admissionNo;
        StudentName = studentName;
        AttRemarks = attRemarks;
        Slno = slno;
        StudentID = studentID;
        AttRemarktype = attRemarktype;
        Remarks = remarks;
        ClassRollNo=classroll;
        this.selected=selected;
        this.remarksArrayList=remarksArrayList;
    }

    public String getAdmissionNo() {
        return AdmissionNo;
    }

    public String getStudentName() {
        return StudentName;
    }

    public int getAttRemarks() {
        return AttRemarks;
    }

    public void setAttRemarks(int attRemarks) {
        this.AttRemarks = attRemarks;
    }

    public String getSlno() {
        return Slno;
    }

    public void setSlno(String slno) {
        this.Slno = slno;
    }

    public int getStudentID() {
        return StudentID;
    }

    public String getAttRemarktype() {
        return AttRemarktype;
    }

    public void setAttRemarktype(String attRemarktype) {
        this.AttRemarktype = attRemarktype;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

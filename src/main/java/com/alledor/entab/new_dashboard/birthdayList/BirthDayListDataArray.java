/*
 * Serializable value object for one birthday entry, filled in full by its single constructor and
 * then read or changed through getters and setters for name, UID, DOB and student id.
 */
package com.alledor.entab.new_dashboard.birthdayList;

import java.io.Serializable;

public class BirthDayListDataArray implements Serializable {
   String headvalue;
    String DOB;
    String Studentid;
    String Name;

    /**
     * Argument order is Name, UID, Classname, headvalue, DOB, Studentid, not field order;
     * headvalue and Classname are set only here.
     */
    public BirthDayListDataArray(String Name, String UID, String Classname, String headvalue,String DOB,String Studentid) {

        this.Name = Name;
        this.UID = UID;
        this.Classname = Classname;
        this.headvalue=headvalue;
        this.DOB=DOB;
        this.Studentid=Studentid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    String UID;

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getStudentid() {
        return Studentid;
    }

    public void setStudentid(String studentid) {
        Studentid = studentid;
    }

    String Classname;
}

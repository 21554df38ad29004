/*
 * Serializable birthday entry that the employee adapter binds its rows from. With no declared
 * constructor every field starts null, so callers fill name, UID, DOB and student id through
 * setters; the adapter reads name, UID and student id.
 */
package com.alledor.entab.new_dashboard.birthdayList;

import java.io.Serializable;

public class BirthDayListDataArrayUp implements Serializable {
   String headvalue;
    String DOB;
    String Studentid;
    String Name;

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

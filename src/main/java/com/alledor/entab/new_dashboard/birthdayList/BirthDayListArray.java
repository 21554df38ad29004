/*
 * Serializable birthday record that holds either one entry or a group of entries for a date. Its
 * two constructors fill different fields: one stores a single NewBirthDayListDataArrayUp with its
 * class, name, student id and UID, and the other stores a list of them under a DOB and date. Any
 * field a constructor does not set stays null until a setter fills it.
 */
package com.alledor.entab.new_dashboard.birthdayList;

import java.io.Serializable;
import java.util.ArrayList;

public class BirthDayListArray implements Serializable {
   String DOB;
   String Date;
   String BClass;
    String Name;
    String Studentid;
    String UID;

    NewBirthDayListDataArrayUp BirthList1;


    public NewBirthDayListDataArrayUp getBirthList1() {
        return BirthList1;
    }

    public void setBirthList1(NewBirthDayListDataArrayUp birthList1) {
        BirthList1 = birthList1;
    }

    public String getBClass() {
        return BClass;
    }

    public void setBClass(String BClass) {
        this.BClass = BClass;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStudentid() {
        return Studentid;
    }

    public void setStudentid(String studentid) {
        Studentid = studentid;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    /**
     * Single-entry form: BirthList stays null, so getBirthList returns null for objects built this
     * way.
     */
    public BirthDayListArray(String DOB, String date, NewBirthDayListDataArrayUp birthList1, String BClass, String name, String Studentid, String UID) {
        this.DOB = DOB;
        Date = date;
        BirthList1 = birthList1;
        this.BClass = BClass;
        Name = name;
        this.Studentid = Studentid;
        this.UID = UID;
    }

    ArrayList<NewBirthDayListDataArrayUp> BirthList;


    /**
     * Grouped form: only DOB, Date and BirthList are set, while BirthList1, BClass, Name,
     * Studentid and UID stay null.
     */
    public BirthDayListArray(String DOB, String date, ArrayList<NewBirthDayListDataArrayUp> birthList) {
        this.DOB = DOB;
        Date = date;
        BirthList = birthList;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public ArrayList<NewBirthDayListDataArrayUp> getBirthList() {
        return BirthList;
    }

    public void setBirthList(ArrayList<NewBirthDayListDataArrayUp> birthList) {
        BirthList = birthList;
    }


}

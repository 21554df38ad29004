/*
 * Mutable holder for one birthday entry, with a student id, name, date of birth, class and a
 * separate blistdob value, each read and written through its own getter and setter.
 */
package com.alledor.entab.new_dashboard.birthdayList;

public class Finalbirthdaylist {
    String birthlist_Studentid;
    String birthlist_Name;
    String birthlist_DOB;
    String birthlist_class;

    /**
     * Kept apart from the birthlist fields and set only through setBlistdob; it stays null until
     * that call.
     */
    String blistdob;

    public String getBlistdob() {
        return blistdob;
    }

    public void setBlistdob(String blistdob) {
        this.blistdob = blistdob;
    }

    /**
     * Every field starts null and is filled only through the setters.
     */
    public Finalbirthdaylist() {
    }

    public String getBirthlist_class() {
        return birthlist_class;
    }

    public void setBirthlist_class(String birthlist_class) {
        this.birthlist_class = birthlist_class;
    }

    public String getBirthlist_DOB() {
        return birthlist_DOB;
    }

    public void setBirthlist_DOB(String birthlist_DOB) {
        this.birthlist_DOB = birthlist_DOB;
    }

    public String getBirthlist_Name() {
        return birthlist_Name;
    }

    public void setBirthlist_Name(String birthlist_Name) {
        this.birthlist_Name = birthlist_Name;
    }

    public String getBirthlist_Studentid() {
        return birthlist_Studentid;
    }

    public void setBirthlist_Studentid(String birthlist_Studentid) {
        this.birthlist_Studentid = birthlist_Studentid;
    }

}

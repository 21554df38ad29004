/*
 * Describes one person-and-class entry, such as a birthday list row, with a uid, name, student ID,
 * date text, class ID, class text, an optional file path and a selection flag. Five constructors
 * each fill a different subset, so any field not passed stays null. classsid and classses have
 * getters but no setters and keep whatever the constructor gave. Serializable lets instances be
 * passed as a whole.
 */
package com.alledor.entab.model;

import java.io.Serializable;

public class BirthDayModel   implements Serializable {

    private String classsid;
    private String classses;
    private String uid;
    private String name;
    private String Dates;

     private String studentid;
    private  String filepath;
    /**
     * Starts false and is toggled only through setSelected.
     */
    private boolean selected;

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Argument order is uid, classsid, classses; the two-argument form below drops uid.
     */
    public BirthDayModel(String uid, String classsid, String classses) {
        this.uid = uid;
        this.classsid = classsid;
        this.classses = classses;
    }

    public BirthDayModel(String classsid, String classses) {
        this.classsid = classsid;
        this.classses = classses;
    }


    /**
     * Fills name, uid, classses and studentid; Dates, classsid and filepath stay null.
     */
    public BirthDayModel(String name, String uid, String classses, String studentid) {
        this.name = name;
        this.uid = uid;
        this.classses = classses;
        this.studentid = studentid;
    }

    /**
     * Here dates is the third argument and classses the fourth, whereas in the four-argument form
     * the third argument is classses; passing class text third would store it in Dates.
     */
    public BirthDayModel(String name, String uid, String dates, String classses, String studentid) {
        this.name = name;
        this.uid = uid;
        this.classses = classses;
        this.studentid = studentid;
        Dates = dates;
    }

    /**
     * The only constructor that sets every field except selected; the class and file path come
     * after studentid.
     */
    public BirthDayModel(String name, String uid, String dates, String classses, String studentid, String classsid, String filepath) {
        this.name = name;
        this.uid = uid;
        this.classses = classses;
        this.studentid = studentid;
        Dates = dates;
        this.classsid = classsid;
        this.filepath = filepath;
    }

    public String getDates() {
        return Dates;
    }

    public void setDates(String dates) {
        Dates = dates;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * No setter exists, so this value is fixed once constructed.
     */
    public String getClassses() {
        return classses;
    }

    public String getClasssid() {
        return classsid;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }
}

/*
 * Holds one row as text fields that only a constructor sets. The two constructors fill separate
 * sets of fields, so a getter for the other form's fields returns null. Every field is a String,
 * so a row can be written with Java serialization.
 */
package com.alledor.entab.principal_Module.principalModels;

import java.io.Serializable;

/**
 * Row of a student's profile tabs. The seven-text form is an assignment, activity, project or
 * circular (title, subject, date, text and three attachment paths); the five-text form is a fee
 * instalment (name, paid, balance, fine, amount).
 */
public class Sttc_Modal implements Serializable {
    private String title;
    private String subjectname;
    private String date;
    private String description;
    private String path1;
    private String path2;
    private String path3;
    private String mnth_name;
    private String paid;
    private String net_blnc;
    private String fine;
    private String amount;

    /**
     * Leaves every field null, and with no setters such an instance stays empty.
     */
    public Sttc_Modal() {
    }

    /**
     * The fee fields, mnth_name through amount, stay null in this form.
     */
    public Sttc_Modal(String title, String subjectname, String date, String description, String path1, String path2, String path3) {
        this.title = title;
        this.subjectname = subjectname;
        this.date = date;
        this.description = description;
        this.path1 = path1;
        this.path2 = path2;
        this.path3 = path3;
    }

    /**
     * Title, subject, date, description and the three paths stay null here. Both constructors take
     * only Strings, so the argument count (five or seven) picks the form.
     */
    public Sttc_Modal(String mnth_name, String paid, String net_blnc, String fine, String amount) {
        this.mnth_name = mnth_name;
        this.paid = paid;
        this.net_blnc = net_blnc;
        this.fine = fine;
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Paths come back exactly as they were passed, so an absent attachment is whatever the caller
     * passed for it, null or empty included.
     */
    public String getPath1() {
        return path1;
    }

    public String getPath2() {
        return path2;
    }

    public String getPath3() {
        return path3;
    }

    public String getMnth_name() {
        return mnth_name;
    }

    public String getPaid() {
        return paid;
    }

    public String getNet_blnc() {
        return net_blnc;
    }

    public String getFine() {
        return fine;
    }

    public String getAmount() {
        return amount;
    }
}

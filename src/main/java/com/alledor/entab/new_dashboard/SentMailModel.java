/*
 * Holds one sent-mail recipient: a UID, a student ID and a user name, all set through the
 * constructor. Only UID can be changed afterwards, through its setter.
 */
package com.alledor.entab.new_dashboard;

public class SentMailModel {

    private String UID;

    private String StudentID;

    private String userName;

    public String getUserName() {
        return userName;
    }
    public SentMailModel(){}

    public SentMailModel(String UID, String studentId,String userName) {
        this.UID = UID;
        this.StudentID = studentId;
        this.userName = userName;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getStudentID() {
        return StudentID;
    }

}

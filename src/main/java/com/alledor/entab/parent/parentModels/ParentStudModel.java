/*
 * Serializable record for one student: a name, a serial number and four identifier strings. It can
 * be built empty and filled through setters, or filled at once with the six-argument constructor.
 */
package com.alledor.entab.parent.parentModels;

import java.io.Serializable;

public class ParentStudModel implements Serializable {

    private String Name,SLNo,StudentID,UID,UserID,UserName;

    /**
     * Leaves every field null, so each getter returns null until the matching setter runs.
     */
    public ParentStudModel() {
    }

    /**
     * The argument order is name, SLNo, StudentID, UID, UserID, UserName. All six are Strings, so
     * a swapped pair still compiles silently.
     */
    public ParentStudModel(String name, String SLNo, String StudentID, String UID, String UserID, String UserName) {
        Name = name;
        this.SLNo = SLNo;
        this.StudentID = StudentID;
        this.UID = UID;
        this.UserID = UserID;
        this.UserName = UserName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSLNo() {
        return SLNo;
    }

    public void setSLNo(String SLNo) {
        this.SLNo = SLNo;
    }

    public String getStudentID() {
        return StudentID;
    }

    public void setStudentID(String StudentID) {
        this.StudentID = StudentID;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

}

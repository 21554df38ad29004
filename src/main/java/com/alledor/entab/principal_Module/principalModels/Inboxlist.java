/*
 * Holds nine strings with matching getters and setters and only the default constructor, so any
 * field not set stays null. Unlike the other classes in this package, it does not implement
 * Serializable, so it cannot be passed where a Serializable is required.
 */
package com.alledor.entab.principal_Module.principalModels;

public class Inboxlist {

    private String Content;
    /**
     * Stored as text, so no date parsing or validation happens here.
     */
    private String Date;
    private String path;
    private String UID;
    private String Sender;
    private String UserID;
    /**
     * Kept as text. A caller that compares or adds counts must parse it first, handling null or
     * empty text before parsing.
     */
    private String UnReadCount;
    private String Name;
    private String StudentID;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getSender() {
        return Sender;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUnReadCount() {
        return UnReadCount;
    }

    public void setUnReadCount(String unReadCount) {
        UnReadCount = unReadCount;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStudentID() {
        return StudentID;
    }

    public void setStudentID(String studentID) {
        StudentID = studentID;
    }
}

/*
 * Holds one communication record: sender and recipient names, an SMS recipient, a subject, a date
 * and two content strings. There is no constructor, so every field is null until its setter runs.
 * The fields are package-private, so same-package code can bypass the accessors.
 */
package com.alledor.entab.model;

import java.io.Serializable;

public class CommunicationArray  implements Serializable {

    String Content;
    String Date;
    String Name;
    String SMSTo;
    String FromUserName;
    String ToUserName;
    /**
     * Contents is separate from Content; each has its own getter and setter, and setting one
     * leaves the other unchanged.
     */
    String Contents;
    String Subject;

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public String getFromUserName() {
        return FromUserName;
    }

    public void setFromUserName(String fromUserName) {
        FromUserName = fromUserName;
    }

    public String getToUserName() {
        return ToUserName;
    }

    public void setToUserName(String toUserName) {
        ToUserName = toUserName;
    }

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

    public String getSMSTo() {
        return SMSTo;
    }

    /**
     * The parameter has the same name as the field, so this. is needed for the assignment to reach
     * the field.
     */
    public void setSMSTo(String SMSTo) {
        this.SMSTo = SMSTo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}

/*
 * Read-only record for one timetable entry: type, title, class name, date, subject and up to three
 * attachment strings, all set once through the constructor, since no setters exist. Serializable,
 * so it can be passed between screens in extras.
 */
package com.alledor.entab.model;

import java.io.Serializable;

public class TimeTableModel implements Serializable {
    private String type;
    private String title;
    private String class_name;
    private String date;
    private String subject;
    private String timeTableId;
    private String attachement1;
    private String attachement2;
    private String attachement3;


    /**
     * Type comes fifth, after subject, not first as in the field order, so callers must follow
     * this argument order exactly.
     */
    public TimeTableModel(String title, String class_name, String date, String subject, String type, String attachement1, String attachement2, String attachement3) {
        this.title = title;
        this.class_name = class_name;
        this.date = date;
        this.subject = subject;
        this.timeTableId = timeTableId;
        this.attachement1 = attachement1;
        this.attachement2 = attachement2;
        this.attachement3 = attachement3;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getDate() {
        return date;
    }

    public String getSubject() {
        return subject;
    }


    public String getTtId() {
        return timeTableId;
    }

    public String getAttachement1() {
        return attachement1;
    }

    public String getAttachement2() {
        return attachement2;
    }

    public String getAttachement3() {
        return attachement3;
    }
}

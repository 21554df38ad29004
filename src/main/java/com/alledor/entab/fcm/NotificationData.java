/*
 * Holds the header, title, message and NID of one stored notification. DBHelper_'s lookup methods
 * build it from a single cursor row, leaving out the row id and notification key.
 */
package com.alledor.entab.fcm;

public class NotificationData {
    private String header;
    private String title;
    private String message;
    private String NID;

    public NotificationData(String header, String title, String message, String NID) {
        this.header = header;
        this.title = title;
        this.message = message;
        this.NID = NID;
    }

    public String getHeader() {
        return header;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getNID() {
        return NID;
    }
}

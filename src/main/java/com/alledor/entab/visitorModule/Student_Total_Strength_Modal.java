package com.alledor.entab.visitorModule;

import java.io.Serializable;

/**
 * One visitor of the visitors list, in the order VisitorsList passes the keys: visitor number,
 * date and time, visitor name, out time, in time, contact, status, other and the status colour.
 */
public class Student_Total_Strength_Modal implements Serializable {
    private String year;
    private String QPUrl;
    private String title;
    private String subName;
    private String devicename;
    private String contact;
    private String status;
    private String other;
    private String statusColor;

    public Student_Total_Strength_Modal(String year, String QPUrl, String title, String subName, String devicename, String contact, String status, String other, String statusColor) {
        this.year = year;
        this.QPUrl = QPUrl;
        this.title = title;
        this.subName = subName;
        this.devicename = devicename;
        this.contact = contact;
        this.status = status;
        this.other = other;
        this.statusColor = statusColor;
    }

    public String getYear() {
        return year;
    }

    public String getQPUrl() {
        return QPUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubName() {
        return subName;
    }

    public String getDevicename() {
        return devicename;
    }

    public String getContact() {
        return contact;
    }

    public String getStatus() {
        return status;
    }

    public String getOther() {
        return other;
    }

    public String getStatusColor() {
        return statusColor;
    }
}

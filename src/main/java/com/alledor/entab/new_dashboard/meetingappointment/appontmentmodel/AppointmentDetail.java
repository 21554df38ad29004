/*
 * Holds one appointment as plain strings with getters only. No code here sets a field, so values
 * come only from the JSON mapping, and a key absent from the reply leaves its field null.
 */
package com.alledor.entab.new_dashboard.meetingappointment.appontmentmodel;

/**
 * One appointment of the lstappointdetails list of jgetAppointmentDetails, filled by Gson, so the
 * field names are the JSON keys.
 */
public class AppointmentDetail {
    private String visitorno;
    private String visitorname;
    /**
     * Date and time arrive as two separate strings and are kept unparsed, in whatever form the
     * reply uses.
     */
    private String visitdate;
    private String visittime;
    /**
     * Stored as text, so a caller that needs a count must parse it.
     */
    private String noofpersons;
    private String contactno;
    private String emailid;
    private String personcontact;
    private String personcontactid;
    private String purpose;
    private String purposeid;
    private String opurpose;
    private String description;
    private String remarks;
    /**
     * Returned as received; nothing here checks or converts its value.
     */
    private String status;

    public String getVisitorno() {
        return visitorno;
    }

    public String getVisitorname() {
        return visitorname;
    }

    public String getVisitdate() {
        return visitdate;
    }

    public String getVisittime() {
        return visittime;
    }

    public String getNoofpersons() {
        return noofpersons;
    }

    public String getContactno() {
        return contactno;
    }

    public String getEmailid() {
        return emailid;
    }

    public String getPersoncontact() {
        return personcontact;
    }

    public String getPersoncontactid() {
        return personcontactid;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getPurposeid() {
        return purposeid;
    }

    public String getOpurpose() {
        return opurpose;
    }

    public String getDescription() {
        return description;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }
}

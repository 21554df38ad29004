/*
 * Holds one staff event record as plain string fields: event date, upload date and uploader,
 * subject, venue, remarks, time and class. Each field has a getter/setter pair that reads or
 * writes it with no validation or conversion.
 */
package com.alledor.entab.principal_Module.principalModels;

public class Staffeventmodel {
    /**
     * Every field starts null until its setter runs. Dates and times are kept exactly as the
     * strings supplied, so no format is enforced here.
     */
    private String eveDate;
    private String uploadedDate;
    private String uploadedby;
    private String evetSubject;
    private String eventvenu;
    private String eventRemarks;
    private String eventTime;
    /**
     * The field name has a capital L, which makes its accessors getcLass and setcLass. Renaming
     * the field means renaming those methods for every caller.
     */
    private String cLass;

    public String getEveDate() {
        return eveDate;
    }

    public void setEveDate(String eveDate) {
        this.eveDate = eveDate;
    }

    public String getUploadedDate() {
        return uploadedDate;
    }

    public void setUploadedDate(String uploadedDate) {
        this.uploadedDate = uploadedDate;
    }

    public String getUploadedby() {
        return uploadedby;
    }

    public void setUploadedby(String uploadedby) {
        this.uploadedby = uploadedby;
    }

    public String getEventvenu() {
        return eventvenu;
    }

    public void setEventvenu(String eventvenu) {
        this.eventvenu = eventvenu;
    }

    public String getEventRemarks() {
        return eventRemarks;
    }

    public void setEventRemarks(String eventRemarks) {
        this.eventRemarks = eventRemarks;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getcLass() {
        return cLass;
    }

    public void setcLass(String cLass) {
        this.cLass = cLass;
    }

    public String getEvetSubject() {
        return evetSubject;
    }

    public void setEvetSubject(String evetSubject) {
        this.evetSubject = evetSubject;
    }


}

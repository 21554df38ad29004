/*
 * Holds one visitor entry as plain strings plus an integer visitor number, which VisitorNewAdapter
 * reads to fill and style a row. It has no logic, and any field left unset stays null.
 */
package com.alledor.entab.visitorModule;

public class VisitorNewObject {

    private String ContPersonRemarks;
    private String ContactNumber;
    /**
     * Only the value "N", in any case, makes the adapter hide the row's delete icon; null or any
     * other value shows it.
     */
    private String IsDeletable;
    /**
     * Only "N", in any case, hides the submit layout and edit icon; any other value shows them.
     */
    private String IsEditable;
    private String PersonMeet;
    private String Purpose;
    private String Remarks;
    /**
     * Lower-cased and matched against a fixed status list to decide whether StatusColor tints the
     * badge; null stops binding of that row.
     */
    private String Status;
    /**
     * Read only when the status matches, and must then parse with Color.parseColor.
     */
    private String StatusColor;
    private String VisitDate;
    private String VisitorAddress;
    private String VisitorEmail;
    private String VisitorInTime;
    /**
     * Its first character, upper-cased, is the fallback initial shown when the photo fails to
     * load; an empty name gives no initial.
     */
    private String VisitorName;
    /**
     * Forms the photo name E plus this number, and is sent as text to the approve, disapprove,
     * delete and detail calls.
     */
    private int VisitorNumber;

    public String getContPersonRemarks() {
        return ContPersonRemarks;
    }

    public void setContPersonRemarks(String contPersonRemarks) {
        ContPersonRemarks = contPersonRemarks;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getIsDeletable() {
        return IsDeletable;
    }

    public void setIsDeletable(String isDeletable) {
        IsDeletable = isDeletable;
    }

    public String getIsEditable() {
        return IsEditable;
    }

    public void setIsEditable(String isEditable) {
        IsEditable = isEditable;
    }

    public String getPersonMeet() {
        return PersonMeet;
    }

    public void setPersonMeet(String personMeet) {
        PersonMeet = personMeet;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStatusColor() {
        return StatusColor;
    }

    public void setStatusColor(String statusColor) {
        StatusColor = statusColor;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    public String getVisitorAddress() {
        return VisitorAddress;
    }

    public void setVisitorAddress(String visitorAddress) {
        VisitorAddress = visitorAddress;
    }

    public String getVisitorEmail() {
        return VisitorEmail;
    }

    public void setVisitorEmail(String visitorEmail) {
        VisitorEmail = visitorEmail;
    }

    public String getVisitorInTime() {
        return VisitorInTime;
    }

    public void setVisitorInTime(String visitorInTime) {
        VisitorInTime = visitorInTime;
    }

    public String getVisitorName() {
        return VisitorName;
    }

    public void setVisitorName(String visitorName) {
        VisitorName = visitorName;
    }

    public int getVisitorNumber() {
        return VisitorNumber;
    }

    public void setVisitorNumber(int visitorNumber) {
        VisitorNumber = visitorNumber;
    }
}

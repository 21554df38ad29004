/*
 * Carries one message record with public fields that are also exposed through getters and setters;
 * direct access and the accessors touch the same fields. Only the default constructor exists, so
 * every string starts null and pBarSwitch starts false until set. Besides the message text, dates,
 * type and number, it holds three attachment slots, class details, uploader and upload date.
 */
package com.alledor.entab.principal_Module.principalModels;

import java.io.Serializable;

public class NewsCirulerModel implements Serializable {

    /**
     * The fields are public, so direct assignment and the setters have the same effect; the
     * setters do nothing beyond assigning.
     */
    public String MessageID;

    public String Type;
    /**
     * Both date fields are plain strings, so no order between the from and till dates is enforced
     * here.
     */
    public String MessageFromDates;
    public String MessageTillDates;
    public String SLNo;
    public String MessageTitles;
    public String Message;

    /**
     * Attachment, Attachment1 and Attachment2 are independent slots; nothing requires them to be
     * filled in order.
     */
    public String Attachment;

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    public String getAttachment1() {
        return Attachment1;
    }

    public void setAttachment1(String attachment1) {
        Attachment1 = attachment1;
    }

    public String getAttachment2() {
        return Attachment2;
    }

    public void setAttachment2(String attachment2) {
        Attachment2 = attachment2;
    }

    public String Attachment1;

    public String Attachment2;

    /**
     * Three public strings declared together, each with its own getter and setter; UPloadDate
     * keeps its capitalisation in getUPloadDate and setUPloadDate.
     */
    public String ClassDetails,UploadBy,UPloadDate;

    public String getUPloadDate() {
        return UPloadDate;
    }

    public void setUPloadDate(String UPloadDate) {
        this.UPloadDate = UPloadDate;
    }

    public String getUploadBy() {
        return UploadBy;
    }

    public void setUploadBy(String uploadBy) {
        UploadBy = uploadBy;
    }

    public String getClassDetails() {
        return ClassDetails;
    }

    public void setClassDetails(String classDetails) {
        ClassDetails = classDetails;
    }

    public boolean ispBarSwitch() {
        return pBarSwitch;
    }

    public void setpBarSwitch(boolean pBarSwitch) {
        this.pBarSwitch = pBarSwitch;
    }

    /**
     * As a primitive boolean it defaults to false, never null; ispBarSwitch and setpBarSwitch read
     * and write it.
     */
    public boolean pBarSwitch;
    public String getMessageID() {
        return MessageID;
    }

    public void setMessageID(String messageID) {
        MessageID = messageID;
    }

    public String getSLNo() {
        return SLNo;
    }

    public void setSLNo(String SLNo) {
        this.SLNo = SLNo;
    }

    public String getMessageTitles() {
        return MessageTitles;
    }

    public void setMessageTitles(String messageTitles) {
        MessageTitles = messageTitles;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getMessageTillDates() {
        return MessageTillDates;
    }

    public void setMessageTillDates(String messageTillDates) {
        MessageTillDates = messageTillDates;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getMessageFromDates() {
        return MessageFromDates;
    }

    public void setMessageFromDates(String messageFromDates) {
        MessageFromDates = messageFromDates;
    }

}

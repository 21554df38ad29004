/*
 * Models one inbox message, or a student-linked message row, with content, dates, IDs, subject,
 * path, read status, sender and receiver details, a permission string and a Boolean status. Four
 * constructors fill different field sets: the first targets student entries, and the other three
 * build message rows with an attachment and add usertypeid and then name. Fields not passed stay
 * null, and several, such as MsgDate, MsgID and ReadStatus, have no setter and keep their
 * constructor values. ReciverId is package-private with no setter.
 */
package com.alledor.entab.model;

import java.io.Serializable;

public class InboxModel  implements Serializable {

    private String Content;
    private String MsgDate;
    private String MsgID;
    private String Reciver;
    private String Subject;
    private String Path;
    private String ReadStatus;
    private String Sender;
    private String UserID;
    private String SUID;
    private String permission;


    private String TOUID;


    private String Attachment;
    private String Studentname;
    private String studentId;
    /**
     * A boxed Boolean set only by the first constructor or by setStatus; otherwise it is null, and
     * unboxing it to a boolean would throw a NullPointerException.
     */
    private Boolean status;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentname() {
        return Studentname;
    }

    public void setStudentname(String studentname) {
        Studentname = studentname;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getTOUID() {
        return TOUID;
    }

    public void setTOUID(String TOUID) {
        this.TOUID = TOUID;
    }



    public String getSUID() {
        return SUID;
    }

    public void setSUID(String SUID) {
        this.SUID = SUID;
    }

    /**
     * Filled by the second, third and fourth constructors; with no setter it stays null for
     * objects made by the first.
     */
    private String senderID;

    public String getSenderID() {
        return senderID;
    }

    /**
     * Student-entry form: path comes before sUID, and studentname, studentid and status come last;
     * Attachment, MsgID, Subject and senderID stay null.
     */
    public InboxModel(String content, String msgDate, String path, String sUID, String sender, String userID, String readStatus, String studentname, String studentid, Boolean status) {
        Content=content;
        MsgDate=msgDate;
        Path=path;
        SUID=sUID;
        Sender=sender;
        UserID=userID;
        ReadStatus=readStatus;
        Studentname=studentname;
        this.studentId=studentid;
        this.status=status;
    }

    /**
     * The parameters share the fields' names, so each assignment needs this. to reach the field
     * rather than the parameter.
     */
    public InboxModel(String Attachment, String Content, String MsgDate, String MsgID, String Subject, String Path,
                    String ReadStatus, String Sender, String UserID,String senderID) {
        this.Attachment = Attachment;
        this.Content = Content;
        this.MsgDate = MsgDate;
        this.MsgID = MsgID;
        this.Subject = Subject;
        this.Path = Path;
        this.ReadStatus = ReadStatus;
        this.Sender = Sender;
        this.UserID = UserID;
        this.senderID=senderID;

    }

    /**
     * Set only by the eleven- and twelve-argument constructors or by setUsertypeid.
     */
    private String Usertypeid;

    /**
     * Same as the ten-argument form plus usertypeid as the final argument.
     */
    public InboxModel(String attachment, String content, String msgDate, String msgID, String subject, String path,
                      String readStatus, String sender, String userID, String senderID,
                      String usertypeid) {


        Attachment = attachment;
        Content = content;
        MsgDate = msgDate;
        MsgID = msgID;
        Subject = subject;
        Path = path;
        ReadStatus = readStatus;
        Sender = sender;
        UserID = userID;
        this.senderID=senderID;
        this.Usertypeid=usertypeid;

    }

    /**
     * Has default access and no setter, so only code in this package can assign it.
     */
    String ReciverId;

    public String getReciverId() {
        return ReciverId;
    }

    /**
     * Set only by the twelve-argument constructor; otherwise getName() returns null.
     */
    private String name;

    public String getName() {
        return name;
    }

    /**
     * The widest message form: the ten base fields, then usertypeid, then name.
     */
    public InboxModel(String attachment, String content, String msgDate, String msgID, String subject, String path,
                      String readStatus, String sender, String userID, String senderID, String usertypeid,
                      String name) {


        Attachment = attachment;
        Content = content;
        MsgDate = msgDate;
        MsgID = msgID;
        Subject = subject;
        Path = path;
        ReadStatus = readStatus;
        Sender = sender;
        UserID = userID;
        this.senderID=senderID;
        this.Usertypeid=usertypeid;
        this.name=name;

    }




    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String Attachment) {
        this.Attachment = Attachment;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    /**
     * MsgDate has no setter, so it keeps the constructor value.
     */
    public String getMsgDate() {
        return MsgDate;
    }



    public String getMsgID() {
        return MsgID;
    }

    public String getReciver() {
        return Reciver;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String Subject) {
        this.Subject = Subject;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String Path) {
        this.Path = Path;
    }

    /**
     * ReadStatus has no setter and reflects only the value passed at construction.
     */
    public String getReadStatus() {
        return ReadStatus;
    }


    public String getSender() {
        return Sender;
    }

    public void setSender(String Sender) {
        this.Sender = Sender;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getUsertypeid() {
        return Usertypeid;
    }

    public void setUsertypeid(String usertypeid) {
        Usertypeid = usertypeid;
    }

}

/*
 * A Serializable holder for one message: sender, subject, body, to and from ids, status, image
 * URL, date and an attached JSONArray, each reached through a plain getter and setter.
 */
package com.alledor.entab.principal_Module.principalActivities;

import java.io.Serializable;

import org.json.JSONArray;

public class Messagedetails implements Serializable {
    /**
     * Public as well as having accessors, so callers can set it directly.
     */
    public String msgDate;
    JSONArray Assignmt;
    /**
     * These fields are reached only through the accessors below.
     */
    private String sender, subject, msg, Toid, fromuid, msgSatus,imgurl;

    public String getMsgSatus() {
        return msgSatus;
    }

    public void setMsgSatus(String msgSatus) {
        this.msgSatus = msgSatus;
    }

    public JSONArray getAssignmt() {
        return Assignmt;
    }

    public void setAssignmt(JSONArray assignmt) {
        Assignmt = assignmt;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public String getFromuid() {
        return fromuid;
    }

    public void setFromuid(String fromuid) {
        this.fromuid = fromuid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToid() {
        return Toid;
    }

    public void setToid(String toid) {
        // The setter writes the capitalised field Toid, which getToid returns.
        this.Toid = toid;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }


}

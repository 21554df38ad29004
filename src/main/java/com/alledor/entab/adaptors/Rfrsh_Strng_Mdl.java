/*
 * Serializable value holder for one comment entry: edited comment, date, group head, head name,
 * assignment id, remark and file path, read and written through getters and setters. The
 * two-argument constructor sets only the assignment id and remark, leaving the other five fields
 * null.
 */
package com.alledor.entab.adaptors;

import java.io.Serializable;

public class Rfrsh_Strng_Mdl implements Serializable {
    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    /**
     * Fields are package-private, so classes in this package can also read them directly.
     */
    String filepath;
    String HeadName;
    String Grouphead;
    String remark;
    String Date;
    String edtd_cmmnt;
    String Assignmentid;

    /**
     * The argument order differs from the field order: the edited comment comes first and the file
     * path last.
     */
    public Rfrsh_Strng_Mdl(String edtd_cmmnt, String date, String grouphead, String headName,String assignmentId,String remark,String filepath) {
        this.edtd_cmmnt = edtd_cmmnt;
        this.Date=date;
        this.Grouphead=grouphead;
        this.HeadName=headName;
        this.Assignmentid=assignmentId;
        this.remark=remark;
        this.filepath=filepath;
    }

    public Rfrsh_Strng_Mdl(String assignmentId, String remark) {
        this.Assignmentid=assignmentId;
        this.remark=remark;
    }

    public String getHeadName() {
        return HeadName;
    }

    public void setHeadName(String headName) {
        this.HeadName = headName;
    }

    public String getEdtd_cmmnt() {
        return edtd_cmmnt;
    }

    public void setEdtd_cmmnt(String edtd_cmmnt) {
        this.edtd_cmmnt = edtd_cmmnt;
    }

    public String get_date() {
        return Date;
    }

    public void set_date(String date) {
        Date = date;
    }

    public String getgrouphead() {
        return Grouphead;
    }

    public void set_grouphead(String grouphead) {
        Grouphead = grouphead;
    }

    public String get_assignmentid() {
        return Assignmentid;
    }

    public void set_assignmentid(String assignmentId) {
        Assignmentid = assignmentId;
    }

    public String get_remark() {
        return remark;
    }

    public void set_remark(String remark) {
        this.remark = remark;
    }
}

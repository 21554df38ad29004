package com.alledor.entab.liveclass.model;

/**
 * One invited student: name and e-mail address, as jGetEmailIDs returns them. GraphHelper turns
 * each into a meeting attendee.
 */
public class StudentDetailsModel {
    private String stu_name;
    private String stu_email;

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public String getStu_email() {
        return stu_email;
    }

    public void setStu_email(String stu_email) {
        this.stu_email = stu_email;
    }
}

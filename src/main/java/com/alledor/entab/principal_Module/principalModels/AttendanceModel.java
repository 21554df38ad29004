/*
 * Holds one group's attendance figures as text: the constructor sets all five strings and no
 * setter changes them afterwards. Values are kept exactly as passed, with no parsing or checks.
 */
package com.alledor.entab.principal_Module.principalModels;

/**
 * Attendance counts of one group: present, absent, leave and half day, as the server sends them.
 */
public class AttendanceModel {
    private String group;
    private String present;
    private String absent;
    private String leave;
    private String half_day;

    /**
     * Null or non-numeric text is stored as given and comes back unchanged from the getters.
     */
    public AttendanceModel(String group, String present, String absent, String leave, String half_day) {
        this.group = group;
        this.present = present;
        this.absent = absent;
        this.leave = leave;
        this.half_day = half_day;
    }

    public String getGroup() {
        return group;
    }

    public String getPresent() {
        return present;
    }

    public String getAbsent() {
        return absent;
    }

    public String getLeave() {
        return leave;
    }

    public String getHalf_day() {
        return half_day;
    }
}

/*
 * Holds one live-class schedule record as twelve public String fields: conference link and type,
 * class, section, subject, title, display name, from/to date and from/to time, and a schedule ID.
 * The fields can be read and written directly or through the matching getters and setters.
 * Implementing Serializable lets Java serialization write and read whole instances, for example as
 * an Intent extra.
 */
package com.alledor.entab.liveclass.model;

import java.io.Serializable;

public class ZoomHistoryArray implements Serializable {
    /**
     * The fields are public and capitalised, and each getter and setter reads or writes the field
     * of the same name. Every field is null until something sets it, and no accessor checks or
     * converts its value.
     */
    public String ConferenceLink,ConferenceType,ClassName,DisplayName,FromDate,ToDate,Title,SubjectName,SectionName,ScheduleID,FromTime,ToTime;

    public String getConferenceLink() {
        return ConferenceLink;
    }

    public void setConferenceLink(String conferenceLink) {
        ConferenceLink = conferenceLink;
    }

    public String getConferenceType() {
        return ConferenceType;
    }

    public void setConferenceType(String conferenceType) {
        ConferenceType = conferenceType;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public void setToTime(String toTime) {
        ToTime = toTime;
    }

    public String getScheduleID() {
        return ScheduleID;
    }

    public void setScheduleID(String scheduleID) {
        ScheduleID = scheduleID;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }
    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}

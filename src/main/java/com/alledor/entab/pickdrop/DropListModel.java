/*
 * Mutable row model for the pick-and-drop student list: name, admission number, class, bus stop
 * and route, timings, a status code and a checked flag. DropList_Adapter reads these fields to
 * fill each row. When the row's checkbox changes, it writes isChecked and pDStatus back, and
 * getSelectedItems later picks rows by those two values. Only the default constructor exists, so
 * every field starts null, or false for isChecked, until a setter runs.
 */
package com.alledor.entab.pickdrop;

public class DropListModel {
    /**
     * pDStatus is compared in DropList_Adapter with equalsIgnoreCase, so it must be set to a
     * non-null value before a row is bound. D or P, in any case, shows as checked; the checkbox
     * itself writes P or NP.
     */
    private String SrNo, admNumber, busStopName,classSection,earlyDeparture,lateArrival,name,pDStatus;
    /**
     * eta is kept as an Object, so a caller must cast it back to whatever type was stored.
     */
    private Object eta;
    /**
     * These are boxed and may be null; unboxing a null value into an int throws
     * NullPointerException. studentID is concatenated into the adapter's photo URL, so a null
     * becomes the text null in that path.
     */
    private Integer busRouteID,priorityNo,priorityNo1, stopID, studentID;
    /**
     * Starts false and is set only through setChecked. getSelectedItems treats a row as selected
     * when this flag is true or pDStatus is D or P.
     */
    private boolean isChecked;
    /**
     * The adapter compares time with the literal text null, ignoring case, to hide the stop time.
     * It calls equalsIgnoreCase on it, so time must be a non-null reference whenever the row's
     * entry5 flag is true.
     */
    private String busRouteName, time;

    public String getSrNo() {
        return SrNo;
    }

    public void setSrNo(String srNo) {
        SrNo = srNo;
    }

    /**
     * getpDStatus/getPDStatus and setpDStatus/setPDStatus both read and write the same pDStatus
     * field, so either spelling sees the other's changes.
     */
    public String getpDStatus() {
        return pDStatus;
    }

    public void setpDStatus(String pDStatus) {
        this.pDStatus = pDStatus;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getAdmNumber() {
        return admNumber;
    }

    public void setAdmNumber(String admNumber) {
        this.admNumber = admNumber;
    }

    public Integer getBusRouteID() {
        return busRouteID;
    }

    public void setBusRouteID(Integer busRouteID) {
        this.busRouteID = busRouteID;
    }

    public String getBusRouteName() {
        return busRouteName;
    }

    public void setBusRouteName(String busRouteName) {
        this.busRouteName = busRouteName;
    }

    public String getBusStopName() {
        return busStopName;
    }

    public void setBusStopName(String busStopName) {
        this.busStopName = busStopName;
    }

    public String getClassSection() {
        return classSection;
    }

    public void setClassSection(String classSection) {
        this.classSection = classSection;
    }

    public Object getEta() {
        return eta;
    }

    public void setEta(Object eta) {
        this.eta = eta;
    }

    public String getEarlyDeparture() {
        return earlyDeparture;
    }

    public void setEarlyDeparture(String earlyDeparture) {
        this.earlyDeparture = earlyDeparture;
    }

    public String getLateArrival() {
        return lateArrival;
    }

    public void setLateArrival(String lateArrival) {
        this.lateArrival = lateArrival;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPDStatus() {
        return pDStatus;
    }

    public void setPDStatus(String pDStatus) {
        this.pDStatus = pDStatus;
    }

    public Integer getPriorityNo() {
        return priorityNo;
    }

    public void setPriorityNo(Integer priorityNo) {
        this.priorityNo = priorityNo;
    }

    public Integer getPriorityNo1() {
        return priorityNo1;
    }

    public void setPriorityNo1(Integer priorityNo1) {
        this.priorityNo1 = priorityNo1;
    }

    public Integer getStopID() {
        return stopID;
    }

    public void setStopID(Integer stopID) {
        this.stopID = stopID;
    }

    public Integer getStudentID() {
        return studentID;
    }

    public void setStudentID(Integer studentID) {
        this.studentID = studentID;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

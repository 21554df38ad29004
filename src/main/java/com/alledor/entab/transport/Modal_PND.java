/*
 * Holds the values of one pick/drop row. They are set one by one through the setters and read back
 * through the getters. There is only the default constructor, and nothing is checked or converted.
 */
package com.alledor.entab.transport;

/**
 * One student stop of a pick/drop route. selected marks a checked row; clrs is the row colour.
 */
public class Modal_PND {
    /**
     * Ids and numbers are kept as the exact strings they were set to and are never parsed here.
     * Any of them that was never set reads as null.
     */
    private String studentID;
    private String name;
    private String admno;
    private String classSection;
    private String busStopName;
    private String stopID;
    private String busRouteName;
    private String routeId;
    /**
     * This is stored as text, so comparing two values as strings puts "10" before "9".
     */
    private String priorityNo;
    private String bus_Time;
    /**
     * clrs is 0 and selected is false until they are set.
     */
    private int clrs;
    private boolean selected;

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdmno() {
        return admno;
    }

    public void setAdmno(String admno) {
        this.admno = admno;
    }

    public String getClassSection() {
        return classSection;
    }

    public void setClassSection(String classSection) {
        this.classSection = classSection;
    }

    public String getBusStopName() {
        return busStopName;
    }

    public void setBusStopName(String busStopName) {
        this.busStopName = busStopName;
    }

    public String getStopID() {
        return stopID;
    }

    public void setStopID(String stopID) {
        this.stopID = stopID;
    }

    public String getBusRouteName() {
        return busRouteName;
    }

    public void setBusRouteName(String busRouteName) {
        this.busRouteName = busRouteName;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getPriorityNo() {
        return priorityNo;
    }

    public void setPriorityNo(String priorityNo) {
        this.priorityNo = priorityNo;
    }

    public String getBus_Time() {
        return bus_Time;
    }

    public void setBus_Time(String bus_Time) {
        this.bus_Time = bus_Time;
    }

    public int getClrs() {
        return clrs;
    }

    public void setClrs(int clrs) {
        this.clrs = clrs;
    }

    /**
     * Each object keeps its own flag, so checking one row leaves every other row unchanged.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

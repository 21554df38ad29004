/*
 * Carries transport data in three separate groups, each filled by its own constructor: bus route
 * details, a student's route assignment (fields ending in _f), and a stop's schedule (fields
 * ending in _d). Each constructor sets only its own group and leaves every other field null, so a
 * getter from another group returns null unless its setter was called. All three constructors take
 * only Strings and there is no no-argument constructor, so the number of arguments alone decides
 * which group gets filled. The class implements Serializable so instances can go through Java
 * serialization as a whole.
 */
package com.alledor.entab.principal_Module.principalModels;

import java.io.Serializable;

public class TransportModel implements Serializable {
    /**
     * Belongs to the student-assignment group with the other _f fields further down, and is set
     * only by the four-argument constructor or its setter.
     */
    private String StudentName_f;

    public String getStudentName_f() {
        return StudentName_f;
    }

    public void setStudentName_f(String studentName_f) {
        // The parameter name differs from the field only in the case of its first letter, so this
        // assignment reaches the field without needing this.
        StudentName_f = studentName_f;
    }

    public String getStopName_d() {
        return StopName_d;
    }

    public void setStopName_d(String stopName_d) {
        StopName_d = stopName_d;
    }

    public String getPickupTime_d() {
        return PickupTime_d;
    }

    public void setPickupTime_d(String pickupTime_d) {
        PickupTime_d = pickupTime_d;
    }

    public String getDropTime_d() {
        return DropTime_d;
    }

    public void setDropTime_d(String dropTime_d) {
        DropTime_d = dropTime_d;
    }

    public String getStopID_d() {
        return StopID_d;
    }

    public void setStopID_d(String stopID_d) {
        StopID_d = stopID_d;
    }

    public String getTravelType_d() {
        return TravelType_d;
    }

    public void setTravelType_d(String travelType_d) {
        TravelType_d = travelType_d;
    }

    /**
     * Stop-schedule group, filled only by the five-argument constructor or the setters.
     */
    private String StopName_d;
    private String PickupTime_d;
    private String DropTime_d;
    private String StopID_d;
    private String TravelType_d;

    /**
     * Student-assignment group, filled by the four-argument constructor.
     */
    private String BusRouteName_f;
    private String StopName_f;
    private String StudentId_f;
    /**
     * Route group, filled by the twelve-argument constructor.
     */
    private String BusRouteName;
    private String BusRouteNumber;
    private String BusNumber;
    private String BusIncharge;
    private String BusInchargeContact;
    /**
     * The stop count and capacity are stored as text and never parsed here, so a caller doing
     * arithmetic or comparisons must convert them first.
     */
    private String BusStopCount;
    private String BusCapacity;
    private String BusRouteId;
    private String DriverName;
    private String DriverContact;
    private String HelperName;
    private String HelperContact;

    /**
     * Parameters are assigned in declaration order to the route fields. Because every argument is
     * a String, the compiler cannot catch two swapped values, such as a driver contact passed
     * where the driver name belongs.
     */
    public TransportModel(String BusRouteName, String BusRouteNumber, String BusNumber, String BusIncharge, String BusInchargeContact, String BusStopCount, String BusCapacity, String BusRouteId, String DriverName, String DriverContact, String HelperName, String HelperContact) {
        this.BusRouteName = BusRouteName;
        this.BusRouteNumber = BusRouteNumber;
        this.BusNumber = BusNumber;
        this.BusIncharge = BusIncharge;
        this.BusInchargeContact = BusInchargeContact;
        this.BusStopCount = BusStopCount;
        this.BusCapacity = BusCapacity;
        this.BusRouteId = BusRouteId;
        this.DriverName = DriverName;
        this.DriverContact = DriverContact;
        this.HelperName = HelperName;
        this.HelperContact = HelperContact;
    }

    /**
     * A call with exactly four Strings resolves to this constructor. Adding or dropping one
     * argument turns the call into the five-argument stop-schedule constructor instead.
     */
    public TransportModel(String StudentName_f, String BusRouteName_f, String StopName_f, String StudentId_f) {
        this.StudentName_f = StudentName_f;
        this.BusRouteName_f = BusRouteName_f;
        this.StopName_f = StopName_f;
        this.StudentId_f = StudentId_f;
    }

    public TransportModel(String stopname_d, String PickupTime_d, String DropTime_d, String StopID_d, String TravelType_d) {
        // The lowercase parameter stopname_d is stored in StopName_d, so getStopName_d returns it.
        this.StopName_d = stopname_d;
        this.PickupTime_d = PickupTime_d;
        this.DropTime_d = DropTime_d;
        this.StopID_d = StopID_d;
        this.TravelType_d = TravelType_d;
    }

    public String getBusRouteName() {
        return BusRouteName;
    }

    public void setBusRouteName(String BusRouteName) {
        this.BusRouteName = BusRouteName;
    }

    public String getBusRouteNumber() {
        return BusRouteNumber;
    }

    public void setBusRouteNumber(String BusRouteNumber) {
        this.BusRouteNumber = BusRouteNumber;
    }

    public String getBusNumber() {
        return BusNumber;
    }

    public void setBusNumber(String BusNumber) {
        this.BusNumber = BusNumber;
    }

    public String getBusIncharge() {
        return BusIncharge;
    }

    public void setBusIncharge(String BusIncharge) {
        this.BusIncharge = BusIncharge;
    }

    public String getBusInchargeContact() {
        return BusInchargeContact;
    }

    public void setBusInchargeContact(String BusInchargeContact) {
        this.BusInchargeContact = BusInchargeContact;
    }

    public String getBusStopCount() {
        return BusStopCount;
    }

    public void setBusStopCount(String BusStopCount) {
        this.BusStopCount = BusStopCount;
    }

    public String getBusCapacity() {
        return BusCapacity;
    }

    public void setBusCapacity(String BusCapacity) {
        this.BusCapacity = BusCapacity;
    }

    public String getBusRouteId() {
        return BusRouteId;
    }

    public void setBusRouteId(String BusRouteId) {
        this.BusRouteId = BusRouteId;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String DriverName) {
        this.DriverName = DriverName;
    }

    public String getDriverContact() {
        return DriverContact;
    }

    public void setDriverContact(String DriverContact) {
        this.DriverContact = DriverContact;
    }

    public String getHelperName() {
        return HelperName;
    }

    public void setHelperName(String HelperName) {
        this.HelperName = HelperName;
    }

    public String getHelperContact() {
        return HelperContact;
    }

    public void setHelperContact(String HelperContact) {
        this.HelperContact = HelperContact;
    }

    public String getBusRouteName_f() {
        return BusRouteName_f;
    }

    public void setBusRouteName_f(String busRouteName_f) {
        BusRouteName_f = busRouteName_f;
    }

    public String getStopName_f() {
        return StopName_f;
    }

    public void setStopName_f(String stopName_f) {
        StopName_f = stopName_f;
    }

    public String getStudentId_f() {
        return StudentId_f;
    }

    public void setStudentId_f(String studentId_f) {
        StudentId_f = studentId_f;
    }
}

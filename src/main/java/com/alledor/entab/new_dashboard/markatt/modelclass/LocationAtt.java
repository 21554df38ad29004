/*
 * Holds one attendance location record as a mutable bean: an int id plus string fields for the
 * login place, date and time, the matching logout place, date and time, client details and a media
 * reference. It has no logic of its own. Each getter returns the field as last set, and each
 * setter stores its argument as given, without trimming, parsing or validation.
 */
package com.alledor.entab.new_dashboard.markatt.modelclass;

/**
 * No equals or hashCode is defined, so two records with the same field values compare as different
 * objects, and lists of them match by identity only.
 */
public class LocationAtt {
    /**
     * Defaults to 0 until set, so a record whose id was never assigned cannot be told apart from
     * one with id 0.
     */
    private int Id;
    /**
     * Every String field starts as null, and its getter returns null until the matching setter is
     * called.
     */
    private String AcaStart;
    private String Address;
    private String AttStatus;
    private String Caption;
    private String City;
    private String ClientMobileNo;
    private String ClientName;
    private String Country;
    private String FileNo;
    private String LatLong;
    /**
     * Dates and times are kept as separate plain strings, so comparing or sorting them uses text
     * ordering, not time ordering, unless the caller parses them first.
     */
    private String LogInDate;
    private String LogInTime;
    /**
     * The logout fields are independent of the login ones; setting them leaves the login values
     * untouched, so a record can carry a login with no logout yet.
     */
    private String LogOutAddress;
    private String LogOutCity;
    private String LogOutCountry;
    private String LogOutDate;
    private String LogOutState;
    private String LogOutTime;
    private String MediaFile;
    private String PostalCode;
    private String State;

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String caption) {
        Caption = caption;
    }

    public String getAcaStart() {
        return AcaStart;
    }

    public void setAcaStart(String acaStart) {
        AcaStart = acaStart;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAttStatus() {
        return AttStatus;
    }

    public void setAttStatus(String attStatus) {
        AttStatus = attStatus;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getClientMobileNo() {
        return ClientMobileNo;
    }

    public void setClientMobileNo(String clientMobileNo) {
        ClientMobileNo = clientMobileNo;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getFileNo() {
        return FileNo;
    }

    public void setFileNo(String fileNo) {
        FileNo = fileNo;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Whatever coordinate text is given is kept as one string; nothing here splits it into
     * separate numbers.
     */
    public String getLatLong() {
        return LatLong;
    }

    public void setLatLong(String latLong) {
        LatLong = latLong;
    }

    public String getLogInDate() {
        return LogInDate;
    }

    public void setLogInDate(String logInDate) {
        LogInDate = logInDate;
    }

    public String getLogInTime() {
        return LogInTime;
    }

    public void setLogInTime(String logInTime) {
        LogInTime = logInTime;
    }

    public String getLogOutAddress() {
        return LogOutAddress;
    }

    public void setLogOutAddress(String logOutAddress) {
        LogOutAddress = logOutAddress;
    }

    public String getLogOutCity() {
        return LogOutCity;
    }

    public void setLogOutCity(String logOutCity) {
        LogOutCity = logOutCity;
    }

    public String getLogOutCountry() {
        return LogOutCountry;
    }

    public void setLogOutCountry(String logOutCountry) {
        LogOutCountry = logOutCountry;
    }

    public String getLogOutDate() {
        return LogOutDate;
    }

    public void setLogOutDate(String logOutDate) {
        LogOutDate = logOutDate;
    }

    public String getLogOutState() {
        return LogOutState;
    }

    public void setLogOutState(String logOutState) {
        LogOutState = logOutState;
    }

    public String getLogOutTime() {
        return LogOutTime;
    }

    public void setLogOutTime(String logOutTime) {
        LogOutTime = logOutTime;
    }

    public String getMediaFile() {
        return MediaFile;
    }

    public void setMediaFile(String mediaFile) {
        MediaFile = mediaFile;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }
}

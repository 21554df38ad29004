/*
 * Records one login session: device type, three identifiers, IP address, login and logout times,
 * user ID and user name, all stored as strings. There is no constructor, so each field is null
 * until its setter runs, and the times are kept as text without parsing. Serializable lets a whole
 * entry be passed as one value.
 */
package com.alledor.entab.model;

import java.io.Serializable;

public class LoginDetailsArray implements Serializable {

    String DeviceType;
    /**
     * ID, LoginID and UserID are independent fields with separate setters; nothing here keeps them
     * consistent with one another.
     */
    String ID;
    String IPAddress;
    String LoggedOutTime;
    String LoginID;
    String LoginTime;
    String UserID;
    String UserName;

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getID() {
        return ID;
    }

    /**
     * The parameter shares the field's name, so this. is needed to assign the field.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public String getLoggedOutTime() {
        return LoggedOutTime;
    }

    public void setLoggedOutTime(String loggedOutTime) {
        LoggedOutTime = loggedOutTime;
    }

    public String getLoginID() {
        return LoginID;
    }

    public void setLoginID(String loginID) {
        LoginID = loginID;
    }

    public String getLoginTime() {
        return LoginTime;
    }

    public void setLoginTime(String loginTime) {
        LoginTime = loginTime;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}

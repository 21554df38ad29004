/*
 * Carries a service reply: a message, an int status code, a long id and a list of attendance
 * records. The list starts null, and getLocation returns the stored list itself, so changes made
 * through it show in this object.
 */
package com.alledor.entab.new_dashboard.markatt.modelclass;

import java.util.List;

public class Response {
    private String Message;
    private int StatusCode;
    private long UniqueID;
    private List<LocationAtt> Location;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public long getUniqueID() {
        return UniqueID;
    }

    public void setUniqueID(long uniqueID) {
        UniqueID = uniqueID;
    }

    public List<LocationAtt> getLocation() {
        return Location;
    }

    public void setLocation(List<LocationAtt> location) {
        Location = location;
    }
}

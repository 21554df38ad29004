package com.alledor.entab.model;

/**
 * Student id with the pick/drop status to send: "1" picked or dropped, "0" not.
 */
public class PickDropModelSend {
    private String studentID;
    private String status;

    public PickDropModelSend(String studentID, String status) {
        this.studentID = studentID;
        this.status = status;
    }

    public String getStudentID() {
        return studentID;
    }

    public String getStatus() {
        return status;
    }
}

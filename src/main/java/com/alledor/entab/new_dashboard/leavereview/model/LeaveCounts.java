/*
 * Holds one leave entry as five strings: available, consumed and granted amounts, a leave name and
 * an ID.
 */
package com.alledor.entab.new_dashboard.leavereview.model;

public class LeaveCounts {
    /**
     * No relation among Available, Consumed and Granted is enforced or computed here; each is
     * stored exactly as set, so a value such as "2.5" must be parsed by the caller.
     */
    private String Available;
    private String Consumed;
    private String Granted;
    private String Leave;
    private String PRLLeaveID;

    public String getAvailable() {
        return Available;
    }

    public void setAvailable(String Available) {
        this.Available = Available;
    }

    public String getConsumed() {
        return Consumed;
    }

    public void setConsumed(String Consumed) {
        this.Consumed = Consumed;
    }

    public String getGranted() {
        return Granted;
    }

    public void setGranted(String Granted) {
        this.Granted = Granted;
    }

    public String getLeave() {
        return Leave;
    }

    public void setLeave(String Leave) {
        this.Leave = Leave;
    }

    public String getPRLLeaveID() {
        return PRLLeaveID;
    }

    public void setPRLLeaveID(String PRLLeaveID) {
        this.PRLLeaveID = PRLLeaveID;
    }


}

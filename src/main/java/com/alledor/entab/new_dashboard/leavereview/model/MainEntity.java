/*
 * Pairs two lists of DDLItem ID and name entries. The getters return the stored lists themselves,
 * so edits made through them change this object, and both lists are null until set.
 */
package com.alledor.entab.new_dashboard.leavereview.model;

import java.util.List;

public class MainEntity {
    private List<DDLItem> LeaveTypes;
    private List<DDLItem> StatusTypes;

    public List<DDLItem> getLeaveTypes() {
        return LeaveTypes;
    }

    public void setLeaveTypes(List<DDLItem> LeaveTypes) {
        this.LeaveTypes = LeaveTypes;
    }

    public List<DDLItem> getStatusTypes() {
        return StatusTypes;
    }

    public void setStatusTypes(List<DDLItem> StatusTypes) {
        this.StatusTypes = StatusTypes;
    }


}

/*
 * Mutable holder for two strings, an ID and a display name, each set and read through a plain
 * getter and setter with no checks.
 */
package com.alledor.entab.new_dashboard.leavereview.model;

public class DDLItem {
    private String DDLID;
    private String DDLName;

    public String getDDLID() {
        return DDLID;
    }

    public void setDDLID(String DDLID) {
        this.DDLID = DDLID;
    }

    public String getDDLName() {
        return DDLName;
    }

    public void setDDLName(String DDLName) {
        this.DDLName = DDLName;
    }


}

/*
 * Plain data holder for one option row: an id, a display name and a type. Each is a string with a
 * getter and setter, and none is validated.
 */
package com.alledor.entab.new_dashboard.leave;

public class StaffDatum {

    private String ddlid;
    private String dDLName;
    private String type;

    public String getDdlid() {
        return ddlid;
    }

    public void setDdlid(String ddlid) {
        this.ddlid = ddlid;
    }

    public String getDDLName() {
        return dDLName;
    }

    public void setDDLName(String dDLName) {
        this.dDLName = dDLName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}

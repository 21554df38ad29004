/*
 * A further ID and display-name string pair with plain getters and setters; values, null included,
 * are stored unchecked.
 */
package com.alledor.entab.new_dashboard.leavereview.model;

public class TeacherType {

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

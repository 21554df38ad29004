/*
 * Same shape as DDLItem: a mutable ID and display-name string pair with plain accessors and no
 * validation, so null is stored like any other value.
 */
package com.alledor.entab.new_dashboard.leavereview.model;

public class DDLItemEmp {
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

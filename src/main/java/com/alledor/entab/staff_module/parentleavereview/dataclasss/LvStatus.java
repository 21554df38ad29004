/*
 * Plain holder for an ID and name pair of strings, with the same shape and accessors as
 * ClassesName.
 */
package com.alledor.entab.staff_module.parentleavereview.dataclasss;

public class LvStatus
{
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

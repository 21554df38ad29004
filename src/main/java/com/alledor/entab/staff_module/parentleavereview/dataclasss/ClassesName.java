/*
 * Plain holder for an ID and name pair, both strings, read and written only through its getters
 * and setters.
 */
package com.alledor.entab.staff_module.parentleavereview.dataclasss;

public class ClassesName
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

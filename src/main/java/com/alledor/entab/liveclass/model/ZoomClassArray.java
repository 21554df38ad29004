package com.alledor.entab.liveclass.model;

/**
 * One class section row of JGetClassSection, filled by Gson, so the field names are the JSON keys.
 * flag is not in the reply; the selection adapter sets it when the row is checked.
 */
public class ZoomClassArray {
    private String DDLID;
    public String DDLName;
    private boolean flag;

    public String getDDLID() {
        return DDLID;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}

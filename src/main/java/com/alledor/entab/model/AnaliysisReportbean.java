/*
 * Groups a report's name, group name, group description and type name with a JSONArray of report
 * master rows; every field is null until set.
 */
package com.alledor.entab.model;

import org.json.JSONArray;

public class AnaliysisReportbean {

    private String mName;
    private String mGroupname;
    private String mGroupDescription;
    private JSONArray ReportMaster;
    private String TypeName;

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }


    public String getmGroupname() {
        return mGroupname;
    }

    public void setmGroupname(String mGroupname) {
        this.mGroupname = mGroupname;
    }

    public String getmGroupDescription() {
        return mGroupDescription;
    }

    public void setmGroupDescription(String mGroupDescription) {
        this.mGroupDescription = mGroupDescription;
    }

    /**
     * Returns the stored JSONArray itself, so changes the caller makes to it also change this
     * bean's contents.
     */
    public JSONArray getReportMaster() {
        return ReportMaster;
    }

    /**
     * Keeps the reference as given rather than a copy, so later changes to the caller's array show
     * up here.
     */
    public void setReportMaster(JSONArray reportMaster) {
        ReportMaster = reportMaster;
    }
}

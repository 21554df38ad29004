/*
 * Holds five employee strings (designation, category, code, ID and name) together with a list of
 * LeaveCounts records. All fields start null and change only through their setters.
 */
package com.alledor.entab.new_dashboard.leavereview.model;

import java.util.ArrayList;
import java.util.List;

public class EmpLvCounts {
    private String EmpDesg;
    private String EmplCat;
    private String EmplCode;
    private String EmplID;
    private String EmplName;
    private ArrayList<LeaveCounts> LeaveCounts;

    public String getEmpDesg() {
        return EmpDesg;
    }

    public void setEmpDesg(String EmpDesg) {
        this.EmpDesg = EmpDesg;
    }

    public String getEmplCat() {
        return EmplCat;
    }

    public void setEmplCat(String EmplCat) {
        this.EmplCat = EmplCat;
    }

    public String getEmplCode() {
        return EmplCode;
    }

    public void setEmplCode(String EmplCode) {
        this.EmplCode = EmplCode;
    }

    public String getEmplID() {
        return EmplID;
    }

    public void setEmplID(String EmplID) {
        this.EmplID = EmplID;
    }

    public String getEmplName() {
        return EmplName;
    }

    public void setEmplName(String EmplName) {
        this.EmplName = EmplName;
    }

    /**
     * Returns the stored list itself, typed as List, so changes made through it change this
     * object; it is null until setLeaveCounts is called.
     */
    public List<LeaveCounts> getLeaveCounts() {
        return LeaveCounts;
    }

    /**
     * Takes an ArrayList specifically, so a caller holding some other List must copy it into an
     * ArrayList first.
     */
    public void setLeaveCounts(ArrayList<LeaveCounts> LeaveCounts) {
        this.LeaveCounts = LeaveCounts;
    }


}

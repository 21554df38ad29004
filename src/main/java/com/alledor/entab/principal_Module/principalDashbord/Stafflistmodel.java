/*
 * Holds one serializable staff search result. The staff search adapter shows its search value and
 * sends its employee id and name to the profile screen.
 */
package com.alledor.entab.principal_Module.principalDashbord;

import java.io.Serializable;

public class Stafflistmodel implements Serializable {
    private int AcaStart;
    private String EmpCode;
    private int EmpID;
    private String EmpName;
    private int EmpUID;
    private int HodSchoolID;
    private int SchoolID;
    /**
     * The text the staff search adapter shows in each result row.
     */
    private String SearchValue;

    /**
     * Lists every field in one line, mainly useful for logging.
     */
    @Override
    public String toString() {
        return "Staff [AcaStart=" + AcaStart + ", EmpCode=" + EmpCode + ", EmpID=" + EmpID + ", EmpName=" + EmpName
                + ", EmpUID=" + EmpUID + ", HodSchoolID=" + HodSchoolID + ", SchoolID=" + SchoolID + ", SearchValue="
                + SearchValue + "]";
    }

    public int getAcaStart() {
        return AcaStart;
    }

    public void setAcaStart(int acaStart) {
        AcaStart = acaStart;
    }

    public String getEmpCode() {
        return EmpCode;
    }

    public void setEmpCode(String empCode) {
        EmpCode = empCode;
    }

    /**
     * Returned as an int; the adapter turns it into a string before putting it in an Intent.
     */
    public int getEmpID() {
        return EmpID;
    }

    public void setEmpID(int empID) {
        EmpID = empID;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public int getEmpUID() {
        return EmpUID;
    }

    public void setEmpUID(int empUID) {
        EmpUID = empUID;
    }

    public int getHodSchoolID() {
        return HodSchoolID;
    }

    public void setHodSchoolID(int hodSchoolID) {
        HodSchoolID = hodSchoolID;
    }

    public int getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(int schoolID) {
        SchoolID = schoolID;
    }

    public String getSearchValue() {
        return SearchValue;
    }

    public void setSearchValue(String searchValue) {
        SearchValue = searchValue;
    }
}

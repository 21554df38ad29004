/*
 * Holds DName, EmlID, EmpCode, MobNo, Name and EmployeeID as strings, all set by the constructor
 * and changeable through setters.
 */
package com.alledor.entab.principal_Module.principalModels;

import java.io.Serializable;

public class StaffDirectoryModel implements Serializable {

    private String DName;
    private String EmlID;
    private String EmpCode;
    private String MobNo;
    private String Name;

    /**
     * Separate from EmpCode; the two fields are set and read independently.
     */
    private String EmployeeID;

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public String getDName() {
        return DName;
    }

    public void setDName(String DName) {
        this.DName = DName;
    }

    public String getEmlID() {
        return EmlID;
    }

    public void setEmlID(String emlID) {
        EmlID = emlID;
    }

    public String getEmpCode() {
        return EmpCode;
    }

    public void setEmpCode(String empCode) {
        EmpCode = empCode;
    }

    public String getMobNo() {
        return MobNo;
    }

    public void setMobNo(String mobNo) {
        MobNo = mobNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * employeeID is the last argument. All six parameters are strings, so passing them in the
     * wrong order compiles and silently stores values in the wrong fields.
     */
    public StaffDirectoryModel(String DName, String emlID, String empCode, String mobNo, String name, String employeeID) {
        this.DName = DName;
        EmlID = emlID;
        EmpCode = empCode;
        MobNo = mobNo;
        Name = name;
        this.EmployeeID=employeeID;
    }
}

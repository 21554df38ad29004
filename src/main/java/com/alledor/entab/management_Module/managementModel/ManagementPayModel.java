/*
 * Serializable holder for one employee's pay figures: code, name, gross, net and total deduction,
 * all as strings. It has only the implicit no-argument constructor, so every field is null until
 * its setter is called.
 */
package com.alledor.entab.management_Module.managementModel;

import java.io.Serializable;

public class ManagementPayModel implements Serializable{
    private String EmployeeCode;
    private String EName;
    private String GrossPay;
    private String NetPay;

    public String getTotDed() {
        return TotDed;
    }

    public void setTotDed(String totDed) {
        TotDed = totDed;
    }

    private String TotDed;

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }

    public String getEName() {
        return EName;
    }

    public void setEName(String EName) {
        this.EName = EName;
    }

    public String getGrossPay() {
        return GrossPay;
    }

    public void setGrossPay(String grossPay) {
        GrossPay = grossPay;
    }

    public String getNetPay() {
        return NetPay;
    }

    public void setNetPay(String netPay) {
        NetPay = netPay;
    }
}

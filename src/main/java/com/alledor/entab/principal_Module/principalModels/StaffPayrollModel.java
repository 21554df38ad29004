/*
 * Holds one Xaxis value and three y values as strings, set by the constructor and changeable
 * through setters.
 */
package com.alledor.entab.principal_Module.principalModels;

import java.io.Serializable;

public class StaffPayrollModel implements Serializable {
    /**
     * Stored as text, so any numeric use needs parsing by the caller.
     */
    private String Xaxis;
    private  String Yaxis1;
    private String Yaxis2;
    private String Yaxis3;

    public String getXaxis() {
        return Xaxis;
    }

    public void setXaxis(String xaxis) {
        Xaxis = xaxis;
    }

    public String getYaxis1() {
        return Yaxis1;
    }

    public void setYaxis1(String yaxis1) {
        Yaxis1 = yaxis1;
    }

    public String getYaxis2() {
        return Yaxis2;
    }

    public void setYaxis2(String yaxis2) {
        Yaxis2 = yaxis2;
    }

    public String getYaxis3() {
        return Yaxis3;
    }

    public void setYaxis3(String yaxis3) {
        Yaxis3 = yaxis3;
    }

    /**
     * Takes x, then the three y values in order; unlike StaffAttendanceModel, there is no fourth y
     * value or group.
     */
    public StaffPayrollModel(String xaxis, String yaxis1, String yaxis2, String yaxis3) {
        Xaxis = xaxis;
        Yaxis1 = yaxis1;
        Yaxis2 = yaxis2;
        Yaxis3 = yaxis3;
    }
}

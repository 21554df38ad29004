/*
 * Holds one Xaxis value, up to four y values and an optional group, all strings. The six-argument
 * constructor fills group; the five-argument one leaves it null, so anything reading getGroup must
 * cope with null.
 */
package com.alledor.entab.principal_Module.principalModels;

import java.io.Serializable;

public class StaffAttendanceModel implements Serializable {
    /**
     * Values are text; a caller needing numbers must parse the y values, handling null or empty
     * strings first.
     */
    private String Xaxis;
    private  String Yaxis1;
    private String Yaxis2;
    private String Yaxis3;
    private String Yaxis4;
    /**
     * Set only by the six-argument constructor or by setGroup.
     */
    private String group;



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

    public String getYaxis4() {
        return Yaxis4;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setYaxis4(String yaxis4) {
        Yaxis4 = yaxis4;
    }


    public StaffAttendanceModel(String xaxis, String yaxis1, String yaxis2, String yaxis3, String yaxis4, String group) {
        Xaxis = xaxis;
        Yaxis1 = yaxis1;
        Yaxis2 = yaxis2;
        Yaxis3 = yaxis3;
        Yaxis4 = yaxis4;
        this.group = group;
    }

    public StaffAttendanceModel(String xaxis, String yaxis1, String yaxis2, String yaxis3, String yaxis4) {
        Xaxis = xaxis;
        Yaxis1 = yaxis1;
        Yaxis2 = yaxis2;
        Yaxis3 = yaxis3;
        Yaxis4 = yaxis4;
    }
}

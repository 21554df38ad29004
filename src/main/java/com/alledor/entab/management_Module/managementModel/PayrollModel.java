/*
 * Serializable holder for one payroll month: action, gross, month, net and total deduction, all as
 * strings. The constructor sets all five; gross and total deduction have no setters, so they keep
 * the constructor values, while action, month and net can be replaced later.
 */
package com.alledor.entab.management_Module.managementModel;

import java.io.Serializable;

public class PayrollModel implements Serializable {

    private String Action;
    private String Gross;
    private String Month;
    private String Net;
    private String TotalDed;

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getGross() {
        return Gross;
    }


    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public String getNet() {
        return Net;
    }

    public void setNet(String net) {
        Net = net;
    }

    public String getTotalDed() {
        return TotalDed;
    }

    public PayrollModel(String Action,String Gross,String Month,String Net,String TotalDed){
        this.Action=Action;
        this.Gross=Gross;
        this.Month=Month;
        this.Net=Net;
        this.TotalDed=TotalDed;

    }
}

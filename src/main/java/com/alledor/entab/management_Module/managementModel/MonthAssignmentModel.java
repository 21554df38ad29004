/*
 * Serializable holder for a per-month count tied to a user type, with the count, month name, month
 * id and user type kept as strings. The month id has no setter, so it stays as passed to the
 * constructor; the other three values can be replaced later.
 */
package com.alledor.entab.management_Module.managementModel;

import java.io.Serializable;

public class MonthAssignmentModel implements Serializable {

    private String Count;
    private String Month;
    private String MonthID;
    private String Usertype;

    public MonthAssignmentModel(String Count,String month,String monthID,String Usertype){
        this.Count=Count;
        this.Month=month;
        this.MonthID=monthID;
        this.Usertype=Usertype;
    }



    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }



    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }


    public String getMonthID() {
        return MonthID;
    }


    public String getUsertype() {
        return Usertype;
    }

    public void setUsertype(String usertype) {
        Usertype = usertype;
    }





}

/*
 * Serializable holder for one monthly collection entry: an amount, a pay mode and a month name,
 * all strings. The constructor sets all three and each has a setter, so any of them can be
 * replaced afterwards.
 */
package com.alledor.entab.management_Module.managementModel;

import java.io.Serializable;

public class MonthlyCollectModel implements Serializable {
    private String Amount;

    public void setPayMode(String payMode) {
        PayMode = payMode;
    }

    public void setMName(String MName) {
        this.MName = MName;
    }

    private String PayMode;
    private String MName;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getPayMode() {
        return PayMode;
    }

    public String getMName() {
        return MName;
    }

    public MonthlyCollectModel(String amount, String payMode, String MName){
        this.Amount=amount;
        this.PayMode=payMode;
        this.MName=MName;



    }
}

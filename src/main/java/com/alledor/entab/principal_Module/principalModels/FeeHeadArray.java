/*
 * Holds five mutable strings with getters and setters. Only the default constructor exists, so
 * every field is null until its setter is called.
 */
package com.alledor.entab.principal_Module.principalModels;

import java.io.Serializable;

public class FeeHeadArray implements Serializable {
    private String HeadName;
    private String Amount;
    /**
     * PClass, FeeHeadID and Pay are package-private, so other classes in this package can read and
     * write them directly, without the setters.
     */
    String PClass;
    String FeeHeadID;
    String Pay;

    public String getHeadName() {
        return HeadName;
    }

    public void setHeadName(String headName) {
        HeadName = headName;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getPClass() {
        return PClass;
    }

    public void setPClass(String PClass) {
        this.PClass = PClass;
    }

    public String getFeeHeadID() {
        return FeeHeadID;
    }

    public void setFeeHeadID(String feeHeadID) {
        FeeHeadID = feeHeadID;
    }

    public String getPay() {
        return Pay;
    }

    public void setPay(String pay) {
        Pay = pay;
    }

}

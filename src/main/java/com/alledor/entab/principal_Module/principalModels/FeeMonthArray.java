/*
 * Has the same five fields as FeeHeadArray, but its only constructor fills PClass, Pay and
 * FeeHeadID. HeadName and Amount stay null until their setters are called.
 */
package com.alledor.entab.principal_Module.principalModels;

import java.io.Serializable;

public class FeeMonthArray implements Serializable {
    private String HeadName;
    private String Amount;
    /**
     * Package-private, so code in the same package may assign these directly.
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

    /**
     * The argument order is PClass, pay, feeHeadID, which differs from the field declaration
     * order; all three are strings, so a mix-up compiles.
     */
    public FeeMonthArray(String PClass, String pay, String feeHeadID) {
        this.PClass = PClass;
        Pay = pay;
        FeeHeadID = feeHeadID;
    }
}

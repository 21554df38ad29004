/*
 * Serializable row for one fee head. The constructor sets the name, amount and id, while PClass,
 * FeeHeadID and Pay stay null until their setters are called. The amount is kept as text, so
 * whoever reads it does any number parsing.
 */
package com.alledor.entab.management_Module.managementActivities;

import java.io.Serializable;

public class FeeGeadDetail implements Serializable {
    private String HeadName;
    private String Amount;

    String PClass,FeeHeadID,Pay;


    public void setHeadName(String headName) {
        HeadName = headName;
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

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    private String ID;

    /**
     * Sets only HeadName, Amount and ID; the three package-private fields are filled later through
     * their setters if they are needed.
     */
    public FeeGeadDetail(String headName, String amount,String id) {
        HeadName = headName;
        Amount = amount;
        ID=id;
    }

    public String getHeadName() {
        return HeadName;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }

}

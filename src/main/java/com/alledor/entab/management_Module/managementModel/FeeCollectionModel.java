/*
 * Serializable holder for one fee-collection row, all values kept as strings. Two constructors
 * fill overlapping fields: one stores InstallmentID but no due or balance amounts, the other
 * stores DueAmount and Balance but no InstallmentID, so the field the constructor skips stays
 * null. Amount, Balance and SName can be changed after construction through setters; the other
 * fields are fixed at construction. Being Serializable, instances can be placed in an Intent or
 * Bundle.
 */
package com.alledor.entab.management_Module.managementModel;

import java.io.Serializable;

public class FeeCollectionModel implements Serializable
{
    private String ClassID;
    private String DueAmount;
    private String Balance;

    public String getInstallmentID() {
        return InstallmentID;
    }

    public String getDueAmount() { return DueAmount; }
    public String getBalance() { return Balance; }
    public void setBalance(String balance) { Balance = balance; }

    private String InstallmentID;

    public String getSectionID() {
        return SectionID;
    }

    private String SectionID;
    public String getClassID() { return ClassID; }
    private String ADmissionNo;

    public String getADmissionNo() {
        return ADmissionNo;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    private String Amount;

    public String getHeadName() {
        return HeadName;
    }

    private String HeadName;

    public String getSName() {
        return SName;
    }

    public void setSName(String SName)
    { this.SName = SName;
    }

    private String SName;
    /**
     * These four package-private fields are set by both constructors but have no accessors in this
     * class.
     */
    String InstallmentName;
    String PayMode;
    String RecDate;
    String ReceiptNo;

    public String getUserName() {
        return UserName;
    }

    private String UserName;

    public String getClasses() { return Classes; }
    private String Classes;

    /**
     * Takes 13 strings; DueAmount and Balance are left null. Because every parameter is a String,
     * arguments passed in the wrong position compile and are silently stored in the wrong field.
     */
    public FeeCollectionModel(String ADmissionNo,String Amount,String classid,String sectionid,String Classes,String HeadName,String InstallmentName,String InstallmentID,String PayMode,String RecDate,String ReceiptNo,String SName,String UserName){
        this.ClassID=classid;
        this.SectionID=sectionid;
        this.ADmissionNo=ADmissionNo;
        this.Amount=Amount;
        this.Classes=Classes;
        this.InstallmentID=InstallmentID;
        this.HeadName=HeadName;
        this.InstallmentName=InstallmentName;
        this.PayMode=PayMode;
        this.RecDate=RecDate;
        this.ReceiptNo=ReceiptNo;
        this.SName=SName;
        this.UserName=UserName;
    }


    /**
     * Takes 14 strings, with DueAmount and BalanceAmount right after Amount; InstallmentID is left
     * null. The argument order differs from the 13-argument constructor, so the two cannot be
     * swapped by dropping arguments.
     */
    public FeeCollectionModel(String ADmissionNo,String Amount,String DueAmount,String BalanceAmount,String classid,String sectionid,String Classes,     String HeadName,String InstallmentName,String PayMode,String RecDate,String ReceiptNo,String SName,String UserName){
        this.ClassID=classid;
        this.SectionID=sectionid;
        this.DueAmount=DueAmount;
        this.Balance=BalanceAmount;
        this.ADmissionNo=ADmissionNo;
        this.Amount=Amount;
        this.Classes=Classes;
        this.HeadName=HeadName;
        this.InstallmentName=InstallmentName;
        this.PayMode=PayMode;
        this.RecDate=RecDate;
        this.ReceiptNo=ReceiptNo;
        this.SName=SName;
        this.UserName=UserName;
    }
}

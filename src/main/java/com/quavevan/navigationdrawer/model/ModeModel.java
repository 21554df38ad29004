/*
 * Stores each of its four values as text exactly as set. totalpay is its own field and is not
 * computed from paymode_charges and service_tax here, so the three can disagree.
 */
package com.quavevan.navigationdrawer.model;

/**
 * One payment mode with its charges, service tax and the total to pay.
 */
public class ModeModel {
    private String paymode;
    private String paymode_charges;
    private String service_tax;
    private String totalpay;

    public String getPaymode() {
        return paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode;
    }

    public void setPaymode_charges(String paymode_charges) {
        this.paymode_charges = paymode_charges;
    }

    public void setService_tax(String service_tax) {
        this.service_tax = service_tax;
    }

    public String getTotalpay() {
        return totalpay;
    }

    public void setTotalpay(String totalpay) {
        this.totalpay = totalpay;
    }
}

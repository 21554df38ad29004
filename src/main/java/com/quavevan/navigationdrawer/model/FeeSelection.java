/*
 * Holds one fee instalment as text fields and an int selection flag, read and written through
 * plain getters and setters that do no parsing or checks.
 */
package com.quavevan.navigationdrawer.model;

/**
 * One fee instalment offered for payment. selection is 1 when the instalment is chosen, else 0.
 */
public class FeeSelection {
    private String sno;
    private String installmen_id;
    private String installment;
    /**
     * amount, latetime, cheque_b_fine and total are all Strings, so any sum across instalments has
     * to parse them first, and a null or non-numeric value is stored exactly as given.
     */
    private String amount;
    private String latetime;
    private String cheque_b_fine;
    private String total;
    /**
     * Defaults to 0, so a freshly built instalment counts as not chosen until setSelection(1) is
     * called.
     */
    private int selection;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getInstallmen_id() {
        return installmen_id;
    }

    public void setInstallmen_id(String installmen_id) {
        this.installmen_id = installmen_id;
    }

    public String getInstallment() {
        return installment;
    }

    public void setInstallment(String installment) {
        this.installment = installment;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLatetime() {
        return latetime;
    }

    public void setLatetime(String latetime) {
        this.latetime = latetime;
    }

    public String getCheque_b_fine() {
        return cheque_b_fine;
    }

    public void setCheque_b_fine(String cheque_b_fine) {
        this.cheque_b_fine = cheque_b_fine;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }
}

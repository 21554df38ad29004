/*
 * Holds one fee entry for an installment month: expected, concession, paid and due amounts plus an
 * id, all kept as strings with plain getters and setters. Nothing here computes one amount from
 * another, so whatever values are set are stored as given. Equality and hashing cover all six
 * fields, unlike the staff models, which key on id and name only.
 */
package com.quavevan.navigationdrawer.model.staff;

public class FinanceModel {
    private String id;
    /**
     * The amounts are text, so equality compares exact strings: "100" and "100.00" are treated as
     * different.
     */
    private String concession_fee;
    private String feepaid;
    private String installment_month;
    private String duefee;
    private String expectedfee;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstallment_month() {
        return installment_month;
    }

    public void setInstallment_month(String installment_month) {
        this.installment_month = installment_month;
    }

    public String getExpectedfee() {
        return expectedfee;
    }

    public void setExpectedfee(String expectedfee) {
        this.expectedfee = expectedfee;
    }

    public String getConcession_fee() {
        return concession_fee;
    }

    public void setConcession_fee(String concession_fee) {
        this.concession_fee = concession_fee;
    }

    public String getFeepaid() {
        return feepaid;
    }

    public void setFeepaid(String feepaid) {
        this.feepaid = feepaid;
    }

    public String getDuefee() {
        return duefee;
    }

    public void setDuefee(String duefee) {
        this.duefee = duefee;
    }

    @Override
    public boolean equals(Object obj) {
        // Every field must match and be set on this object; && stops at the first mismatch, and
        // obj is cast directly.
        return id.equals(((FinanceModel) obj).id)&&
                installment_month.equals(((FinanceModel) obj).installment_month)&&
                expectedfee.equals(((FinanceModel) obj).expectedfee)&&
                concession_fee.equals(((FinanceModel) obj).concession_fee)&&
                feepaid.equals(((FinanceModel) obj).feepaid)&&
                duefee.equals(((FinanceModel) obj).duefee);
    }

    @Override
    public int hashCode() {
        // Product of all six string hashes, wrapping on int overflow, so it stays consistent with
        // equals over the same fields.
        return id.hashCode()*installment_month.hashCode() *expectedfee.hashCode() *concession_fee.hashCode() *feepaid.hashCode() *duefee.hashCode();
    }
}

/*
 * Mutable holder of one approval remark's strings, with no checks. PLessionPlanCreaterAdapter
 * shows Caption and TeacherRemark, uses Key to index typed text, and seeds that text from
 * OtherRemarks, treating null as empty.
 */
package com.alledor.entab.principal_Module.lessionplan.modellession;

public class LPApprovalRemark {

    private String Caption;
    /**
     * PLessionPlanCreaterAdapter uses this as its map key, so remarks with equal keys share one
     * stored text.
     */
    private String Key;
    private String OtherRemarks;
    private String TeacherRemark;

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String Caption) {
        this.Caption = Caption;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getOtherRemarks() {
        return OtherRemarks;
    }

    public void setOtherRemarks(String OtherRemarks) {
        this.OtherRemarks = OtherRemarks;
    }

    public String getTeacherRemark() {
        return TeacherRemark;
    }

    public void setTeacherRemark(String TeacherRemark) {
        this.TeacherRemark = TeacherRemark;
    }

}

/*
 * Three-string remark record (SrNo, RemarkDate, RemarkBy) with no checks. LessionPlanPopUpAdapter
 * shows each field verbatim, so the date appears in whatever form it was stored.
 */
package com.alledor.entab.principal_Module.lessionplan.modellession;

public class Remark {

    private String RemarkBy;
    private String RemarkDate;
    private String SrNo;

    public String getRemarkBy() {
        return RemarkBy;
    }

    public void setRemarkBy(String RemarkBy) {
        this.RemarkBy = RemarkBy;
    }

    public String getRemarkDate() {
        return RemarkDate;
    }

    public void setRemarkDate(String RemarkDate) {
        this.RemarkDate = RemarkDate;
    }

    public String getSrNo() {
        return SrNo;
    }

    public void setSrNo(String SrNo) {
        this.SrNo = SrNo;
    }

}

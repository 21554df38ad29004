/*
 * Response-style container pairing three status strings with payloads. Unlike UniqueResponse, both
 * remark lists hold Remark items, and the detail fields stay untyped Object, so callers must cast
 * LessonPlanDetail and each LessonPlanDetails element themselves. LessionPlanPopUpAdapter renders
 * a List<Remark>, which either list here can feed.
 */
package com.alledor.entab.principal_Module.lessionplan.modellession;

import java.util.List;

public class PopuMainFillter {

    private String Error;
    private String ResponseCode;
    private String Result;
    /**
     * Untyped; any object can be stored and callers must cast when reading.
     */
    private Object Value;
    /**
     * Each Remark keeps only SrNo, RemarkDate and RemarkBy, so any other per-remark data cannot be
     * held in this shape.
     */
    private List<Remark> LPApprovalRemarks;
    private List<Remark> LPHisRemarks;
    private Object LessonPlanDetail;
    private List<Object> LessonPlanDetails;

    public String getError() {
        return Error;
    }

    public void setError(String Error) {
        this.Error = Error;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String ResponseCode) {
        this.ResponseCode = ResponseCode;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public Object getValue() {
        return Value;
    }

    public void setValue(Object Value) {
        this.Value = Value;
    }

    public List<Remark> getLPApprovalRemarks() {
        // Returns the stored reference, so changes to the returned list change this object's list.
        return LPApprovalRemarks;
    }

    public void setLPApprovalRemarks(List<Remark> LPApprovalRemarks) {
        this.LPApprovalRemarks = LPApprovalRemarks;
    }

    public List<Remark> getLPHisRemarks() {
        return LPHisRemarks;
    }

    public void setLPHisRemarks(List<Remark> LPHisRemarks) {
        this.LPHisRemarks = LPHisRemarks;
    }

    public Object getLessonPlanDetail() {
        return LessonPlanDetail;
    }

    public void setLessonPlanDetail(Object LessonPlanDetail) {
        this.LessonPlanDetail = LessonPlanDetail;
    }

    public List<Object> getLessonPlanDetails() {
        return LessonPlanDetails;
    }

    public void setLessonPlanDetails(List<Object> LessonPlanDetails) {
        this.LessonPlanDetails = LessonPlanDetails;
    }

}

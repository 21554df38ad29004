/*
 * Same envelope shape as PopuMainFillter but with typed payloads: LessonPlanDetail is a
 * LessonPlanDetail and LPApprovalRemarks holds LPApprovalRemark items, the type
 * PLessionPlanCreaterAdapter takes. LPHisRemarks and LessonPlanDetails stay untyped Object lists.
 * Getters return the stored references directly, so changing a returned list or detail changes
 * this object too.
 */
package com.alledor.entab.principal_Module.lessionplan.modellession;

import java.util.List;

public class UniqueResponse {

    private String Error;
    private String ResponseCode;
    private String Result;
    private Object Value;
    /**
     * The field shares its class's name; in a type position the name means the class, but in an
     * expression such as LessonPlanDetail.x inside this class it refers to the field.
     */
    private LessonPlanDetail LessonPlanDetail;
    /**
     * PLessionPlanCreaterAdapter's constructor takes an ArrayList, so this list must be an
     * ArrayList or be copied into one before being passed.
     */
    private List<LPApprovalRemark> LPApprovalRemarks;
    /**
     * Elements are untyped; callers must cast each one.
     */
    private List<Object> LPHisRemarks;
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

    public LessonPlanDetail getLessonPlanDetail() {
        return LessonPlanDetail;
    }

    public void setLessonPlanDetail(LessonPlanDetail LessonPlanDetail) {
        this.LessonPlanDetail = LessonPlanDetail;
    }

    public List<LPApprovalRemark> getLPApprovalRemarks() {
        return LPApprovalRemarks;
    }

    public void setLPApprovalRemarks(List<LPApprovalRemark> LPApprovalRemarks) {
        this.LPApprovalRemarks = LPApprovalRemarks;
    }

    public List<Object> getLPHisRemarks() {
        return LPHisRemarks;
    }

    public void setLPHisRemarks(List<Object> LPHisRemarks) {
        this.LPHisRemarks = LPHisRemarks;
    }

    public List<Object> getLessonPlanDetails() {
        return LessonPlanDetails;
    }

    public void setLessonPlanDetails(List<Object> LessonPlanDetails) {
        this.LessonPlanDetails = LessonPlanDetails;
    }

}

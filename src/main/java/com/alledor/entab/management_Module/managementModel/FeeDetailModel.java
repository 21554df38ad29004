/*
 * Serializable holder for a fee detail row keyed by class, with the pay amount as a string. The
 * three-argument constructor leaves SectionID and ClassID null, the five-argument one sets both,
 * and neither sets FeeInstallmentID, which only its setter fills.
 */
package com.alledor.entab.management_Module.managementModel;

import java.io.Serializable;

public class FeeDetailModel implements Serializable {

    private String FeeInstallmentID;
    public String getFeeInstallmentID() {
        return FeeInstallmentID;
    }

    public void setFeeInstallmentID(String feeInstallmentID) {
        FeeInstallmentID = feeInstallmentID;
    }

    private String Classes;

    public String getID() {
        return ID;
    }

    private String ID;

    public String getSectionID() {
        return SectionID;
    }

    private String SectionID;

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    private String ClassID;

    private String Pay;

    /**
     * Leaves SectionID, ClassID and FeeInstallmentID null until their setters are called.
     */
    public FeeDetailModel(String classes, String pay, String id){
        this.Classes=classes;
        this.Pay=pay;
        this.ID=id;
    }

    public void setClasses(String classes) {
        Classes = classes;
    }

    public void setSectionID(String sectionID) {
        SectionID = sectionID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Parameter order is classes, pay, id, sectionId, classId.
     */
    public FeeDetailModel(String classes, String pay, String id, String sectionId, String classId){
        this.Classes=classes;
        this.Pay=pay;
        this.ID=id;
        this.SectionID=sectionId;
        this.ClassID=classId;
    }

    public String getClasses() { return Classes; }


    public String getPay() {
        return Pay;
    }

    public void setPay(String pay) {
        Pay = pay;
    }



}

/*
 * Serializable holder for a per-class student count row: active, new and TC counts, the class
 * name, a class id and three flags, all strings. The two constructors fill different subsets, so a
 * caller reading a field must know which constructor built the object.
 */
package com.alledor.entab.management_Module.managementModel;

import java.io.Serializable;

public class StudentDetailModel implements Serializable {

    private String Active;
    private String ClassID;

    public String getClassID() {
        return ClassID;
    }

    public String getMFlag() {
        return MFlag;
    }

    private String MFlag;

    public String getTFlag() {
        return TFlag;
    }

    private String TFlag;

    public String getWFlag() {
        return WFlag;
    }

    private String WFlag;


    private String Classes;
    private String New;
    private String TC;

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    public String getClasses() { return Classes; }


    public String getNew() {
        return New;
    }

    public void setNew(String aNew) {
        New = aNew;
    }

    public String getTC() {
        return TC;
    }

    public void setTC(String TC) {
        this.TC = TC;
    }

    /**
     * Seven-argument form sets the three flags but leaves ClassID null.
     */
    public StudentDetailModel(String Active, String Classes, String New, String TC, String MFlag, String TFlag, String WFlag) {
        this.Active=Active;
        this.Classes=Classes;
        this.New=New;
        this.TC=TC;
        this.MFlag=MFlag;
        this.TFlag=TFlag;

        this.WFlag=WFlag;

    }

    /**
     * Five-argument form sets ClassID but leaves MFlag, TFlag and WFlag null.
     */
    public StudentDetailModel(String Active, String Classes, String New, String TC, String classId){
        this.Active=Active;
        this.Classes=Classes;
        this.New=New;
        this.TC=TC;
        this.ClassID=classId;
    }



}

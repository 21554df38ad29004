/*
 * Holder for one row of the strength analysis: a group name, four counts kept as strings, a year
 * and a colour. Unlike most holders in this package it is not Serializable, so it cannot be placed
 * in an Intent or Bundle as Serializable. The dashboard builds rows with the no-argument
 * constructor and setters, while the six-argument constructor fills everything except the colour.
 */
package com.alledor.entab.management_Module.managementModel;

public class StrengthAnalysisModel {
    private String GroupName;
    private String Active;
    private String Dropout;
    private String NEW;
    private String TC;
    private String year;
    /**
     * Plain int, so it reads 0 until setColor is called; neither constructor sets it.
     */
    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }




    public StrengthAnalysisModel(String GroupName, String Active, String Dropout,String NEW,String TC,String year) {
        this.GroupName=GroupName;
        this.Active=Active;
        this.Dropout=Dropout;
        this.NEW=NEW;
        this.TC=TC;
        this.year=year;
    }

    /**
     * Leaves every field null and the colour 0; callers fill what they need through setters.
     */
    public StrengthAnalysisModel() {

    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    public String getDropout() {
        return Dropout;
    }

    public void setDropout(String dropout) {
        Dropout = dropout;
    }

    public String getNEW() {
        return NEW;
    }

    public void setNEW(String NEW) {
        this.NEW = NEW;
    }

    public String getTC() {
        return TC;
    }

    public void setTC(String TC) {
        this.TC = TC;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

}

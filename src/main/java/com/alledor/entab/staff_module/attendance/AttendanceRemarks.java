/*
 * One attendance remark option: a numeric id, its text, a type, a color value and an IsShow flag
 * held as a String, plus a selected flag. Being Serializable lets it travel inside
 * AttendanceLayout's remark list.
 */
package com.alledor.entab.staff_module.attendance;

import java.io.Serializable;

public class AttendanceRemarks implements Serializable {

    public int AttRemarkID;
    /**
     * IsShow is a String, not a boolean, and nothing in this class interprets it.
     */
    public String AttRemarks, TypeAtte, ColorValue, IsShow;
    /**
     * Private while the other fields are public; not transient, so it is serialized with the rest.
     */
    private boolean selected;

    public AttendanceRemarks(int attRemarkID, String attRemarks, String typeAtte, String colorValue, String isShow,boolean selected) {
        AttRemarkID = attRemarkID;
        AttRemarks = attRemarks;
        TypeAtte = typeAtte;
        ColorValue = colorValue;
        IsShow = isShow;
        this.selected=selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getAttRemarkID() {
        return AttRemarkID;
    }

    public void setAttRemarkID(int attRemarkID) {
        this.AttRemarkID = attRemarkID;
    }

    public String getAttRemarks() {
        return AttRemarks;
    }

    public void setAttRemarks(String attRemarks) {
        this.AttRemarks = attRemarks;
    }

    public String getTypeAtte() {
        return TypeAtte;
    }

    public void setTypeAtte(String typeAtte) {
        this.TypeAtte = typeAtte;
    }

    public String getColorValue() {
        return ColorValue;
    }

    public void setColorValue(String colorValue) {
        this.ColorValue = colorValue;
    }

    public String getIsShow() {
        return IsShow;
    }

    public void setIsShow(String isShow) {
        this.IsShow = isShow;
    }

}

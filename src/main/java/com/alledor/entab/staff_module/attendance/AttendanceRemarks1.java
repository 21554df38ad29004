/*
 * Holds a remark's id, text, color value and show flag like AttendanceRemarks, but has no type or
 * selection flag, is not Serializable, and keeps its fields private behind accessors.
 */
package com.alledor.entab.staff_module.attendance;

public class AttendanceRemarks1 {

    /**
     * An Integer rather than an int, so it may be null and getAttRemarkID can return null.
     */
    private Integer attRemarkID;
    private String attRemarks;
    private String colorValue;
    private String isShow;

    public AttendanceRemarks1(Integer attRemarkID, String attRemarks, String colorValue, String isShow) {
        this.attRemarkID = attRemarkID;
        this.attRemarks = attRemarks;
        this.colorValue = colorValue;
        this.isShow = isShow;
    }

    public Integer getAttRemarkID() {
        return attRemarkID;
    }

    public void setAttRemarkID(Integer attRemarkID) {
        this.attRemarkID = attRemarkID;
    }

    public String getAttRemarks() {
        return attRemarks;
    }

    public void setAttRemarks(String attRemarks) {
        this.attRemarks = attRemarks;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }
}

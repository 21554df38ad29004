/*
 * Has the same three String fields as AttendanceCountModel. StudentAttCountShowAdapter passes a
 * non-empty colorValue to Color.parseColor, so that value has to be a form parseColor accepts,
 * such as "#RRGGBB".
 */
package com.alledor.entab.staff_module.attendance;

public class LstCount {
    private String caption;
    private String colorValue;
    private String value;

    public LstCount(String caption, String colorValue, String value) {
        this.caption = caption;
        this.colorValue = colorValue;
        this.value = value;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

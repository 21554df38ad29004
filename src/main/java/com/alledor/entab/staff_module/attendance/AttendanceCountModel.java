/*
 * Holds a caption, a color value and a count value, all as Strings, with getters and setters that
 * accept any value, including null.
 */
package com.alledor.entab.staff_module.attendance;

public class AttendanceCountModel {

    private String caption;
    /**
     * Stored exactly as given; nothing here checks that it is a valid color string.
     */
    private String colorValue;
    private String value;

    public AttendanceCountModel(String caption, String colorValue, String value) {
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

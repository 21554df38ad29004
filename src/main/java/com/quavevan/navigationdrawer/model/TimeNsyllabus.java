/*
 * Stores one entry's values as text exactly as set, with no checks or parsing.
 */
package com.quavevan.navigationdrawer.model;

/**
 * One time table or syllabus entry: title, date and up to three file paths.
 */
public class TimeNsyllabus {
    private String id;
    private String title;
    /**
     * v_date is text, so its format is whatever the setter was given.
     */
    private String v_date;
    /**
     * The three paths are separate fields rather than a list, so an entry with fewer files leaves
     * the later paths null, and readers must check each one.
     */
    private String path_1;
    private String path_2;
    private String path_3;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getV_date() {
        return v_date;
    }

    public void setV_date(String v_date) {
        this.v_date = v_date;
    }

    public String getPath_1() {
        return path_1;
    }

    public void setPath_1(String path_1) {
        this.path_1 = path_1;
    }

    public String getPath_2() {
        return path_2;
    }

    public void setPath_2(String path_2) {
        this.path_2 = path_2;
    }

    public String getPath_3() {
        return path_3;
    }

    public void setPath_3(String path_3) {
        this.path_3 = path_3;
    }
}

/*
 * Describes a dashboard tile: two tag strings, an int badge count, and an optional Integer image
 * value.
 */
package com.alledor.entab.model;

import java.io.Serializable;

public class DashboardModal implements Serializable {
    private  String Tag;
    private int Badge;
    /**
     * Img is a boxed Integer and stays null after the three-argument constructor; unboxing
     * getImg() to an int would then throw a NullPointerException.
     */
    private Integer Img;
    private String Tag1;

    /**
     * Takes tag first and tag1 second.
     */
    public DashboardModal(String tag, String tag1, int badge) {
        Tag = tag;
        Tag1 = tag1;
        Badge = badge;
    }

    /**
     * The order is reversed here: tag1 first, then tag, then the image and the badge.
     */
    public DashboardModal(String tag1,String tag, Integer img, int badge) {
        Tag1=tag1;
        Tag = tag;
        Img = img;
        Badge = badge;
    }

    public String getTag1() {
        return Tag1;
    }

    public int getBadge() {
        return Badge;
    }

    public String getTag() {
        return Tag;
    }

    public void setBadge(int badge) {
        Badge = badge;
    }



    public void setTag(String tag) {
        Tag = tag;
    }

    public Integer getImg() {
        return Img;
    }

    public void setImg(Integer img) {
        Img = img;
    }
}

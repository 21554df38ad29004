/*
 * Serializable wrapper around one image URL string, which is null until setImgulr is called.
 */
package com.alledor.entab.model;

import java.io.Serializable;

public class Imageurl implements Serializable {

    private String imgulr;

    public String getImgulr() {
        return imgulr;
    }

    public void setImgulr(String imgulr) {
        this.imgulr = imgulr;
    }
}

/*
 * Same shape as Teacherreview_model: an image URL paired with an optional in-memory Bitmap of that
 * image.
 */
package com.alledor.entab.model;

import android.graphics.Bitmap;

public class UploadedImage_assessmentWeb {

    private String aImageURl;

    private Bitmap btMap;

    public String getaImageURl() {
        return aImageURl;
    }

    public void setaImageURl(String aImageURl) {
        this.aImageURl = aImageURl;
    }

    public Bitmap getBtMap() {
        return btMap;
    }

    public void setBtMap(Bitmap btMap) {
        this.btMap = btMap;
    }
}

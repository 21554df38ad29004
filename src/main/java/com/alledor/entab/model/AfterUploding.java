/*
 * Mutable holder for one image's upload outcome: its URL, an in-memory Bitmap, upload and
 * success/failure strings, and an int counter, all set through setters after default construction.
 */
package com.alledor.entab.model;

import android.graphics.Bitmap;

public class AfterUploding {
    private String Status;
    private String aImageURl;
    /**
     * Holding the Bitmap reference keeps its pixel data reachable for as long as this object is.
     */
    private Bitmap btMap;
    private String imgUploaded;
    private String success;
    private String failed;
    private int sNO;

    /**
     * sNO reads 0 until setsNO is called.
     */
    public int getsNO() {
        return sNO;
    }

    public void setsNO(int sNO) {
        this.sNO = sNO;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getFailed() {
        return failed;
    }

    public void setFailed(String failed) {
        this.failed = failed;
    }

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

    public String getImgUploaded() {
        return imgUploaded;
    }

    public void setImgUploaded(String imgUploaded) {
        this.imgUploaded = imgUploaded;
    }
}

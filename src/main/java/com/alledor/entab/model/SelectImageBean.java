/*
 * Tracks per-image state while images are chosen and uploaded: the URL and Bitmap,
 * uploaded/success/failure strings, an int counter, a progress count and status text, display
 * text, a taking value and a boolean status. There is no constructor, so ints start at 0, status
 * at false and every String at null. Each field is read and written independently through its own
 * getter and setter.
 */
package com.alledor.entab.model;

import android.graphics.Bitmap;

public class SelectImageBean {
    private String aImageURl;
    /**
     * Holding the Bitmap reference keeps its pixels reachable for as long as this bean is.
     */
    private Bitmap btMap;
    private String imgUploaded;
    private String success;
    private String failed;
    private int sNO;
    /**
     * procount starts at 0, and its setter accepts any int with no range check.
     */
    private int  procount;
    private String progressBarstatus;
    /**
     * Initialised explicitly to false, which matches Java's default for boolean fields.
     */
    private boolean status=false;
    private String changetext;


    public String getChangetext() {
        return changetext;
    }

    public void setChangetext(String changetext) {
        this.changetext = changetext;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getProgressBarstatus() {
        return progressBarstatus;
    }

    public void setProgressBarstatus(String progressBarstatus) {
        this.progressBarstatus = progressBarstatus;
    }

    public int getProcount() {
        return procount;
    }

    public void setProcount(int procount) {
        this.procount = procount;
    }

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
    /**
     * takingValue is a free-form string with no validation in its setter.
     */
    private String takingValue;

    public String getTakingValue() {
        return takingValue;
    }

    public void setTakingValue(String takingValue) {
        this.takingValue = takingValue;
    }



}

/*
 * Holds one drawing entry: an int id, a title, the image bytes, a selection flag and an in-memory
 * Bitmap. Serialization keeps the bytes but not the Bitmap.
 */
package com.alledor.entab.staff_module.staffModel;

import android.graphics.Bitmap;

import java.io.Serializable;

public class DrawingListArray  implements Serializable {

    int id;
    String Tittle;
    byte[] arraybite;
    /**
     * This field is transient, so it is null after the object is deserialized; rebuild it from
     * arraybite when the image is needed.
     */
    transient Bitmap mbitmab;



    private boolean flag;

    public Bitmap getMbitmab() {
        return mbitmab;
    }

    public void setMbitmab(Bitmap mbitmab) {
        this.mbitmab = mbitmab;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public DrawingListArray() {
    }

    public DrawingListArray(int id, String tittle) {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTittle() {
        return Tittle;
    }

    public void setTittle(String tittle) {
        Tittle = tittle;
    }

    public byte[] getArraybite() {
        return arraybite;
    }

    public void setArraybite(byte[] arraybite) {
        this.arraybite = arraybite;
    }

    /**
     * The array reference is stored as given, so later writes to the caller's array show up here
     * too.
     */
    public DrawingListArray(int id, String tittle, byte[] arraybite) {
        this.id = id;
        Tittle = tittle;
        this.arraybite = arraybite;
    }
}

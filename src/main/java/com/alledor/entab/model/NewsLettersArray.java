/*
 * Serializable newsletter entry with a description, a URL and sno, all strings that are null until
 * set.
 */
package com.alledor.entab.model;

import java.io.Serializable;

public class NewsLettersArray implements Serializable {
    String Description;
    String Url;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * sno is kept as text, so any numbering it carries is not parsed or checked here.
     */
    String sno;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }
}

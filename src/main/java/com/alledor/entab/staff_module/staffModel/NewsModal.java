/*
 * Carries one news item as strings set once in the constructor and read through getters, so its
 * values stay fixed for the object's life. Being Serializable, it can go through Java object
 * serialization.
 */
package com.alledor.entab.staff_module.staffModel;

import java.io.Serializable;

public class NewsModal implements Serializable {
    private  String  title_news;
    private String class_name_news;
    /**
     * The from and to dates are plain strings with no parsing or range check here, so the caller
     * owns their format and order.
     */
    private String from_date;
    private String to_date;
    private String description_news;
    private String message_id_news;
    private String attachement;

    public String getTitle_news() {
        return title_news;
    }

    public String getClass_name_news() {
        return class_name_news;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public String getMessage_id_news() {
        return message_id_news;
    }

    public String getAttachement() {
        return attachement;
    }

    public String getDescription_news() {
        return description_news;
    }

    /**
     * All seven parameters are Strings taken by position, so swapped arguments compile unnoticed.
     * Keep the order title, class name, from date, to date, description, message id, attachment.
     */
    public NewsModal(String  title_news, String class_name_news, String from_date, String to_date, String description_news, String message_id_news,String attachement) {
        this.title_news =title_news;
        this.class_name_news = class_name_news;
        this.from_date = from_date;
        this.to_date = to_date;
        this.description_news = description_news;
        this.message_id_news = message_id_news;
        this.attachement = attachement;
    }
}

/*
 * Serializable value holder for one requisition's author, publisher, title and request date, all
 * stored as plain strings.
 */
package com.alledor.entab.principal_Module.principalActivities;

import java.io.Serializable;

/**
 * Being Serializable lets an instance be put in an Intent extra or a Bundle, as long as every
 * field stays serializable.
 */
public class Requisition  implements Serializable{
    private String Author,Publisher,Title,RequestDate;

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String getPublisher() {
        return Publisher;
    }

    public void setPublisher(String publisher) {
        Publisher = publisher;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getRequestDate() {
        return RequestDate;
    }

    public void setRequestDate(String requestDate) {
        RequestDate = requestDate;
    }

    /**
     * Takes the four values in field order; nothing is checked, so nulls are stored as given.
     */
    public Requisition(String author, String publisher, String title, String requestDate) {
        Author = author;
        Publisher = publisher;
        Title = title;
        RequestDate = requestDate;
    }
}

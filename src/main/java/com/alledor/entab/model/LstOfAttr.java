package com.alledor.entab.model;

/**
 * One display key and value pair from the LstOfAttr list of a student search result.
 */
public class LstOfAttr {
    private String displayKey;
    private String displayValue;

    public LstOfAttr(String displayKey, String displayValue) {
        this.displayKey = displayKey;
        this.displayValue = displayValue;
    }
}

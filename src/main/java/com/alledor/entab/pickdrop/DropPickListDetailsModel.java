/*
 * Holds one caption and value pair as strings, built either empty for setters or in one step
 * through the two-argument constructor.
 */
package com.alledor.entab.pickdrop;

public class DropPickListDetailsModel {

private String Caption,Value;

        public DropPickListDetailsModel() {

        }

    /**
     * Caption comes before Value, and both are Strings, so swapping them still compiles.
     */
    public DropPickListDetailsModel(String Caption, String Value) {
        super();
        this.Caption = Caption;
        this.Value = Value;
    }

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String Caption) {
        this.Caption = Caption;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }
}

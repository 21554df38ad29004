/*
 * Holds KeyText, Remarks, ValueCount and TextValue strings, all set through setters since only the
 * default constructor exists.
 */
package com.alledor.entab.principal_Module.principalModels;

import java.io.Serializable;

public class SchoolDetailsArray implements Serializable {
   String KeyText;
    String Remarks;
    String ValueCount;
    String TextValue;
    /**
     * SNO has no getter or setter; like the other package-private fields, it can only be reached
     * directly from within this package.
     */
    String SNO;


    public String getTextValue() {
        return TextValue;
    }

    public void setTextValue(String textValue) {
        TextValue = textValue;
    }

    public String getValueCount() {
        return ValueCount;
    }

    public void setValueCount(String valueCount) {
        ValueCount = valueCount;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getKeyText() {
        return KeyText;
    }

    public void setKeyText(String keyText) {
        KeyText = keyText;
    }

}

/*
 * Row model that pairs a field name and value with a boolean flag, plus class-section and subject
 * identifiers and names. The four public fields also have getters and setters, so direct access
 * and accessors change the same values. There is no constructor, so strings start null and the
 * flag starts false.
 */
package com.alledor.entab.model;

public class SmsModel {


    private String fieldName;
    private String fieldValue;
    /**
     * flag defaults to false until setFlag is called.
     */
    private boolean flag;
    /**
     * These fields are public, so callers can assign them directly and skip the setters, which do
     * no checking anyway.
     */
    public String classsectionId;
    public String subID;
    public String ClassSection;
    public String Subject;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getClasssectionId() {
        return classsectionId;
    }

    public void setClasssectionId(String classsectionId) {
        this.classsectionId = classsectionId;
    }

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }

    public String getClassSection() {
        return ClassSection;
    }

    public void setClassSection(String classSection) {
        ClassSection = classSection;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }
}

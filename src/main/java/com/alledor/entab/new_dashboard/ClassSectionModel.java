/*
 * Serializable holder for one class-and-section choice: its display label plus the class and
 * section ids.
 */
package com.alledor.entab.new_dashboard;

import java.io.Serializable;

public class ClassSectionModel implements Serializable {

    private String Classsec;
    private String ClassId;
    private String Sectionid;


    public ClassSectionModel(String classsec, String classId, String sectionid) {
        Classsec = classsec;
        ClassId = classId;
        Sectionid = sectionid;

    }

    /**
     * Leaves all three fields null until the setters are called.
     */
    public ClassSectionModel() {
    }

    public String getClasssec() {
        return Classsec;
    }

    public void setClasssec(String classsec) {
        Classsec = classsec;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getSectionid() {
        return Sectionid;
    }

    public void setSectionid(String sectionid) {
        Sectionid = sectionid;
    }


}

package com.alledor.entab.management_Module.managementModel;

/**
 * Class section choice: section id, class id and the section name shown.
 */
public class SectionModel {
    private String secID;
    private String classID;
    private String name;

    public SectionModel(String secID, String classID, String name) {
        this.secID = secID;
        this.classID = classID;
        this.name = name;
    }

    public String getSecID() {
        return secID;
    }

    public String getClassID() {
        return classID;
    }

    public String getName() {
        return name;
    }
}

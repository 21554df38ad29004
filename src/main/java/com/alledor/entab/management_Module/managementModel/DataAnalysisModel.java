package com.alledor.entab.management_Module.managementModel;

/**
 * Id and name of one user row in the management data analysis lists.
 */
public class DataAnalysisModel {
    private String id;
    private String name;

    public DataAnalysisModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }
}

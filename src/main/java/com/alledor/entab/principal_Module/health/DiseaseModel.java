/*
 * Holds one disease record made of a name, a year and remarks, filled by the constructor and read
 * through getters. It is Serializable so a list of these records can be placed in a fragment
 * argument Bundle.
 */
package com.alledor.entab.principal_Module.health;

import java.io.Serializable;

public class DiseaseModel implements Serializable {

    private String DiseaseName;

    public String getDiseaseName() {
        return DiseaseName;
    }

    private String Year;

    public String getYear() {
        return Year;
    }

    /**
     * This is the only setter, so the year is the only value that can change after construction.
     */
    public void setYear(String year) {
        Year = year;
    }

    private String DiseaseRemarks;

    public String getDiseaseRemarks() {
        return DiseaseRemarks;
    }

    /**
     * The parameters are name, year, remarks in that order.
     */
    public DiseaseModel(String DiseaseName, String year, String DiseaseRemarks) {

        this.DiseaseName = DiseaseName;
        this.Year = year;
        this.DiseaseRemarks = DiseaseRemarks;
    }

}

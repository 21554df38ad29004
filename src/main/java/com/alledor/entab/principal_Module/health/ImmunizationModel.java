/*
 * Holds one record with a name, a title, remarks and an optional medication. InjuryFragment and
 * InjuryAdapter also use it for injury records. The title and remarks have setters, while the name
 * and medication are fixed by the constructor. It is Serializable so lists of these records can be
 * passed in a fragment argument Bundle.
 */
package com.alledor.entab.principal_Module.health;

import java.io.Serializable;

public class ImmunizationModel implements Serializable {

    private String ImmunName;

    public String getImmunName() {
        return ImmunName;
    }

    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private String Remarks;

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    private String Medication;

    public String getMedication() {
        return Medication;
    }

    /**
     * This three-argument form leaves Medication null, so getMedication returns null for records
     * built this way.
     */
    public ImmunizationModel(String ImmunName, String Title, String Remarks) {

        this.ImmunName = ImmunName;
        this.Title = Title;
        this.Remarks = Remarks;
    }

    /**
     * The four-argument form also fills Medication, which the injury rows display in their extra
     * column.
     */
    public ImmunizationModel(String ImmunName, String Title, String Remarks, String Medication) {

        this.ImmunName = ImmunName;
        this.Title = Title;
        this.Remarks = Remarks;
        this.Medication = Medication;
    }
}

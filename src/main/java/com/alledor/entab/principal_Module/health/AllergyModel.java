/*
 * Holds one allergy record made of a name, a medicine and remarks. The values are set once in the
 * constructor and read through getters. It is Serializable so a list of these records can travel
 * inside a fragment argument Bundle.
 */
package com.alledor.entab.principal_Module.health;

import java.io.Serializable;

public class AllergyModel implements Serializable {

    private String AllergyName;

    public String getAllergyName() {
        return AllergyName;
    }

    private String AllergyRemarks;
    private String Medicne;

    public String getMedicne() {
        return Medicne;
    }


    public String getAllergyRemarks() {
        return AllergyRemarks;
    }

    /**
     * The parameter order is name, medicine, remarks, which differs from the order the fields are
     * declared in.
     */
    public AllergyModel(String AllergyName, String Medicne, String AllergyRemarks) {

        this.AllergyName = AllergyName;
        this.Medicne = Medicne;
        this.AllergyRemarks = AllergyRemarks;
    }

}

/*
 * Carries an ActionDate, Actionarea and ActionTakenBy as strings set once by the constructor; with
 * no setters, they are fixed after construction and read through the getters ending in 1.
 */
package com.alledor.entab.principal_Module.principalModels;

import java.io.Serializable;

public class DisciplineModel implements Serializable {
    private String ActionDate;
    private  String Actionarea;
    private String ActionTakenBy;

    public String getActionDate1() {
        return ActionDate;
    }

    public String getActionarea1() {
        return Actionarea;
    }

    public String getActionTakenBy1() {
        return ActionTakenBy;
    }

    /**
     * Arguments come in the order date, area, taken-by.
     */
    public DisciplineModel(String actionDate, String actionarea, String actionTakenBy) {
        ActionDate = actionDate;
        Actionarea = actionarea;
        ActionTakenBy = actionTakenBy;
    }


}

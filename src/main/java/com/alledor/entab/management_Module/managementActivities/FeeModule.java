/*
 * Serializable record pairing an int Classes with Pay and ID strings. Only the constructor sets
 * Classes, while Pay and ID can be changed later through their setters.
 */
package com.alledor.entab.management_Module.managementActivities;

import java.io.Serializable;

public class FeeModule implements Serializable {
    private int Classes;
    private String Pay,ID;


    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public FeeModule(int classes, String pay,String ID) {
        Classes = classes;
        Pay = pay;
        this.ID=ID;
    }

    public int getClasses() {
        return Classes;
    }


    public String getPay() {
        return Pay;
    }

    public void setPay(String pay) {
        Pay = pay;
    }

}

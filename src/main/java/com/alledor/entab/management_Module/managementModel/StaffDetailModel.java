/*
 * Serializable holder for a staff count row: active count, category, department and category id,
 * all strings. The constructor sets all four; department and category id have only getters, so
 * they stay as constructed, while active and category can be replaced later.
 */
package com.alledor.entab.management_Module.managementModel;

import java.io.Serializable;

public class StaffDetailModel implements Serializable {

    private String Active;
    private String Category;

    public String getCategoryID() {
        return CategoryID;
    }

    private String CategoryID;

    public String getDepart() {
        return Depart;
    }

    private String Depart;

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public StaffDetailModel(String Active,String Category,String Depart,String CategoryID){
        this.Active=Active;
        this.Category=Category;
        this.Depart=Depart;
        this.CategoryID=CategoryID;


    }
}

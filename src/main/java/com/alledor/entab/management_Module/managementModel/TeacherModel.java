/*
 * Serializable pair of a teacher's name and a class-section string, both set by the constructor
 * and replaceable through setters.
 */
package com.alledor.entab.management_Module.managementModel;

import java.io.Serializable;

public class TeacherModel implements Serializable {

    public String getClassSec() {
        return classSec;
    }

    public void setClassSec(String classSec) {
        this.classSec = classSec;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String classSec;
    private String name;

    public TeacherModel(String classSec,String name){
      this.classSec=classSec;
      this.name=name;
    }

}

package com.alledor.entab.management_Module.managementActivities;

/**
 * School picked in a school list: name, id and whether it is selected. The constructor takes the
 * name first; the "-Select School-" placeholders are built the same way.
 */
public class SchoolNameModel {
    private String name;
    private String id;
    private boolean flag;

    public SchoolNameModel(String name, String id, boolean flag) {
        this.name = name;
        this.id = id;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}

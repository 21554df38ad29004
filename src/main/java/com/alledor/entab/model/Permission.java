package com.alledor.entab.model;

/**
 * One app module of JGetPermissions: the module name and its flag, kept in
 * Constants.permissionArrayList.
 */
public class Permission {
    private String modulename;
    private String installmen_id;

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    public void setInstallmen_id(String installmen_id) {
        this.installmen_id = installmen_id;
    }
}

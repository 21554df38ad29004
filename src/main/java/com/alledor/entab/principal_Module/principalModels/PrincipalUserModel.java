/*
 * Holds UID, UserID and Username strings plus a selected flag, all set by the single constructor
 * and changeable through setters.
 */
package com.alledor.entab.principal_Module.principalModels;

import java.io.Serializable;

public class PrincipalUserModel implements Serializable {

    private String UserID;

    private String Username;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Flipped through setSelected, so a list can mark or unmark an entry in place without building
     * a new object.
     */
    private boolean selected;

    private String UID;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    /**
     * Parameters come as UID, userID, selected, username; the boolean in third place separates the
     * two string pairs.
     */
    public PrincipalUserModel(String UID, String userID, boolean selected, String username) {
        this.UID = UID;
        UserID = userID;
        this.selected = selected;
        Username = username;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }


}

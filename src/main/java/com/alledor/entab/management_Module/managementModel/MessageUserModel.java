/*
 * Serializable holder for a message recipient, pairing two identifiers and a display name with a
 * selection flag. The flag is the mutable state of interest: setSelected changes it after
 * construction and isSelected reads it back.
 */
package com.alledor.entab.management_Module.managementModel;

import java.io.Serializable;

public class MessageUserModel implements Serializable{
    private String UID;
  private String UserID,Username;
  private boolean selected;

    /**
     * Parameter order is UID, user id, selected flag, then name, so the boolean sits between the
     * string arguments.
     */
    public MessageUserModel(String UID, String userID,boolean selected,String Username)
    {
        this.UID=UID;
        this.UserID=userID;
        this.selected=selected;
        this.Username=Username;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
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

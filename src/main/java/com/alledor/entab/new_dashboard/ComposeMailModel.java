/*
 * Serializable recipient entry with a user id, a display name and a boolean flag that
 * ComposeMailAdapter uses as the default checked state of that row.
 */
package com.alledor.entab.new_dashboard;

import java.io.Serializable;

public class ComposeMailModel implements Serializable {
    private String UserID;
    private String UserName;
    private boolean flag;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public ComposeMailModel(String UserID, String UserName, boolean flag) {
        this.UserID = UserID;
        this.UserName = UserName;
        this.flag = flag;
    }

}

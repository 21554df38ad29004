/*
 * Data holder for one mail recipient: two identifiers, a display name, a user type and a flag that
 * MailAdapter2 uses as the row's checked state. It declares no equals or hashCode, so two
 * instances with identical fields are still distinct in sets.
 */
package com.alledor.entab.new_dashboard;

import java.io.Serializable;

public class MailModel  implements Serializable {

    private String UID;

    private String UserID;

    private String UserName;

    private String UserType;

    /**
     * True when the recipient is selected; toggled by the adapter's checkboxes and by
     * selectAll/UselectAll.
     */
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public MailModel(){}

    public MailModel(String UID, String userID, String userName, String userType, boolean flag) {
        this.UID = UID;
        this.UserID = userID;
        this.UserName = userName;
        this.UserType = userType;
        this.flag = flag;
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
        this.UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        this.UserType = userType;
    }
}

package com.alledor.entab.model;

/**
 * Message recipient row: user name, user id and whether it is selected.
 */
public class Model {
    private String name;
    private String msgID;
    private boolean selected;

    public Model(String name, String msgID, boolean selected) {
        this.name = name;
        this.msgID = msgID;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getMsgID() {
        return msgID;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

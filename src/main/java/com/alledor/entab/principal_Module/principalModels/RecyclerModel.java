package com.alledor.entab.principal_Module.principalModels;

/**
 * Item of a selectable list (student or employee): id, name and whether it is selected.
 */
public class RecyclerModel {
    private String id;
    private String name;
    private boolean selected;

    public RecyclerModel(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

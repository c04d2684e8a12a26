/*
 * A contact row in a selection list: id, name and icon are fixed at construction, and the check
 * flag is the only value that can change afterwards, through setCheck.
 */
package com.alrora.rhpopular.entity;

public class SelectContactEntity {
    private int id;
    private String name;
    private String icon;
    private boolean check;

    public SelectContactEntity(int id, String name, String icon, boolean check) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.check = check;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

/*
 * Selectable option built in code, not by Gson, with an id, an icon resource, a name, a value and
 * a checked flag. Only checked changes after construction.
 */
package com.alrora.rhpopular.entity;

public class RadioEntity {
    private int id;
    private int icon; // Drawable resource id, 0 = none.
    private String name;
    private String value;
    private boolean checked;

    public RadioEntity(int id, int icon, String name, String value, boolean checked) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.value = value;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes only this object; unchecking the other options in a group is left to the caller.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

/*
 * One item built in code through its only constructor, not by Gson: id, name, icon and a WatchEnum
 * type are fixed then, while three free-form string slots and a time string are filled in later
 * through setters. Serializable, so an item can be put in an Intent or Bundle.
 */
package com.alrora.rhpopular.entity;

import java.io.Serializable;

public class WatchEntity implements Serializable {
    private int id;
    private String name;
    private int icon; // Drawable resource id.
    private WatchEnum type;
    private String var1;
    private String var2;
    private String var3;
    private String time;

    public WatchEntity(int id, String name, int icon, WatchEnum type) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public WatchEnum getType() {
        return type;
    }

    public String getVar1() {
        return var1;
    }

    public void setVar1(String var1) {
        this.var1 = var1;
    }

    public String getVar2() {
        return var2;
    }

    public void setVar2(String var2) {
        this.var2 = var2;
    }

    public String getVar3() {
        return var3;
    }

    public void setVar3(String var3) {
        this.var3 = var3;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

/*
 * Menu item that Gson maps from the JSON keys id, name, icon, cid and type, or that code builds
 * directly with a constructor.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuEntity implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("cid")
    private String cid;
    /**
     * Primitive int, so a missing "type" key reads as 0 until setType changes it.
     */
    @SerializedName("type")
    private int type;

    public MenuEntity() {
    }

    /**
     * Sets only id, name and icon; cid stays null and type stays 0.
     */
    public MenuEntity(int id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCid() {
        return cid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

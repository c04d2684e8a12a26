package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * General row model for lists. The overloaded constructors set growing subsets of id, name, icon
 * and type, leaving the rest 0 or null. The Gson annotations let the same class be read from JSON,
 * and Serializable lets it be carried by Java serialization.
 */
public class ItemEntity implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("subname")
    private String subname;
    @SerializedName("desc")
    private String desc;
    @SerializedName("icon")
    private int icon; // Drawable resource id.
    @SerializedName("type")
    private int type; // List-specific: a background color resource, an input type, or a row style.

    public ItemEntity() {
    }

    public ItemEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Icon is a drawable resource id, valid only within this app's resources; type stays 0 here,
     * so the row gets no list-specific setting.
     */
    public ItemEntity(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public ItemEntity(int id, String name, int icon, int type) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.type = type;
    }

    /**
     * The only constructor that sets subname and desc; all others leave them null.
     */
    public ItemEntity(int id, String name, String subname, String desc, int icon, int type) {
        this.id = id;
        this.name = name;
        this.subname = subname;
        this.desc = desc;
        this.icon = icon;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubname() {
        return subname;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The only setter, so desc is the one field that can change after the row is built.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }
}

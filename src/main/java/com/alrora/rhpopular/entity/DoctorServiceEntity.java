/*
 * Describes one doctor service as read-only data from Gson, Serializable so it can be carried
 * whole by Java serialization. The activate flag decides which of value and unvalue serves as the
 * button text. When the JSON lacks "activate", the flag stays 0, which is not 1, so unvalue
 * applies.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DoctorServiceEntity implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("desc")
    private String desc;
    @SerializedName("activate")
    private int activate; // 1 = the service can be used.
    @SerializedName("value")
    private String value; // Button text when active.
    @SerializedName("unvalue")
    private String unvalue; // Button text when not.

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public int getActivate() {
        return activate;
    }

    public String getValue() {
        return value;
    }

    public String getUnvalue() {
        return unvalue;
    }
}

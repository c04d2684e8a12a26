package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Describes one supported device parsed by Gson, including the Bluetooth names it may advertise.
 * Only the type flag can be changed after parsing.
 */
public class DeviceEntity {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("alias")
    private String alias; // Comma-separated Bluetooth names.
    @SerializedName("icon")
    private String icon;
    @SerializedName("cid")
    private String cid;
    @SerializedName("type")
    private int type; // 1 = bound on this phone.

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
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

    /**
     * Changing the type here changes only this object; nothing in this class sends the change back
     * to the server.
     */
    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Holds one continuous glucose reading parsed by Gson. The id is boxed, so it can be null.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class CgmEntity {
    @SerializedName("id")
    private Integer id;
    @SerializedName("value")
    private float value;
    @SerializedName("time")
    private long time; // Seconds since the epoch.
    @SerializedName("ps")
    private String ps; // Note on the reading.

    public Integer getId() {
        return id;
    }

    public float getValue() {
        return value;
    }

    public long getTime() {
        return time;
    }

    public String getPs() {
        return ps;
    }

    /**
     * This is the only setter, so the note is the one field that changes after parsing; value and
     * time stay as read.
     */
    public void setPs(String ps) {
        this.ps = ps;
    }
}

/*
 * Gson model of a single reading, held as a value string plus a time string. Only time has a
 * setter.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AiValueEntity implements Serializable {
    @SerializedName("value")
    private String value;
    @SerializedName("time")
    private String time;

    public String getValue() {
        return value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

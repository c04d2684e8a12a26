/*
 * Stores one sleep record: a mode code, a time, and soft and strong values, each read from the
 * same-named JSON key. AiSleepGroupEntity treats modes 1, 2 and 3 as deep, light and awake.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AiSleepEntity implements Serializable {

    @SerializedName("mode")
    private Integer mode;
    @SerializedName("time")
    private Integer time;
    @SerializedName("soft")
    private Integer soft;
    @SerializedName("strong")
    private Integer strong;

    public Integer getSoft() {
        return soft;
    }

    public void setSoft(Integer soft) {
        this.soft = soft;
    }

    public Integer getStrong() {
        return strong;
    }

    public void setStrong(Integer strong) {
        this.strong = strong;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

}

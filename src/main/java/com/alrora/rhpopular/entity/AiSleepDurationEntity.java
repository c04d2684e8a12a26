/*
 * Carries sleep totals for the deep, light and awake stages, with their sum and a time value, each
 * mapped to the same-named JSON key through Gson. Every field starts at 0 rather than null, so an
 * empty instance reads as all zeros.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AiSleepDurationEntity implements Serializable {

    @SerializedName("deep")
    private Integer deep = 0;
    @SerializedName("light")
    private Integer light = 0;
    @SerializedName("awake")
    private Integer awake = 0;
    @SerializedName("total")
    private Integer total = 0;
    @SerializedName("time")
    private Integer time = 0;

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getAwake() {
        return awake;
    }

    public void setAwake(Integer awake) {
        this.awake = awake;
    }

    public Integer getLight() {
        return light;
    }

    public void setLight(Integer light) {
        this.light = light;
    }

    public Integer getDeep() {
        return deep;
    }

    public void setDeep(Integer deep) {
        this.deep = deep;
    }

    @Override
    public String toString() {
        // Prints the bare field names without the class name, e.g. {deep=5, light=5, awake=1,
        // total=11, time=660}.
        return "{" +
                "deep=" + deep +
                ", light=" + light +
                ", awake=" + awake +
                ", total=" + total +
                ", time=" + time +
                '}';
    }
}

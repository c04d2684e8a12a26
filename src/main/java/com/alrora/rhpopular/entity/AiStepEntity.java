/*
 * Gson model of one day's activity totals: steps, calorie and distance as boxed Integers, each
 * null when the JSON lacks it, plus the day string. No setters exist, so values stay as parsed.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AiStepEntity implements Serializable {
    @SerializedName("day")
    private String day; // Day of the steps as yyyyMMdd.
    @SerializedName("step")
    private Integer step;
    @SerializedName("calorie")
    private Integer calorie;
    @SerializedName("distance")
    private Integer distance;

    public String getDay() {
        return day;
    }

    public Integer getStep() {
        return step;
    }

    public Integer getCalorie() {
        return calorie;
    }

    public Integer getDistance() {
        return distance;
    }
}

/*
 * Gson model of one blood pressure reading. Systolic and diastolic are boxed Integers, so each is
 * null when missing from the JSON. time is the only field with a setter.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AiBpEntity implements Serializable {
    @SerializedName("systolic")
    private Integer systolic;
    @SerializedName("diastolic")
    private Integer diastolic;
    @SerializedName("time")
    private String time;

    public Integer getSystolic() {
        return systolic;
    }

    public Integer getDiastolic() {
        return diastolic;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

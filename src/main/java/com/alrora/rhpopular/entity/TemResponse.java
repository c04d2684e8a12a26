/*
 * Gson wrapper whose "data" array becomes the list of temperature readings.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TemResponse {
    @SerializedName("data")
    private List<TemEntity> data;

    public List<TemEntity> getData() {
        return data;
    }
}

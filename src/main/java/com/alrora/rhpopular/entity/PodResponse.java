/*
 * Gson wrapper mapping the JSON "data" array to a list of PodEntity readings.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PodResponse {
    @SerializedName("data")
    private List<PodEntity> data;

    public List<PodEntity> getData() {
        return data;
    }
}

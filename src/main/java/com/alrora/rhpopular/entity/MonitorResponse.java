/*
 * Gson wrapper mapping the JSON "data" array to a list of MonitorEntity readings.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonitorResponse {
    @SerializedName("data")
    private List<MonitorEntity> data;

    public List<MonitorEntity> getData() {
        return data;
    }
}

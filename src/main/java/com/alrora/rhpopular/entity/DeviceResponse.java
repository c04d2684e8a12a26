/*
 * Wraps a JSON body whose "data" array Gson turns into DeviceEntity items; data is null if the key
 * is absent.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceResponse {
    @SerializedName("data")
    private List<DeviceEntity> data;

    public List<DeviceEntity> getData() {
        return data;
    }
}

/*
 * Wraps a JSON body whose "data" array Gson turns into BloodFatEntity items; data is null if the
 * key is absent.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BloodFatResponse {
    @SerializedName("data")
    private List<BloodFatEntity> data;

    public List<BloodFatEntity> getData() {
        return data;
    }
}

/*
 * Wraps a JSON body whose "data" array Gson turns into BloodPressureEntity readings; data is null
 * if the key is absent.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BloodPressureResponse {
    @SerializedName("data")
    private List<BloodPressureEntity> data;

    public List<BloodPressureEntity> getData() {
        return data;
    }
}

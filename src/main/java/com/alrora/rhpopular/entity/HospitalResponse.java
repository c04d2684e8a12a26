/*
 * Wraps a JSON body whose "data" array Gson turns into HospitalEntity trees; data is null when
 * absent.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HospitalResponse {
    @SerializedName("data")
    private List<HospitalEntity> data;

    public List<HospitalEntity> getData() {
        return data;
    }
}

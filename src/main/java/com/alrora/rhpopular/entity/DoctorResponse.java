/*
 * Wraps a JSON body whose "data" array Gson turns into DoctorEntity items; data is null if the key
 * is absent.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoctorResponse {
    @SerializedName("data")
    private List<DoctorEntity> data;

    public List<DoctorEntity> getData() {
        return data;
    }
}

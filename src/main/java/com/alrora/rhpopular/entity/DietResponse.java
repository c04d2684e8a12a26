/*
 * Wraps a JSON body whose "data" array Gson turns into DietEntity items; data is null when absent.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DietResponse {
    @SerializedName("data")
    private List<DietEntity> data;

    public List<DietEntity> getData() {
        return data;
    }
}

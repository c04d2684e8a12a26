/*
 * Wraps a JSON body whose "data" array Gson turns into BmiEntity items; data is null when absent.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BmiResponse {
    @SerializedName("data")
    private List<BmiEntity> data;

    public List<BmiEntity> getData() {
        return data;
    }
}

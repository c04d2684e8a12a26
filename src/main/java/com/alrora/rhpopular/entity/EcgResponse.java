/*
 * Wraps a JSON body whose "data" array Gson turns into EcgEntity items; data is null when absent.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EcgResponse {
    @SerializedName("data")
    private List<EcgEntity> data;

    public List<EcgEntity> getData() {
        return data;
    }
}

/*
 * Wraps a JSON body whose "data" array Gson turns into BeneCheckEntity readings; data is null if
 * the key is absent.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BloodSugarResponse {
    @SerializedName("data")
    private List<BeneCheckEntity> data;

    public List<BeneCheckEntity> getData() {
        return data;
    }
}

/*
 * Wraps a JSON body whose "data" array Gson turns into BannerEntity items; data is null if the key
 * is absent.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerResponse {
    @SerializedName("data")
    private List<BannerEntity> data;

    public List<BannerEntity> getData() {
        return data;
    }
}

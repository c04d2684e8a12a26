/*
 * Gson wrapper whose "data" array becomes the list of ratings; the list is null when the key is
 * missing.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RatingResponse {
    @SerializedName("data")
    private List<RatingEntity> data;

    public List<RatingEntity> getData() {
        return data;
    }
}

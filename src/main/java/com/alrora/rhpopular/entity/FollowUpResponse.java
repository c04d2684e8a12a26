/*
 * Wraps a JSON body whose "data" array Gson turns into FollowUpEntity items; data is null if the
 * key is absent.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowUpResponse {
    @SerializedName("data")
    private List<FollowUpEntity> data;

    public List<FollowUpEntity> getData() {
        return data;
    }
}

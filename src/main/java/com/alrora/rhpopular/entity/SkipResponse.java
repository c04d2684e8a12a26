/*
 * Gson wrapper whose "data" array becomes the list of skip sessions.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SkipResponse {
    @SerializedName("data")
    private List<SkipEntity> data;

    public List<SkipEntity> getData() {
        return data;
    }
}

/*
 * Gson wrapper whose "data" array becomes the list of work records.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkResponse {
    @SerializedName("data")
    private List<WorkEntity> data;

    public List<WorkEntity> getData() {
        return data;
    }
}

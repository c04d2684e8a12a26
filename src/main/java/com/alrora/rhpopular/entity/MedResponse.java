/*
 * Gson wrapper that maps a JSON object's "data" array to a list of MedEntity.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MedResponse {
    @SerializedName("data")
    private List<MedEntity> data;

    public List<MedEntity> getData() {
        return data;
    }
}

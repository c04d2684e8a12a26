/*
 * Gson wrapper mapping the JSON "data" array to a list of PsyFileEntity entries.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PsyFileResponse {
    @SerializedName("data")
    private List<PsyFileEntity> data;

    public List<PsyFileEntity> getData() {
        return data;
    }
}

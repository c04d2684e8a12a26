/*
 * Gson wrapper mapping the JSON "data" array to a list of MedicalFileEntity records.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MedicalFileResponse {
    @SerializedName("data")
    private List<MedicalFileEntity> data;

    public List<MedicalFileEntity> getData() {
        return data;
    }
}

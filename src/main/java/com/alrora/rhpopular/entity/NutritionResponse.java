/*
 * Gson wrapper mapping the JSON "data" array to a list of NutritionEntity records.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NutritionResponse {
    @SerializedName("data")
    private List<NutritionEntity> data;

    public List<NutritionEntity> getData() {
        return data;
    }
}

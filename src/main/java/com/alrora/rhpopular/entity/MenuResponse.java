/*
 * Gson wrapper mapping the JSON "data" array to a list of MenuEntity items.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuResponse {
    @SerializedName("data")
    private List<MenuEntity> data;

    public List<MenuEntity> getData() {
        return data;
    }
}

/*
 * Gson wrapper mapping the JSON "data" array to a list of NotifyEntity records.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotifyResponse {
    @SerializedName("data")
    private List<NotifyEntity> data;

    public List<NotifyEntity> getData() {
        return data;
    }
}

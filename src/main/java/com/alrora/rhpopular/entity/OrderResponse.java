/*
 * Gson wrapper mapping the JSON "data" array to a list of OrderEntity records.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResponse {
    @SerializedName("data")
    private List<OrderEntity> data;

    public List<OrderEntity> getData() {
        return data;
    }
}

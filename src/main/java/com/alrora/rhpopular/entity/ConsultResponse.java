package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps a list of ConsultEntity items with a total count. Total defaults to 0 and data to null
 * when their keys are absent.
 */
public class ConsultResponse {
    @SerializedName("total")
    private int total;
    @SerializedName("data")
    private List<ConsultEntity> data;

    public int getTotal() {
        return total;
    }

    public List<ConsultEntity> getData() {
        return data;
    }
}

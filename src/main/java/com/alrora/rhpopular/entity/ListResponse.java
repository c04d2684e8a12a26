package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps a "data" list of any item type; Gson builds T items only when given the full generic type.
 */
public class ListResponse<T> {
    @SerializedName("data")
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}

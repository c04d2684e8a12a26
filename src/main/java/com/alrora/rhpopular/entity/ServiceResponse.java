/*
 * Gson wrapper whose "data" array becomes the list of services; null if the key is missing.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceResponse {
    @SerializedName("data")
    private List<ServiceEntity> data;

    public List<ServiceEntity> getData() {
        return data;
    }
}

/*
 * Gson model pairing one doctor with one service, each read from its own object in the response;
 * either is null when its key is absent.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class ServiceOrderResponse {
    @SerializedName("doctor")
    private DoctorEntity doctor;
    @SerializedName("service")
    private ServiceEntity service;

    public DoctorEntity getDoctor() {
        return doctor;
    }

    public ServiceEntity getService() {
        return service;
    }
}

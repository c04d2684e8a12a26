/*
 * Gson target for a response carrying six lists of ItemEntity, one per JSON key named in the
 * annotations. The getters and setters simply pass the lists through.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DoctorDownMenuResponse implements Serializable {
    /**
     * A key missing from the JSON leaves its list null rather than empty, so callers need a null
     * check before iterating.
     */
    @SerializedName("city")
    private List<ItemEntity> city;
    @SerializedName("depar")
    private List<ItemEntity> depar;
    @SerializedName("service")
    private List<ItemEntity> service;
    @SerializedName("organ")
    private List<ItemEntity> organ;
    @SerializedName("tainorgan")
    private List<ItemEntity> tainorgan;
    @SerializedName("taindepa")
    private List<ItemEntity> taindepa;

    /**
     * Returns the stored list itself, not a copy. The same holds for every getter here, so edits
     * by the caller change this response.
     */
    public List<ItemEntity> getCity() {

        return city;
    }

    public void setCity(List<ItemEntity> city) {
        this.city = city;
    }

    public List<ItemEntity> getDepar() {
        return depar;
    }

    public void setDepar(List<ItemEntity> depar) {
        this.depar = depar;
    }

    public List<ItemEntity> getService() {
        return service;
    }

    public void setService(List<ItemEntity> service) {
        this.service = service;
    }

    public List<ItemEntity> getOrgan() {
        return organ;
    }

    public void setOrgan(List<ItemEntity> organ) {
        this.organ = organ;
    }

    public List<ItemEntity> getTainorgan() {
        return tainorgan;
    }

    public void setTainorgan(List<ItemEntity> tainorgan) {
        this.tainorgan = tainorgan;
    }

    public List<ItemEntity> getTaindepa() {
        return taindepa;
    }

    public void setTaindepa(List<ItemEntity> taindepa) {
        this.taindepa = taindepa;
    }
}

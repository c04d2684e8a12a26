/*
 * Pairs one doctor's DoctorEntity with a list of DoctorServiceEntity. With no @SerializedName,
 * Gson matches the JSON keys info and list by the field names.
 */
package com.alrora.rhpopular.entity;

import java.io.Serializable;
import java.util.List;

public class DoctorServiceResponse implements Serializable {
    private DoctorEntity info;
    private List<DoctorServiceEntity> list;

    public DoctorEntity getInfo() {
        return info;
    }

    public void setInfo(DoctorEntity info) {
        this.info = info;
    }

    public List<DoctorServiceEntity> getList() {
        return list;
    }

    public void setList(List<DoctorServiceEntity> list) {
        this.list = list;
    }
}

/*
 * Gson reads a server reply into this class, turning its "data" array into a list of OrganEntity.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrganResponse {
    @SerializedName("data")
    private List<OrganEntity> data;

    public List<OrganEntity> getData() {
        return data;
    }
}

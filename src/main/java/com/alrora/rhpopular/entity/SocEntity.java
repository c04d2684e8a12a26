/*
 * An id and name pair, built by Gson through the empty constructor or in code through the
 * two-argument one; Serializable, so it can be put in an Intent or Bundle.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocEntity implements Serializable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;

    public SocEntity() {
    }

    public SocEntity(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

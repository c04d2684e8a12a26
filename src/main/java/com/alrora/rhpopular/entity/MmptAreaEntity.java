/*
 * Named group of MmptEntity items that Gson maps from JSON, with a "selectd" flag. The flag and
 * the data list both have setters.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MmptAreaEntity {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    /**
     * Primitive boolean, false when the key is absent.
     */
    @SerializedName("selectd")
    private boolean selectd;
    @SerializedName("data")
    private List<MmptEntity> data;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelectd() {
        return selectd;
    }

    public void setSelectd(boolean selectd) {
        this.selectd = selectd;
    }

    public List<MmptEntity> getData() {
        return data;
    }

    /**
     * Replaces the list reference; the old list is not changed.
     */
    public void setData(List<MmptEntity> data) {
        this.data = data;
    }
}

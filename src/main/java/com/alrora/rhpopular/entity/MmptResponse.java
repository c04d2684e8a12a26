/*
 * Gson result holding an int position, a list of MmptAreaEntity groups and a flat list of
 * MmptEntity items.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MmptResponse {
    /**
     * Primitive int, so an absent key gives 0.
     */
    @SerializedName("position")
    private int position;
    @SerializedName("area")
    private List<MmptAreaEntity> area;
    @SerializedName("data")
    private List<MmptEntity> data;

    public int getPosition() {
        return position;
    }

    public List<MmptAreaEntity> getArea() {
        return area;
    }

    public List<MmptEntity> getData() {
        return data;
    }
}

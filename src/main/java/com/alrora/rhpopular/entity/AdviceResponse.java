/*
 * Gson wrapper whose data key holds the AdviceEntity list; it stays null when the key is absent.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdviceResponse {
    @SerializedName("data")
    private List<AdviceEntity> data;

    public List<AdviceEntity> getData() {
        return data;
    }
}

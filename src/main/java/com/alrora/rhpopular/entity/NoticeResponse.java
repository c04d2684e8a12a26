/*
 * Gson wrapper mapping the JSON "data" array to a list of NoticeEntity notices.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeResponse {
    @SerializedName("data")
    private List<NoticeEntity> data;

    public List<NoticeEntity> getData() {
        return data;
    }
}

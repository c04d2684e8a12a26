/*
 * Wraps a JSON body whose "data" array Gson turns into ArticleEntity items; data is null if the
 * key is absent.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleResponse {
    @SerializedName("data")
    private List<ArticleEntity> data;

    public List<ArticleEntity> getData() {
        return data;
    }
}

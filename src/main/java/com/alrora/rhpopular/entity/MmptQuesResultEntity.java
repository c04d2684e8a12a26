/*
 * Read-only result entry that Gson maps from the JSON keys where, title and content, all kept as
 * Strings.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class MmptQuesResultEntity {
    @SerializedName("where")
    private String where;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;

    public String getWhere() {
        return where;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

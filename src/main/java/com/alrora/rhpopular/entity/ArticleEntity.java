/*
 * Holds one article as Gson reads it from a JSON object. Every field has a getter and none has a
 * setter, so the values are fixed once parsed. A missing "id" key leaves id at 0, and missing text
 * fields stay null.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class ArticleEntity {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("imgurl")
    private String imgurl;
    @SerializedName("author")
    private String author;
    @SerializedName("desc")
    private String desc;
    @SerializedName("createtime")
    private String createtime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getAuthor() {
        return author;
    }

    public String getDesc() {
        return desc;
    }

    public String getCreatetime() {
        return createtime;
    }
}

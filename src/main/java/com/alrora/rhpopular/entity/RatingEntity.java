/*
 * Gson model of one rating from the server: the rater's name and avatar, the score, the text,
 * images and time, with the ids of the doctor and work it belongs to. It only has getters, so its
 * values come only from parsing.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class RatingEntity {
    @SerializedName("id")
    private Integer id;
    @SerializedName("did")
    private Integer did;
    @SerializedName("work_id")
    private Integer workId;
    @SerializedName("work_name")
    private String workName; // Comma-separated.
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("headurl")
    private String headurl;
    /**
     * A float primitive, so a rating whose JSON has no "level" reads as 0 rather than null, unlike
     * the boxed ids.
     */
    @SerializedName("level")
    private float level;
    @SerializedName("content")
    private String content;
    @SerializedName("imgurl")
    private String imgurl; // Comma-separated image URLs.
    @SerializedName("createtime")
    private String createtime;

    public Integer getId() {
        return id;
    }

    public Integer getDid() {
        return did;
    }

    public Integer getWorkId() {
        return workId;
    }

    public String getWorkName() {
        return workName;
    }

    public String getFullname() {
        return fullname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public float getLevel() {
        return level;
    }

    public String getContent() {
        return content;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getCreatetime() {
        return createtime;
    }
}

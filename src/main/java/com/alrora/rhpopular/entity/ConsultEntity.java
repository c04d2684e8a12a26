/*
 * Holds one consultation post parsed by Gson: title, text, images, the author's name and head
 * image, a reply count and creation time. Title, content and images have setters, so the same
 * object can be filled locally. Id, author, reply count and time come only from parsing.
 * Serializable lets the whole object be carried by Java serialization.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConsultEntity implements Serializable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("imgurl")
    private String imgurl; // Comma-separated image URLs.
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("headurl")
    private String headurl;
    @SerializedName("reply")
    private int reply; // Number of replies.
    @SerializedName("createtime")
    private String createtime;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgurl() {
        return imgurl;
    }

    /**
     * Stores the string as given; the setter neither splits nor checks it, so the caller must join
     * URLs with commas to match the parsed form.
     */
    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getFullname() {
        return fullname;
    }

    public String getHeadurl() {
        return headurl;
    }

    /**
     * A primitive int, so a post without a "reply" key reads as 0 replies rather than null.
     */
    public int getReply() {
        return reply;
    }

    public String getCreatetime() {
        return createtime;
    }
}

/*
 * Record with a name, an int category code and its category_cn text, file and image URLs, remarks
 * and a time string. Gson can read it from JSON, or code can fill it in through setters.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class PhysicaEntity {
    @SerializedName("name")
    private String name;
    /**
     * Primitive int, 0 when absent. setCategory does not update categoryCn, so the code and its
     * text can differ after a set.
     */
    @SerializedName("category")
    private int category;
    @SerializedName("category_cn")
    private String categoryCn;
    @SerializedName("fileurl")
    private String fileurl;
    @SerializedName("imgurl")
    private String imgurl;
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("time")
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * No setter, so categoryCn is only filled from JSON.
     */
    public String getCategoryCn() {
        return categoryCn;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

/*
 * Holds one meal record: a type code with its display text, images, remarks and time. Every field
 * except typeCn has a setter, so an entry can be built locally. typeCn comes only from the JSON
 * and stays null on an object built by hand.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class DietEntity {
    @SerializedName("type")
    private int type;
    @SerializedName("type_cn")
    private String typeCn;
    @SerializedName("imgurl")
    private String imgurl; // Comma-separated image URLs.
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("time")
    private String time;

    public int getType() {
        return type;
    }

    /**
     * Setting the code does not update typeCn; the two can disagree until the record is parsed
     * again.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getTypeCn() {
        return typeCn;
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

/*
 * Describes one banner item read from JSON: an id, an image path, a description, and a jump type
 * with a jump id, each mapped to its same-named key by Gson. All fields are boxed and have no
 * defaults, so any key missing from the JSON leaves its field null.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerEntity implements Serializable {

    @SerializedName("id")
    private Integer id;
    @SerializedName("imagepath")
    private String imagepath;
    @SerializedName("imgdesc")
    private String imgdesc;
    /**
     * jumptype and jumpid are stored as given; no code in this class interprets them.
     */
    @SerializedName("jumptype")
    private Integer jumptype;
    @SerializedName("jumpid")
    private Integer jumpid;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getImgdesc() {
        return imgdesc;
    }

    public void setImgdesc(String imgdesc) {
        this.imgdesc = imgdesc;
    }

    public Integer getJumptype() {
        return jumptype;
    }

    public void setJumptype(Integer jumptype) {
        this.jumptype = jumptype;
    }

    public Integer getJumpid() {
        return jumpid;
    }

    public void setJumpid(Integer jumpid) {
        this.jumpid = jumpid;
    }
}

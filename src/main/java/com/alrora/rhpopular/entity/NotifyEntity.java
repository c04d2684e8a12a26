/*
 * Read-only notification record that Gson maps from JSON. It holds a boxed tid, a type code with
 * its type_cn text, a name, a description and a creation time string.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class NotifyEntity {
    /**
     * Boxed, so a missing "tid" stays null instead of 0.
     */
    @SerializedName("tid")
    private Integer tid;
    @SerializedName("type")
    private String type;
    @SerializedName("type_cn")
    private String typeCn;
    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    @SerializedName("createtime")
    private String createtime;

    public Integer getTid() {
        return tid;
    }

    public String getType() {
        return type;
    }

    public String getTypeCn() {
        return typeCn;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getCreatetime() {
        return createtime;
    }
}

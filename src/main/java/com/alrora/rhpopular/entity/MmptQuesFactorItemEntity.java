/*
 * One entry of a factor's content list, mapped by Gson from the JSON keys where, factor and desc.
 * Where and desc can be overwritten; factor cannot.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class MmptQuesFactorItemEntity {
    @SerializedName("where")
    private String where;
    @SerializedName("factor")
    private String factor;
    @SerializedName("desc")
    private String desc;

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public String getFactor() {
        return factor;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

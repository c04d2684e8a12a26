/*
 * Serializable item record that Gson maps from JSON: id, name, description, image URL, a count,
 * plus sexcheck and sex values. Only sum can be changed after deserialization.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MmptEntity implements Serializable {
    /**
     * Primitive int, 0 when the key is absent.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    @SerializedName("imgurl")
    private String imgurl;
    @SerializedName("sum")
    private Integer sum; // Number of people who took the test.
    /**
     * Boxed Boolean, so it can be null when the key is absent, unlike the int sex field, which
     * defaults to 0.
     */
    @SerializedName("sexcheck")
    private Boolean sexcheck;
    @SerializedName("sex")
    private int sex;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgurl() {
        return imgurl;
    }

    /**
     * May return null; unboxing that null into an int throws NullPointerException.
     */
    public Integer getSum() {
        return sum;
    }

    public void setSum(Integer sum) {
        this.sum = sum;
    }

    public Boolean getSexcheck() {
        return sexcheck;
    }

    public int getSex() {
        return sex;
    }
}

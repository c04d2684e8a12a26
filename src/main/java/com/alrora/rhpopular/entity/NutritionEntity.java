/*
 * Read-only record that Gson maps from JSON with id, name, icon, a unit code, quantity, kcal and a
 * creation time string.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class NutritionEntity {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    /**
     * A boxed Integer code rather than a unit name; it may be null.
     */
    @SerializedName("unit")
    private Integer unit;
    /**
     * Primitive doubles read 0.0 when their keys are absent.
     */
    @SerializedName("quantity")
    private double quantity;
    @SerializedName("kcal")
    private double kcal;
    @SerializedName("createtime")
    private String createtime;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getUnit() {
        return unit;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getKcal() {
        return kcal;
    }

    public String getCreatetime() {
        return createtime;
    }
}

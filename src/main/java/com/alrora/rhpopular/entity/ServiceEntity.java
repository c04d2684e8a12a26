/*
 * Gson model of a service: its id, name, unit label and price. The price arrives as a string under
 * "r_price" and is kept unparsed, so any formatting is left to the caller.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class ServiceEntity {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("unit_cn")
    private String unitCn;
    @SerializedName("r_price")
    private String rPrice;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUnitCn() {
        return unitCn;
    }

    public String getrPrice() {
        return rPrice;
    }
}

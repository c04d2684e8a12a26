/*
 * Read-only record that Gson maps from JSON. It carries a user id, full name and icon, a name and
 * description, a payment amount, a unit code with its text, remarks, a status code with its text,
 * and two time strings.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class OrderEntity {
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    /**
     * A double, so amounts carry binary floating-point rounding; a missing key reads as 0.0.
     */
    @SerializedName("payment")
    private double payment;
    /**
     * Each code (unit, status) has a _cn String beside it that is read from its own JSON key.
     * Nothing here keeps a code and its text in step.
     */
    @SerializedName("unit")
    private String unit;
    @SerializedName("unit_cn")
    private String unitCn;
    @SerializedName("remarks")
    private String remarks;
    /**
     * Primitive int, so a missing status reads as 0.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("status_cn")
    private String statusCn;
    /**
     * Times stay Strings; no date parsing happens here.
     */
    @SerializedName("expiretime")
    private String expiretime;
    @SerializedName("updatetime")
    private String updatetime;

    public Integer getUserId() {
        return userId;
    }

    public String getFullname() {
        return fullname;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public double getPayment() {
        return payment;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitCn() {
        return unitCn;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusCn() {
        return statusCn;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public String getUpdatetime() {
        return updatetime;
    }
}

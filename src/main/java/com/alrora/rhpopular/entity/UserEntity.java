/*
 * Gson model of a user profile, either the account holder or a family member as told by type, with
 * name, avatar, sex, ID card, birthday, age, mobile, height and weight. It is Serializable, so a
 * whole profile can be put in an Intent or Bundle. Only the two sort fields have setters, so they
 * can be filled in after parsing while everything else stays as the server sent it.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserEntity implements Serializable {
    /**
     * Boxed, so null when the JSON has no user_id, unlike type.
     */
    @SerializedName("user_id")
    private Integer userId;
    /**
     * A primitive, so a profile with no "type" key reads as 0, the account itself.
     */
    @SerializedName("type")
    private int type; // 0 = the account itself, then the kinship of a family member.
    @SerializedName("type_cn")
    private String typeCn;
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("headurl")
    private String headurl;
    @SerializedName("sex")
    private Integer sex; // 1 = male.
    /**
     * The _cn fields are display labels sent next to their codes and kept exactly as sent.
     */
    @SerializedName("sex_cn")
    private String sexCn;
    @SerializedName("id_card")
    private String idCard;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("birthday_cn")
    private Integer birthdayCn; // Age in years.
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("stature")
    private Integer stature; // cm
    @SerializedName("weight")
    private Double weight; // kg
    @SerializedName("activate")
    private Integer activate;
    @SerializedName("sort_id")
    private String sortId; // First letter of the name's pinyin, for the index bar.
    @SerializedName("sort_name")
    private String sortName;

    public Integer getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public String getTypeCn() {
        return typeCn;
    }

    public String getFullname() {
        return fullname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public Integer getSex() {
        return sex;
    }

    public String getSexCn() {
        return sexCn;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getBirthday() {
        return birthday;
    }

    public Integer getBirthdayCn() {
        return birthdayCn;
    }

    public String getMobile() {
        return mobile;
    }

    public Integer getStature() {
        return stature;
    }

    public Double getWeight() {
        return weight;
    }

    public Integer getActivate() {
        return activate;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }
}

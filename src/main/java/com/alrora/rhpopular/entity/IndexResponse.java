/*
 * Groups four sections parsed from one JSON object: lists under "ban", "user" and "menu", and a
 * single object under "sell". Any section missing from the JSON reads back as null.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndexResponse {
    @SerializedName("ban")
    private List<BannerEntity> ban;
    @SerializedName("user")
    private List<UserEntity> user;
    @SerializedName("menu")
    private List<MenuEntity> menu;
    @SerializedName("sell")
    private SellEntity sell;

    public List<BannerEntity> getBan() {
        return ban;
    }

    public List<UserEntity> getUser() {
        return user;
    }

    public List<MenuEntity> getMenu() {
        return menu;
    }

    public SellEntity getSell() {
        return sell;
    }
}

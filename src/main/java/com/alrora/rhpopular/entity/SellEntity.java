package com.alrora.rhpopular.entity;

import com.alrora.rhpopular.util.StringUtils;
import com.google.gson.annotations.SerializedName;

/**
 * Links and icons of the shop, live-stream and hospital buttons on the home screen.
 */
public class SellEntity {
    @SerializedName("shop_url")
    private String shopUrl;
    @SerializedName("shop_icon")
    private String shopIcon;
    @SerializedName("live_url")
    private String liveUrl;
    @SerializedName("live_icon")
    private String liveIcon;
    @SerializedName("hosp_url")
    private String hospUrl;

    public String getShopUrl() {
        return shopUrl;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getLiveIcon() {
        return liveIcon;
    }

    public String getHospUrl() {
        return hospUrl;
    }

    /**
     * The values before the server has sent any: no links (the buttons then say "under
     * development") and no icons.
     */
    public static SellEntity getDefaultValue() {
        return new SellEntity();
    }

    /**
     * Takes over every value the server sent; a missing or empty one keeps the current value.
     */
    public void update(SellEntity sell) {
        if (sell == null) return;
        if (!StringUtils.isEmpty(sell.shopUrl)) shopUrl = sell.shopUrl;
        if (!StringUtils.isEmpty(sell.shopIcon)) shopIcon = sell.shopIcon;
        if (!StringUtils.isEmpty(sell.liveUrl)) liveUrl = sell.liveUrl;
        if (!StringUtils.isEmpty(sell.liveIcon)) liveIcon = sell.liveIcon;
        if (!StringUtils.isEmpty(sell.hospUrl)) hospUrl = sell.hospUrl;
    }
}

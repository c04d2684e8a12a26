package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("id")
    private Integer id; // SDKAppID of the chat service.
    @SerializedName("token")
    private String token;
    @SerializedName("exp")
    private Long exp; // Expiry of the token, seconds since the epoch.
    @SerializedName("activate")
    private Boolean activate;
    @SerializedName("type")
    private String type; // "not" = profile to complete, "bind" = WeChat account without a mobile number.

    public Integer getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public Long getExp() {
        return exp;
    }

    public Boolean getActivate() {
        return activate;
    }

    public String getType() {
        return type;
    }
}

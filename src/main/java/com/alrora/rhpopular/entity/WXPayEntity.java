/*
 * Holds the signed payment request parameters the server returns: app id, partner id, prepay id,
 * package, nonce, timestamp and signature. All are read-only after parsing; the package value is
 * read from the key "package_x", and the timestamp is a long.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class WXPayEntity {
    @SerializedName("appid")
    private String appid;
    @SerializedName("partnerid")
    private String partnerid;
    @SerializedName("prepayid")
    private String prepayid;
    @SerializedName("package_x")
    private String packageX;
    @SerializedName("noncestr")
    private String noncestr;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("sign")
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}

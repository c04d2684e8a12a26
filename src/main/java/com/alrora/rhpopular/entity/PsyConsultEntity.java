/*
 * Read-only record that Gson maps from JSON. It has three text sections, record, propose and ppn,
 * each paired with its own image URL field, plus a time string.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class PsyConsultEntity {
    @SerializedName("record")
    private String record;
    /**
     * Each _img_url field is separate from its text, and either may be null when its key is
     * absent.
     */
    @SerializedName("record_img_url")
    private String recordImgUrl;
    @SerializedName("propose")
    private String propose;
    @SerializedName("propose_img_url")
    private String proposeImgUrl;
    @SerializedName("ppn")
    private String ppn;
    @SerializedName("ppn_img_url")
    private String ppnImgUrl;
    @SerializedName("time")
    private String time;

    public String getRecord() {
        return record;
    }

    public String getRecordImgUrl() {
        return recordImgUrl;
    }

    public String getPropose() {
        return propose;
    }

    public String getProposeImgUrl() {
        return proposeImgUrl;
    }

    public String getPpn() {
        return ppn;
    }

    public String getPpnImgUrl() {
        return ppnImgUrl;
    }

    public String getTime() {
        return time;
    }
}

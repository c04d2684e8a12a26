/*
 * Holds one medical file record read by Gson from JSON: an id, a type code, four text sections
 * (symptom, way, recipel, eval), each paired with its own image URL field, and two time strings.
 * Only symptom, its image URL and time have setters; the rest have getters only.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MedicalFileEntity implements Serializable {
    /**
     * Boxed Integer, so an absent or null "id" stays null rather than 0.
     */
    @SerializedName("id")
    private Integer id;
    /**
     * Primitive int: an absent "type" key reads as 0, the same as a sent 0.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("symptom")
    private String symptom;
    @SerializedName("symptom_img_url")
    private String symptomImgUrl;
    @SerializedName("way")
    private String way;
    @SerializedName("way_img_url")
    private String wayImgUrl;
    @SerializedName("recipel")
    private String recipel;
    @SerializedName("recipel_img_url")
    private String recipelImgUrl;
    @SerializedName("eval")
    private String eval;
    @SerializedName("eval_img_url")
    private String evalImgUrl;
    @SerializedName("time")
    private String time;
    @SerializedName("createtime")
    private String createtime;

    public Integer getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getSymptomImgUrl() {
        return symptomImgUrl;
    }

    public void setSymptomImgUrl(String symptomImgUrl) {
        this.symptomImgUrl = symptomImgUrl;
    }

    public String getWay() {
        return way;
    }

    public String getWayImgUrl() {
        return wayImgUrl;
    }

    public String getRecipel() {
        return recipel;
    }

    public String getRecipelImgUrl() {
        return recipelImgUrl;
    }

    public String getEval() {
        return eval;
    }

    public String getEvalImgUrl() {
        return evalImgUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCreatetime() {
        return createtime;
    }
}

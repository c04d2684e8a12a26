/*
 * Reading record that Gson maps from JSON. It holds boxed spo, pi and pr values, a boxed result, a
 * result_cn text, an int type and a time string. Its toString writes the object back out as Gson
 * JSON.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PodEntity {
    @SerializedName("id")
    private Integer id;
    /**
     * Boxed, so each value can be null when missing; unboxing a null throws NullPointerException.
     */
    @SerializedName("spo")
    private Integer spo;
    @SerializedName("pi")
    private Float pi;
    @SerializedName("pr")
    private Integer pr;
    @SerializedName("result")
    private Integer result;
    @SerializedName("result_cn")
    private String resultCn;
    /**
     * Primitive int, 0 when absent, and it has no setter.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("time")
    private String time;

    public Integer getId() {
        return id;
    }

    public Integer getSpo() {
        return spo;
    }

    public void setSpo(Integer spo) {
        this.spo = spo;
    }

    public Float getPi() {
        return pi;
    }

    public void setPi(Float pi) {
        this.pi = pi;
    }

    public Integer getPr() {
        return pr;
    }

    public void setPr(Integer pr) {
        this.pr = pr;
    }

    public Integer getResult() {
        return result;
    }

    /**
     * Does not change resultCn.
     */
    public void setResult(Integer result) {
        this.result = result;
    }

    public String getResultCn() {
        return resultCn;
    }

    public int getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    /**
     * JSON, so that a reading cached with toString can be read back by Gson.
     */
    @Override
    public String toString() {
        // Builds a new Gson per call. The @SerializedName keys are used, so the output keys match
        // the input keys, and by default Gson leaves null fields out.
        return new Gson().toJson(this);
    }
}

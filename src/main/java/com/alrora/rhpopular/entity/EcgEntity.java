/*
 * Holds one ECG recording: its samples as one comma-joined string, heart rate, a result index with
 * its display text, and time. The setters let a recording be filled locally before toString turns
 * it into JSON. Gson can read that JSON back into the same class.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class EcgEntity {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value; // Comma-separated samples.
    @SerializedName("hr")
    private int hr;
    /**
     * A missing key leaves result at 0, which selects the first entry of the array.
     */
    @SerializedName("result")
    private int result; // Index into R.array.ecg_measureres.
    @SerializedName("result_cn")
    private String resultCn;
    @SerializedName("time")
    private String time;

    public EcgEntity() {
    }

    /**
     * Sets only id and name; value, time and resultCn stay null, and hr and result stay 0.
     */
    public EcgEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultCn() {
        return resultCn;
    }

    public String getTime() {
        return time;
    }

    /**
     * JSON, so that a reading cached with toString can be read back by Gson.
     */
    @Override
    public String toString() {
        // Gson leaves null fields out of its output by default, so an unset id or time is simply
        // absent when the JSON is read back, and stays null.
        return new Gson().toJson(this);
    }
}

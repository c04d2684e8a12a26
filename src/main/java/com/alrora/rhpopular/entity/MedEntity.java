/*
 * Holds one medication record: name, a category code with display text, dose amount and unit,
 * frequency count and unit, images, remarks and time. Every field except categoryCn has a setter,
 * so a record can be filled field by field before use. The display text comes only from JSON.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class MedEntity {
    @SerializedName("name")
    private String name;
    @SerializedName("category")
    private int category;
    @SerializedName("category_cn")
    private String categoryCn;
    /**
     * The dose is a whole number, so a fractional dose cannot be stored. The amount and its unit
     * are kept apart, for example 2 with a unit string of "mg".
     */
    @SerializedName("dosage")
    private int dosage;
    @SerializedName("dosage_unit")
    private String dosageUnit;
    /**
     * Frequency pairs a count with its unit string in the same way. When their keys are absent,
     * the count defaults to 0 and the unit to null.
     */
    @SerializedName("frequency")
    private int frequency;
    @SerializedName("frequency_unit")
    private String frequencyUnit;
    @SerializedName("imgurl")
    private String imgurl; // Comma-separated image URLs.
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("time")
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategory() {
        return category;
    }

    /**
     * Setting the code does not update categoryCn; the display text keeps whatever the JSON gave,
     * or null on a record built by hand.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    public String getCategoryCn() {
        return categoryCn;
    }

    public int getDosage() {
        return dosage;
    }

    public void setDosage(int dosage) {
        this.dosage = dosage;
    }

    public String getDosageUnit() {
        return dosageUnit;
    }

    public void setDosageUnit(String dosageUnit) {
        this.dosageUnit = dosageUnit;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getFrequencyUnit() {
        return frequencyUnit;
    }

    public void setFrequencyUnit(String frequencyUnit) {
        this.frequencyUnit = frequencyUnit;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

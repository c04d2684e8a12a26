package com.alrora.rhpopular.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * One blood sugar, uric acid or cholesterol reading. Also used as a date header row in the history
 * list, with id 0 and the date as name.
 */
public class BeneCheckEntity {
    /** Type of a reading taken by one of the glucose meters: a device reading, 1. */
    public static final int TYPE_GLU = 1;

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("category")
    private Integer category;
    @SerializedName("category_cn")
    private String categoryCn;
    @SerializedName("value")
    private double value;
    @SerializedName("type")
    private int type; // 1 = device, 2 = manual entry.
    @SerializedName("warning_level")
    private Integer warningLevel;
    @SerializedName("time")
    private String time;

    public BeneCheckEntity() {
    }

    public BeneCheckEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public String getCategoryCn() {
        return categoryCn;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getWarningLevel() {
        return warningLevel;
    }

    public void setWarningLevel(Integer warningLevel) {
        this.warningLevel = warningLevel;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Parses one notification of the integrated meter: bytes 0–4 are year (two digits), month,
     * day, hour and minute, bytes 5–6 the value in hundredths, big-endian. 1234 gives 12.34.
     */
    public static BeneCheckEntity FormatArray(byte[] value) {
        BeneCheckEntity entity = new BeneCheckEntity();
        entity.setType(TYPE_GLU);
        entity.setTime(String.format("20%02d-%02d-%02d %02d:%02d", value[0], value[1], value[2], value[3], value[4]));
        entity.setValue((((value[5] & 0xFF) << 8) | (value[6] & 0xFF)) / 100.0);
        return entity;
    }

    /**
     * Parses one 24-byte meter record (0xFF 0x01 0x01 header): bytes 3–7 are year (two digits),
     * month, day, hour and minute, bytes 8–9 the glucose in mg/dL, big-endian, turned into mmol/L
     * (/18) rounded half up to one decimal. 126 gives 7.0.
     */
    public static BeneCheckEntity FormatJk(byte[] value) {
        BeneCheckEntity entity = new BeneCheckEntity();
        entity.setType(TYPE_GLU);
        entity.setTime(String.format("20%02d-%02d-%02d %02d:%02d", value[3], value[4], value[5], value[6], value[7]));
        int mg = ((value[8] & 0xFF) << 8) | (value[9] & 0xFF);
        entity.setValue(new BigDecimal(mg / 18.0).setScale(1, RoundingMode.HALF_UP).doubleValue());
        return entity;
    }

    /**
     * JSON, so that a reading cached with toString can be read back by Gson.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

package com.alrora.rhpopular.entity;

import com.alrora.rhpopular.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class TemEntity {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private double value; // °C
    @SerializedName("com")
    private Integer com; // Where it was measured.
    @SerializedName("time")
    private String time;

    public TemEntity() {
    }

    public TemEntity(int id, String name) {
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

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public Integer getCom() {
        return com;
    }

    public void setCom(Integer com) {
        this.com = com;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Parses one 8-byte thermometer frame (0xAF 0x6A 0x72 0x5A header): bytes 4–5 are the
     * temperature in hundredths of a °C, big-endian (3650 gives 36.5). The frame carries no time,
     * so the reading is stamped with the minute it arrives.
     */
    public static TemEntity FormatJk(byte[] value) {
        TemEntity entity = new TemEntity();
        entity.setValue((((value[4] & 0xFF) << 8) | (value[5] & 0xFF)) / 100.0);
        entity.setTime(TimeUtils.dateToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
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

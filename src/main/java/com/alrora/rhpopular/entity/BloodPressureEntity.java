package com.alrora.rhpopular.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class BloodPressureEntity {
    @SerializedName("id")
    private Integer id;
    @SerializedName("systolic_pressure")
    private Integer systolicPressure;
    @SerializedName("diastolic_pressure")
    private Integer diastolicPressure;
    @SerializedName("pulse")
    private Integer pulse;
    @SerializedName("systolic_level")
    private int systolicLevel;
    @SerializedName("diastolic_level")
    private int diastolicLevel;
    @SerializedName("pulse_level")
    private Integer pulseLevel; // Warning level of the pulse from the server; while measuring, the live cuff pressure.
    @SerializedName("tag")
    private String tag; // Arm: "left" or "right".
    @SerializedName("type")
    private int type; // 1 = device, 2 = manual entry, 3 = ambulatory.
    @SerializedName("time")
    private String time;

    public Integer getId() {
        return id;
    }

    public Integer getSystolicPressure() {
        return systolicPressure;
    }

    public void setSystolicPressure(Integer systolicPressure) {
        this.systolicPressure = systolicPressure;
    }

    public Integer getDiastolicPressure() {
        return diastolicPressure;
    }

    public void setDiastolicPressure(Integer diastolicPressure) {
        this.diastolicPressure = diastolicPressure;
    }

    public Integer getPulse() {
        return pulse;
    }

    public void setPulse(Integer pulse) {
        this.pulse = pulse;
    }

    public int getSystolicLevel() {
        return systolicLevel;
    }

    public int getDiastolicLevel() {
        return diastolicLevel;
    }

    public Integer getPulseLevel() {
        return pulseLevel;
    }

    public void setPulseLevel(Integer pulseLevel) {
        this.pulseLevel = pulseLevel;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Parses one 24-byte cuff record (0xFF 0x01 0x01 header): bytes 3–7 are year (two digits),
     * month, day, hour and minute, bytes 8–9 the systolic, 10–11 the diastolic pressure (mmHg) and
     * 12–13 the pulse, each big-endian.
     */
    public static BloodPressureEntity FormatJk(byte[] value) {
        BloodPressureEntity entity = new BloodPressureEntity();
        entity.setTime(String.format("20%02d-%02d-%02d %02d:%02d:00", value[3], value[4], value[5], value[6], value[7]));
        entity.setSystolicPressure(((value[8] & 0xFF) << 8) | (value[9] & 0xFF));
        entity.setDiastolicPressure(((value[10] & 0xFF) << 8) | (value[11] & 0xFF));
        entity.setPulse(((value[12] & 0xFF) << 8) | (value[13] & 0xFF));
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

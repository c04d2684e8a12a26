/*
 * Holds one jump-rope session, either read from the server by Gson or filled in through its
 * setters: mode, target, jump count, time, calories, frequency figures and the per-interval
 * frequencies. newInstance starts a session with its counters at zero, setType turns the device's
 * skip mode into the number stored in type, and toString writes the whole object back as JSON with
 * the same keys it is read with.
 */
package com.alrora.rhpopular.entity;

import cn.galvilio.icdevicemanager.model.other.ICConstant;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SkipEntity {
    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private Integer type; // 0 = free, 1 = timing, 2 = count.
    @SerializedName("setting")
    private Integer setting; // Seconds in timing mode, jumps in count mode.
    @SerializedName("value")
    private Integer value; // Jumps.
    @SerializedName("elapsed_time")
    private Integer elapsedTime; // Seconds.
    @SerializedName("burned")
    private Double burned;
    @SerializedName("most_jump")
    private Integer mostJump;
    @SerializedName("fastest_freq")
    private Integer fastestFreq;
    @SerializedName("avg_freq")
    private Integer avgFreq;
    @SerializedName("freq_count")
    private Integer freqCount;
    @SerializedName("efficiency")
    private Double efficiency;
    /**
     * Per-interval frequency samples; null until set or read from JSON.
     */
    @SerializedName("freqs")
    private List<SkipFreqEntity> freqs;
    @SerializedName("time")
    private String time;

    public int getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public Integer getSetting() {
        return setting;
    }

    public void setSetting(Integer setting) {
        this.setting = setting;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public Integer getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(Integer elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public Double getBurned() {
        return burned;
    }

    public void setBurned(Double burned) {
        this.burned = burned;
    }

    public Integer getMostJump() {
        return mostJump;
    }

    public void setMostJump(Integer mostJump) {
        this.mostJump = mostJump;
    }

    public Integer getFastestFreq() {
        return fastestFreq;
    }

    public void setFastestFreq(Integer fastestFreq) {
        this.fastestFreq = fastestFreq;
    }

    public Integer getAvgFreq() {
        return avgFreq;
    }

    public void setAvgFreq(Integer avgFreq) {
        this.avgFreq = avgFreq;
    }

    public Integer getFreqCount() {
        return freqCount;
    }

    public void setFreqCount(Integer freqCount) {
        this.freqCount = freqCount;
    }

    public Double getEfficiency() {
        return efficiency;
    }

    public void setEfficiency(Double efficiency) {
        this.efficiency = efficiency;
    }

    public List<SkipFreqEntity> getFreqs() {
        return freqs;
    }

    public void setFreqs(List<SkipFreqEntity> freqs) {
        this.freqs = freqs;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * A new, empty result: no mode yet, so the live screen shows nothing until the device starts;
     * then it counts from zero.
     */
    public static SkipEntity newInstance() {
        // Only value, elapsedTime, burned and efficiency start at zero; type, setting, the
        // frequency fields, freqs and time stay null until set, so readers must allow for null
        // there.
        SkipEntity entity = new SkipEntity();
        entity.value = 0;
        entity.elapsedTime = 0;
        entity.burned = 0.0;
        entity.efficiency = 0.0;
        return entity;
    }

    public void setType(ICConstant.ICSkipMode mode) {
        // Timing maps to 1 and count to 2; every other mode, free mode included, falls to 0. A
        // null mode throws a NullPointerException at the switch.
        switch (mode) {
            case ICSkipModeTiming:
                type = 1;
                break;
            case ICSkipModeCount:
                type = 2;
                break;
            default:
                type = 0;
                break;
        }
    }

    /**
     * JSON, so that a result cached with toString can be read back by Gson.
     */
    @Override
    public String toString() {
        // A new Gson per call writes the @SerializedName keys, so the text matches the server's
        // field names, and freqs nests as an array of duration and skip_count objects. Gson's
        // default settings leave out null fields, so an unset type or setting is absent from the
        // JSON rather than written as null.
        return new Gson().toJson(this);
    }
}

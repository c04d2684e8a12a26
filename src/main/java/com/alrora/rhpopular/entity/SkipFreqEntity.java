package com.alrora.rhpopular.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class SkipFreqEntity {
    @SerializedName("duration")
    private int duration;
    @SerializedName("skip_count")
    private int skipCount;

    public SkipFreqEntity() {
    }

    public SkipFreqEntity(int duration, int skipCount) {
        this.duration = duration;
        this.skipCount = skipCount;
    }

    public int getDuration() {
        return duration;
    }

    public int getSkipCount() {
        return skipCount;
    }

    /**
     * JSON, so that a list of these turns into a JSON array with toString.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

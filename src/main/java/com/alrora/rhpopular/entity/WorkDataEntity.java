/*
 * Gson model of one entry inside a work record: the work id it belongs to, its content and a start
 * and end time kept as strings. Every field has a setter, so entries can also be built or changed
 * in code.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class WorkDataEntity {
    @SerializedName("work_id")
    private Integer workId;
    @SerializedName("content")
    private String content;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;

    public Integer getWorkId() {
        return workId;
    }

    public void setWorkId(Integer workId) {
        this.workId = workId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}

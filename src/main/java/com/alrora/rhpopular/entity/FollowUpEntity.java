/*
 * Holds one follow-up plan parsed by Gson: the person's name, a type, a status with display text,
 * content, a start and end date, and remarks. Serializable lets the object be carried whole by
 * Java serialization. Id, name, status and content come only from parsing. The did, type, date and
 * remarks fields have setters, so they can be changed on an existing object.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowUpEntity implements Serializable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("did")
    private Integer did;
    @SerializedName("fullname")
    private String fullname;
    /**
     * Boxed, so type and status read as null when the JSON lacks them; unboxing either one into an
     * int then throws a NullPointerException.
     */
    @SerializedName("type")
    private Integer type;
    @SerializedName("status")
    private Integer status;
    @SerializedName("status_cn")
    private String statusCn;
    @SerializedName("content")
    private String content;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("remarks")
    private String remarks;

    public Integer getId() {
        return id;
    }

    public Integer getDid() {
        return did;
    }

    public void setDid(Integer did) {
        this.did = did;
    }

    public String getFullname() {
        return fullname;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusCn() {
        return statusCn;
    }

    public String getContent() {
        return content;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Dates are plain strings; neither setter parses the format or compares start with end.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}

/*
 * Gson model of one work record: its id, the doctor's id and name, a full name, the date, who
 * published it, a status code with its display label, the creation time and a list of
 * WorkDataEntity entries. Only did, doctorname and date have setters; the rest stay as parsed.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkEntity {
    @SerializedName("id")
    private int id;
    @SerializedName("did")
    private Integer did;
    @SerializedName("doctorname")
    private String doctorname;
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("date")
    private String date;
    @SerializedName("publishuid")
    private Integer publishuid;
    /**
     * A primitive, so a missing status reads as 0; statusCn carries the label to show.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("status_cn")
    private String statusCn;
    @SerializedName("createtime")
    private String createtime;
    /**
     * Null, not empty, when the JSON has no data array.
     */
    @SerializedName("data")
    private List<WorkDataEntity> data;

    public int getId() {
        return id;
    }

    public Integer getDid() {
        return did;
    }

    public void setDid(Integer did) {
        this.did = did;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public String getFullname() {
        return fullname;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getPublishuid() {
        return publishuid;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusCn() {
        return statusCn;
    }

    public String getCreatetime() {
        return createtime;
    }

    public List<WorkDataEntity> getData() {
        return data;
    }
}

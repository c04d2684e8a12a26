/*
 * Gson model of one advice record, holding id, content, start date, remarks and a full name, each
 * read from the JSON key in its annotation. startDate is the only field with a setter, so it alone
 * can be replaced after parsing.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdviceEntity implements Serializable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("content")
    private String content;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("fullname")
    private String fullname;

    public Integer getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getFullname() {
        return fullname;
    }
}

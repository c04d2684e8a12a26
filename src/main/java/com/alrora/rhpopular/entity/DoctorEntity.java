/*
 * Holds one doctor's profile as parsed by Gson, with each @SerializedName mapping a JSON key onto
 * a field. The getters and setters pass values through unchanged, and DoctorServiceResponse uses
 * this type for its info field.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * All numeric and flag fields are boxed Integer or Boolean. A key missing from the JSON or sent as
 * null leaves null instead of 0 or false, and auto-unboxing such a value, for example in an if on
 * getConcerned(), throws NullPointerException.
 */
public class DoctorEntity implements Serializable {
    /**
     * Because userId is an Integer, comparing two ids with == compares the boxes, not the values,
     * once they fall outside the small cached range of -128 to 127. Use equals instead.
     */
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("headurl")
    private String headurl;
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("sex_cn")
    private String sexCn;	//性别文字
    /**
     * Kept as text exactly as received, with no format check.
     */
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("profile")
    private String profile;
    @SerializedName("direct_class")
    private Integer directClass;	//职称等级
    @SerializedName("pfd_name")
    private String pfdName;
    @SerializedName("depa_name")
    private String depaName;	//科室名称
    @SerializedName("job_name")
    private String jobName;
    @SerializedName("organization")
    private String organization;
    /**
     * As a Boolean, concerned has three states: true, false, and null when the key is not sent.
     */
    @SerializedName("concerned")
    private Boolean concerned;
    /**
     * sign, consult, follow and rating are kept as raw integers with no range check, so any value
     * the JSON carries is stored, negative ones included.
     */
    @SerializedName("sign")
    private Integer sign;
    @SerializedName("consult")
    private Integer consult;
    @SerializedName("follow")
    private Integer follow;
    @SerializedName("rating")
    private Integer rating;
    /**
     * state has the same three states. Comparing with Boolean.TRUE.equals(...) treats null as
     * false.
     */
    @SerializedName("state")
    private Boolean state;//审核状态

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getSexCn() {
        return sexCn;
    }

    public void setSexCn(String sexCn) {
        this.sexCn = sexCn;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public Integer getDirectClass() {
        return directClass;
    }

    public void setDirectClass(Integer directClass) {
        this.directClass = directClass;
    }

    public String getPfdName() {
        return pfdName;
    }

    public void setPfdName(String pfdName) {
        this.pfdName = pfdName;
    }

    public String getDepaName() {
        return depaName;
    }

    public void setDepaName(String depaName) {
        this.depaName = depaName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public Boolean getConcerned() {
        return concerned;
    }

    public void setConcerned(Boolean concerned) {
        this.concerned = concerned;
    }

    public Integer getSign() {
        return sign;
    }

    public void setSign(Integer sign) {
        this.sign = sign;
    }

    public Integer getConsult() {
        return consult;
    }

    public void setConsult(Integer consult) {
        this.consult = consult;
    }

    public Integer getFollow() {
        return follow;
    }

    public void setFollow(Integer follow) {
        this.follow = follow;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public Boolean getState() {
        return state;
    }

    public void setState(Boolean state) {
        this.state = state;
    }
}

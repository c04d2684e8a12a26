/*
 * Gson model for a single nested object: an id and name pair, five integer ids, an address, three
 * more integer ids and a service point string. Gson fills it field by field from the snake_case
 * JSON keys given in the annotations, and the getters and setters only read and write those fields
 * with no checks. It is Serializable, so a SocResponse that holds it keeps a serializable field.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserExpEntity implements Serializable {
    /**
     * Kept as a String while every other id here is an Integer, so the JSON must carry this value
     * as a string; a bare number under this key would not match the field type.
     */
    @SerializedName("hmd_id")
    private String hmdId;
    @SerializedName("hmd_name")
    private String hmdName;
    @SerializedName("industry_id")
    private Integer industryId;
    /**
     * Every id below is a boxed Integer, so any key the payload leaves out reads back as null, not
     * 0; callers that unbox must check for null first.
     */
    @SerializedName("province_id")
    private Integer provinceId;
    @SerializedName("city_id")
    private Integer cityId;
    @SerializedName("district_id")
    private Integer districtId;
    @SerializedName("street_id")
    private Integer streetId;
    /**
     * Free text that is stored exactly as received, with nothing done to trim it or check it.
     */
    @SerializedName("address")
    private String address;
    @SerializedName("rl_id")
    private Integer rlId;
    @SerializedName("iadl_id")
    private Integer iadlId;
    @SerializedName("svc_id")
    private Integer svcId;
    @SerializedName("service_point")
    private String servicePoint;

    public Integer getIndustryId() {
        return industryId;
    }

    public void setIndustryId(Integer industryId) {
        this.industryId = industryId;
    }

    public String getHmdId() {
        return hmdId;
    }

    public void setHmdId(String hmdId) {
        this.hmdId = hmdId;
    }

    public String getHmdName() {
        return hmdName;
    }

    public void setHmdName(String hmdName) {
        this.hmdName = hmdName;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public Integer getStreetId() {
        return streetId;
    }

    public void setStreetId(Integer streetId) {
        this.streetId = streetId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getRlId() {
        return rlId;
    }

    public void setRlId(Integer rlId) {
        this.rlId = rlId;
    }

    public Integer getIadlId() {
        return iadlId;
    }

    public void setIadlId(Integer iadlId) {
        this.iadlId = iadlId;
    }

    public Integer getSvcId() {
        return svcId;
    }

    public void setSvcId(Integer svcId) {
        this.svcId = svcId;
    }

    public String getServicePoint() {
        return servicePoint;
    }

    public void setServicePoint(String servicePoint) {
        this.servicePoint = servicePoint;
    }
}

/*
 * Holds one blood lipid result: CHOL, HDL, TRIG, CHOL/HDL and LDL readings kept as strings, each
 * with an integer level, plus record and device fields, all mapped to JSON keys through Gson.
 * FormatArray builds an entity from raw bytes. It decodes them as UTF-8, takes the first ten
 * characters as createtime, and pulls each reading out with getSubUtilSimple from the text between
 * its label and "mmol/L". The parser never sets the level, id, uid, name, type or device fields,
 * so those stay null for parsed entities.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BloodFatEntity implements Serializable {

    @SerializedName("id")
    private Integer id;
    @SerializedName("uid")
    private Integer uid;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private Integer type;

    @SerializedName("chol")
    private String chol; // total cholesterol
    @SerializedName("chol_level")
    private Integer cholLevel;
    @SerializedName("hdl")
    private String hdl; // hdl-c
    @SerializedName("hdl_level")
    private Integer hdlLevel;
    @SerializedName("trig")
    private String trig; // 甘油三酯
    @SerializedName("trig_level")
    private Integer trigLevel;
    @SerializedName("chol_hdl")
    private String cholHdl; // cholesterol / hdl
    @SerializedName("chol_hdl_level")
    private Integer cholHdlLevel;
    @SerializedName("ldl")
    private String ldl; // ldl-c
    @SerializedName("ldl_level")
    private Integer ldlLevel;

    /**
     * When built by FormatArray, this holds the first ten characters of the decoded text, whatever
     * they are.
     */
    @SerializedName("createtime")
    private String createtime;

    public BloodFatEntity() {
    }

    /**
     * Sets only id and name; every reading and level stays null.
     */
    public BloodFatEntity(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Decoded text shorter than ten characters makes substring throw
     * StringIndexOutOfBoundsException. A reading whose label is absent comes back as an empty
     * string, not null.
     */
    public static BloodFatEntity FormatArray(byte[] value) {
        BloodFatEntity entity = new BloodFatEntity();
        String data = "";
        try {
            data = new String(value, "UTF-8");
            entity.setCreatetime(data.substring(0, 10));
            // The lazy capture stops at the first "mmol/L" after the label, so "CHOL:5.2 mmol/L"
            // yields "5.2 " with its trailing space kept.
            entity.setChol(getSubUtilSimple(data, "CHOL:(.*?)mmol/L"));
            entity.setHdl(getSubUtilSimple(data, "HDL:(.*?)mmol/L"));
            entity.setTrig(getSubUtilSimple(data, "TRIG:(.*?)mmol/L"));
            entity.setCholHdl(getSubUtilSimple(data, "CHOL/HDL:(.*?)mmol/L"));
            entity.setLdl(getSubUtilSimple(data, "LDL:(.*?)mmol/L"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Returns group 1 of the first match of rgex in soap, or an empty string when nothing matches;
     * the loop returns on its first pass, so it acts as a single if. rgex is compiled on every
     * call and needs at least one capture group, or group(1) throws IndexOutOfBoundsException.
     */
    public static String getSubUtilSimple(String soap, String rgex) {
        Pattern pattern = Pattern.compile(rgex);     // 匹配的模式
        Matcher m = pattern.matcher(soap);
        while (m.find()) {
            return m.group(1);     // 返回第一个分组
        }
        return "";
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChol() {
        return chol;
    }

    public void setChol(String chol) {
        this.chol = chol;
    }

    public Integer getCholLevel() {
        return cholLevel;
    }

    public void setCholLevel(Integer cholLevel) {
        this.cholLevel = cholLevel;
    }

    public String getHdl() {
        return hdl;
    }

    public void setHdl(String hdl) {
        this.hdl = hdl;
    }

    public Integer getHdlLevel() {
        return hdlLevel;
    }

    public void setHdlLevel(Integer hdlLevel) {
        this.hdlLevel = hdlLevel;
    }

    public String getTrig() {
        return trig;
    }

    public void setTrig(String trig) {
        this.trig = trig;
    }

    public Integer getTrigLevel() {
        return trigLevel;
    }

    public void setTrigLevel(Integer trigLevel) {
        this.trigLevel = trigLevel;
    }

    public String getCholHdl() {
        return cholHdl;
    }

    public void setCholHdl(String cholHdl) {
        this.cholHdl = cholHdl;
    }

    public Integer getCholHdlLevel() {
        return cholHdlLevel;
    }

    public void setCholHdlLevel(Integer cholHdlLevel) {
        this.cholHdlLevel = cholHdlLevel;
    }

    public String getLdl() {
        return ldl;
    }

    public void setLdl(String ldl) {
        this.ldl = ldl;
    }

    public Integer getLdlLevel() {
        return ldlLevel;
    }

    public void setLdlLevel(Integer ldlLevel) {
        this.ldlLevel = ldlLevel;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    @Override
    public String toString() {
        // Uses JSON-style key names such as device_id and chol_level rather than the Java field
        // names; string values are quoted, and null prints as null.
        return "{" +
                "id=" + id +
                ", uid=" + uid +
                ", name='" + name + '\'' +
                ", device_id='" + deviceId + '\'' +
                ", chol='" + chol + '\'' +
                ", chol_level=" + cholLevel +
                ", hdl='" + hdl + '\'' +
                ", hdl_level=" + hdlLevel +
                ", trig='" + trig + '\'' +
                ", trig_level=" + trigLevel +
                ", chol_hdl='" + cholHdl + '\'' +
                ", chol_hdl_level=" + cholHdlLevel +
                ", ldl='" + ldl + '\'' +
                ", ldl_level=" + ldlLevel +
                ", createtime='" + createtime + '\'' +
                '}';
    }
}

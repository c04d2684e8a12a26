/*
 * Gson model for a response that holds one integer, five lists of SocEntity and one UserExpEntity.
 * Each field is bound to the JSON key named in its @SerializedName, so a Java field can be renamed
 * freely but the annotation value must match the payload.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SocResponse implements Serializable {
    /**
     * An Integer rather than an int, so a missing or null key leaves this null instead of 0.
     */
    @SerializedName("def_ind")
    private Integer defInd;
    @SerializedName("ind")
    private List<SocEntity> ind;
    @SerializedName("hmd")
    private List<SocEntity> hmd;
    @SerializedName("rl")
    private List<SocEntity> rl;
    @SerializedName("iadl")
    private List<SocEntity> iadl;
    @SerializedName("svc")
    private List<SocEntity> svc;
    /**
     * Nested object that Gson fills from the "exp" key; it stays null when that key is absent.
     */
    @SerializedName("exp")
    private UserExpEntity exp;

    public Integer getDefInd() {
        return defInd;
    }

    public void setDefInd(Integer defInd) {
        this.defInd = defInd;
    }

    public List<SocEntity> getInd() {
        return ind;
    }

    public void setInd(List<SocEntity> ind) {
        this.ind = ind;
    }

    public List<SocEntity> getHmd() {
        return hmd;
    }

    public void setHmd(List<SocEntity> hmd) {
        this.hmd = hmd;
    }

    public List<SocEntity> getRl() {
        return rl;
    }

    public void setRl(List<SocEntity> rl) {
        this.rl = rl;
    }

    public List<SocEntity> getIadl() {
        return iadl;
    }

    public void setIadl(List<SocEntity> iadl) {
        this.iadl = iadl;
    }

    public List<SocEntity> getSvc() {
        return svc;
    }

    public void setSvc(List<SocEntity> svc) {
        this.svc = svc;
    }

    public UserExpEntity getExp() {
        return exp;
    }

    public void setExp(UserExpEntity exp) {
        this.exp = exp;
    }
}

/*
 * Top-level Gson result combining two counts, an MmptEntity, a list of MmptQuesEntity questions,
 * MmptQuesResultEntity entries and MmptQuesFactorEntity factors.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MmptQuesResponse {
    /**
     * Boxed Integers: sum and total stay null when missing, so unboxing them can throw
     * NullPointerException.
     */
    @SerializedName("sum")
    private Integer sum;
    @SerializedName("total")
    private Integer total;
    @SerializedName("mmpt")
    private MmptEntity mmpt;
    /**
     * Each list stays null, not empty, when its key is absent.
     */
    @SerializedName("data")
    private List<MmptQuesEntity> data;
    @SerializedName("result")
    private List<MmptQuesResultEntity> result;
    @SerializedName("factor")
    private List<MmptQuesFactorEntity> factor;

    public Integer getSum() {
        return sum;
    }

    public Integer getTotal() {
        return total;
    }

    public MmptEntity getMmpt() {
        return mmpt;
    }

    public List<MmptQuesEntity> getData() {
        return data;
    }

    public List<MmptQuesResultEntity> getResult() {
        return result;
    }

    public List<MmptQuesFactorEntity> getFactor() {
        return factor;
    }
}

/*
 * Pairs one measured value with the list of bounds that splits its range into levels. Both are
 * read-only once parsed. Being Serializable, the object can be carried whole by Java
 * serialization. Because value is a Float, it reads null when the JSON has no reading.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BmiStandardEntity implements Serializable {
    @SerializedName("key")
    private String key; // Field key, e.g. "weight".
    @SerializedName("value")
    private Float value;
    @SerializedName("standard")
    private List<Float> standard; // Ascending bounds between the levels.

    public String getKey() {
        return key;
    }

    public Float getValue() {
        return value;
    }

    public List<Float> getStandard() {
        return standard;
    }
}

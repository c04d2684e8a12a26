/*
 * Read-only reading that Gson maps from JSON. Name, type, value, eval and updatetime are all
 * Strings.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class MonitorEntity {
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    /**
     * Kept as text; nothing here parses it into a number.
     */
    @SerializedName("value")
    private String value;
    @SerializedName("eval")
    private String eval;
    @SerializedName("updatetime")
    private String updatetime;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getEval() {
        return eval;
    }

    public String getUpdatetime() {
        return updatetime;
    }
}

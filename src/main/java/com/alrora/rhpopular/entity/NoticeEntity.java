/*
 * Notice that Gson maps from JSON. Its type string can be compared against the two constants
 * declared here, and name and content can be replaced after loading.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class NoticeEntity {
    /**
     * Type values to compare against getType(), so callers share one spelling of each.
     */
    public static final String NOTICE_TYPE_MAINTAIN = "maintain";
    public static final String NOTICE_TYPE_VERSION = "version";

    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private String value; // For maintenance notices "close" ends the maintenance.
    @SerializedName("name")
    private String name;
    @SerializedName("content")
    private String content;
    @SerializedName("exit")
    private boolean exit; // true = the notice can be closed.

    /**
     * May be null when the key is absent; writing NOTICE_TYPE_MAINTAIN.equals(getType()) avoids a
     * NullPointerException in that case.
     */
    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isExit() {
        return exit;
    }
}

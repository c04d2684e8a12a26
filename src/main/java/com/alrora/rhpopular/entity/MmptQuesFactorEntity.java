/*
 * A named factor that Gson maps from JSON. Index, type, score, average and result are all Strings;
 * it also has two boolean flags and a list of MmptQuesFactorItemEntity entries. There are no
 * setters, so the object is read-only after deserialization.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MmptQuesFactorEntity {
    @SerializedName("name")
    private String name;
    @SerializedName("index")
    private String index; // Question numbers of the factor.
    @SerializedName("type")
    private String type; // "total/sum" or "total+sum" changes how the score is formed.
    /**
     * Held as a String, not a number, so any arithmetic on score or average needs a parse first.
     */
    @SerializedName("score")
    private String score;
    @SerializedName("average")
    private String average; // "true" = show the average.
    @SerializedName("result")
    private String result; // "true" = check the items of content.
    /**
     * Primitive booleans: title and main read false when their keys are absent.
     */
    @SerializedName("title")
    private boolean title;
    @SerializedName("main")
    private boolean main;
    @SerializedName("content")
    private List<MmptQuesFactorItemEntity> content;

    public String getName() {
        return name;
    }

    public String getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    public String getScore() {
        return score;
    }

    public String getAverage() {
        return average;
    }

    public String getResult() {
        return result;
    }

    public boolean getTitle() {
        return title;
    }

    public boolean getMain() {
        return main;
    }

    /**
     * May be null when the "content" key is absent.
     */
    public List<MmptQuesFactorItemEntity> getContent() {
        return content;
    }
}

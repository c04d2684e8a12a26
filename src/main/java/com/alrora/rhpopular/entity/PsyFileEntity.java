/*
 * Read-only list entry that Gson maps from JSON: id, question id, question area id, name and
 * creation time.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class PsyFileEntity {
    /**
     * Primitive ints read 0 when their keys are absent, so a missing question_area_id also reads
     * as 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("question_id")
    private int questionId;
    @SerializedName("question_area_id")
    private int questionAreaId; // 0 = a consultation record.
    @SerializedName("name")
    private String name;
    @SerializedName("createtime")
    private String createtime;

    public int getId() {
        return id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getQuestionAreaId() {
        return questionAreaId;
    }

    public String getName() {
        return name;
    }

    public String getCreatetime() {
        return createtime;
    }
}

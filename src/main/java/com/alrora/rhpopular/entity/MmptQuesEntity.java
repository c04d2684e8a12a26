/*
 * One question record that Gson maps from JSON. It holds a description, up to eight option texts A
 * to H, each with a double score, step values for options A to E only, and score and result
 * fields. Every field maps one-to-one onto a snake_case JSON key. Only score and result have
 * setters.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

public class MmptQuesEntity {
    /**
     * Primitive ints, so a missing id, question_id or question_type_id reads as 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("question_id")
    private int questionId;
    @SerializedName("question_type_id")
    private int questionTypeId;
    @SerializedName("question_desc")
    private String questionDesc;
    /**
     * Option texts are Strings, so an option whose key is absent stays null. Its paired score
     * field still reads 0.0, because the score fields are primitive doubles.
     */
    @SerializedName("sel_a")
    private String selA;
    @SerializedName("sel_b")
    private String selB;
    @SerializedName("sel_c")
    private String selC;
    @SerializedName("sel_d")
    private String selD;
    @SerializedName("sel_e")
    private String selE;
    @SerializedName("sel_f")
    private String selF;
    @SerializedName("sel_g")
    private String selG;
    @SerializedName("sel_h")
    private String selH;
    /**
     * Primitive doubles: a missing "sel_x_score" key reads as 0.0, the same as a sent zero. A
     * caller cannot tell the two apart from this object.
     */
    @SerializedName("sel_a_score")
    private double selAScore;
    @SerializedName("sel_b_score")
    private double selBScore;
    @SerializedName("sel_c_score")
    private double selCScore;
    @SerializedName("sel_d_score")
    private double selDScore;
    @SerializedName("sel_e_score")
    private double selEScore;
    @SerializedName("sel_f_score")
    private double selFScore;
    @SerializedName("sel_g_score")
    private double selGScore;
    @SerializedName("sel_h_score")
    private double selHScore;
    /**
     * Boxed Integer steps exist only for options A to E. F, G and H have none, and a step whose
     * key is absent stays null.
     */
    @SerializedName("sel_a_step")
    private Integer selAStep;
    @SerializedName("sel_b_step")
    private Integer selBStep;
    @SerializedName("sel_c_step")
    private Integer selCStep;
    @SerializedName("sel_d_step")
    private Integer selDStep;
    @SerializedName("sel_e_step")
    private Integer selEStep;
    /**
     * Boxed Double, so it stays null until the JSON supplies it or setScore is called.
     */
    @SerializedName("score")
    private Double score;
    /**
     * Plain String that, like score, can be replaced through its setter.
     */
    @SerializedName("result")
    private String result;

    public int getId() {
        return id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getQuestionTypeId() {
        return questionTypeId;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public String getSelA() {
        return selA;
    }

    public String getSelB() {
        return selB;
    }

    public String getSelC() {
        return selC;
    }

    public String getSelD() {
        return selD;
    }

    public String getSelE() {
        return selE;
    }

    public String getSelF() {
        return selF;
    }

    public String getSelG() {
        return selG;
    }

    public String getSelH() {
        return selH;
    }

    public double getSelAScore() {
        return selAScore;
    }

    public double getSelBScore() {
        return selBScore;
    }

    public double getSelCScore() {
        return selCScore;
    }

    public double getSelDScore() {
        return selDScore;
    }

    public double getSelEScore() {
        return selEScore;
    }

    public double getSelFScore() {
        return selFScore;
    }

    public double getSelGScore() {
        return selGScore;
    }

    public double getSelHScore() {
        return selHScore;
    }

    /**
     * May return null; unboxing it to an int throws NullPointerException.
     */
    public Integer getSelAStep() {
        return selAStep;
    }

    public Integer getSelBStep() {
        return selBStep;
    }

    public Integer getSelCStep() {
        return selCStep;
    }

    public Integer getSelDStep() {
        return selDStep;
    }

    public Integer getSelEStep() {
        return selEStep;
    }

    /**
     * Returns the boxed value; unboxing it into a double throws NullPointerException when it is
     * null.
     */
    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

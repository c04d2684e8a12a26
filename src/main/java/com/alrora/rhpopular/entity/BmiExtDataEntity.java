/*
 * Holds per-segment muscle and fat readings, a rate and a kilogram amount for each of the trunk,
 * both legs and both arms, and is the type of BmiEntity's extData. The fields carry no
 * @SerializedName, so Gson matches JSON keys to the snake_case field names exactly. The getters
 * and setters keep those underscore names and do no checks, and toString prints all twenty values
 * in one line.
 */
package com.alrora.rhpopular.entity;

import java.io.Serializable;

/**
 * Every field is a boxed Float, so a key absent from the JSON leaves null rather than 0. Unboxing
 * a returned value into a float without a null check throws NullPointerException.
 */
public class BmiExtDataEntity implements Serializable {
    //躯干肌肉
    private Float muscle_rate_trunk;	//躯干肌肉率
    /**
     * Each segment is described by a pair, the rate field above and this kilogram field. The two
     * are stored independently, and nothing here keeps them consistent with each other.
     */
    private Float muscle_kg_trunk;	//躯干肌肉量
    //左腿肌肉
    private Float muscle_rate_left_leg;	//左腿肌肉率
    private Float muscle_kg_left_leg;	//左腿肌肉量
    //右腿肌肉
    private Float muscle_rate_right_leg;	//右腿肌肉率
    private Float muscle_kg_right_leg;	//右腿肌肉量
    //左臂肌肉
    private Float muscle_rate_left_arm;	//左臂肌肉率
    private Float muscle_kg_left_arm;	//左臂肌肉量
    //右臂肌肉
    private Float muscle_rate_right_arm;	//右臂肌肉率
    private Float muscle_kg_right_arm;	//右臂肌肉量
    //躯干脂肪
    private Float body_fat_rate_trunk;	//躯干脂肪率
    /**
     * The fat fields mirror the muscle fields segment by segment. Adding a segment therefore takes
     * four fields, four getters, four setters and matching entries in toString.
     */
    private Float body_fat_kg_trunk;	//躯干脂肪量
    //左腿脂肪
    private Float body_fat_rate_left_leg;	//左腿脂肪率
    private Float body_fat_kg_left_leg;	//左腿脂肪量
    //右腿脂肪
    private Float body_fat_rate_right_leg;	//右腿脂肪率
    private Float body_fat_kg_right_leg;	//右腿脂肪量
    //左臂脂肪
    private Float body_fat_rate_left_arm;	//左臂脂肪率
    private Float body_fat_kg_left_arm;	//左臂脂肪量
    //右臂脂肪
    private Float body_fat_rate_right_arm;	//右臂脂肪率
    private Float body_fat_kg_right_arm;	//右臂脂肪量

    public Float getMuscle_rate_trunk() {
        return muscle_rate_trunk;
    }

    public void setMuscle_rate_trunk(Float muscle_rate_trunk) {
        this.muscle_rate_trunk = muscle_rate_trunk;
    }

    /**
     * The accessors follow no fixed grouping. Each one only returns or replaces its own field, and
     * the setters accept null.
     */
    public Float getBody_fat_kg_left_leg() {
        return body_fat_kg_left_leg;
    }

    public void setBody_fat_kg_left_leg(Float body_fat_kg_left_leg) {
        this.body_fat_kg_left_leg = body_fat_kg_left_leg;
    }

    public Float getMuscle_kg_left_leg() {
        return muscle_kg_left_leg;
    }

    public void setMuscle_kg_left_leg(Float muscle_kg_left_leg) {
        this.muscle_kg_left_leg = muscle_kg_left_leg;
    }

    public Float getBody_fat_kg_right_leg() {
        return body_fat_kg_right_leg;
    }

    public void setBody_fat_kg_right_leg(Float body_fat_kg_right_leg) {
        this.body_fat_kg_right_leg = body_fat_kg_right_leg;
    }

    public Float getMuscle_rate_left_leg() {
        return muscle_rate_left_leg;
    }

    public void setMuscle_rate_left_leg(Float muscle_rate_left_leg) {
        this.muscle_rate_left_leg = muscle_rate_left_leg;
    }

    public Float getMuscle_kg_right_arm() {
        return muscle_kg_right_arm;
    }

    public void setMuscle_kg_right_arm(Float muscle_kg_right_arm) {
        this.muscle_kg_right_arm = muscle_kg_right_arm;
    }

    public Float getBody_fat_rate_right_arm() {
        return body_fat_rate_right_arm;
    }

    public void setBody_fat_rate_right_arm(Float body_fat_rate_right_arm) {
        this.body_fat_rate_right_arm = body_fat_rate_right_arm;
    }

    public Float getMuscle_rate_right_leg() {
        return muscle_rate_right_leg;
    }

    public void setMuscle_rate_right_leg(Float muscle_rate_right_leg) {
        this.muscle_rate_right_leg = muscle_rate_right_leg;
    }

    public Float getBody_fat_kg_trunk() {
        return body_fat_kg_trunk;
    }

    public void setBody_fat_kg_trunk(Float body_fat_kg_trunk) {
        this.body_fat_kg_trunk = body_fat_kg_trunk;
    }

    public Float getBody_fat_rate_left_arm() {
        return body_fat_rate_left_arm;
    }

    public void setBody_fat_rate_left_arm(Float body_fat_rate_left_arm) {
        this.body_fat_rate_left_arm = body_fat_rate_left_arm;
    }

    public Float getMuscle_kg_left_arm() {
        return muscle_kg_left_arm;
    }

    public void setMuscle_kg_left_arm(Float muscle_kg_left_arm) {
        this.muscle_kg_left_arm = muscle_kg_left_arm;
    }

    public Float getBody_fat_rate_trunk() {
        return body_fat_rate_trunk;
    }

    public void setBody_fat_rate_trunk(Float body_fat_rate_trunk) {
        this.body_fat_rate_trunk = body_fat_rate_trunk;
    }

    public Float getBody_fat_kg_right_arm() {
        return body_fat_kg_right_arm;
    }

    public void setBody_fat_kg_right_arm(Float body_fat_kg_right_arm) {
        this.body_fat_kg_right_arm = body_fat_kg_right_arm;
    }

    public Float getBody_fat_kg_left_arm() {
        return body_fat_kg_left_arm;
    }

    public void setBody_fat_kg_left_arm(Float body_fat_kg_left_arm) {
        this.body_fat_kg_left_arm = body_fat_kg_left_arm;
    }

    public Float getMuscle_kg_right_leg() {
        return muscle_kg_right_leg;
    }

    public void setMuscle_kg_right_leg(Float muscle_kg_right_leg) {
        this.muscle_kg_right_leg = muscle_kg_right_leg;
    }

    public Float getMuscle_rate_left_arm() {
        return muscle_rate_left_arm;
    }

    public void setMuscle_rate_left_arm(Float muscle_rate_left_arm) {
        this.muscle_rate_left_arm = muscle_rate_left_arm;
    }

    public Float getMuscle_rate_right_arm() {
        return muscle_rate_right_arm;
    }

    public void setMuscle_rate_right_arm(Float muscle_rate_right_arm) {
        this.muscle_rate_right_arm = muscle_rate_right_arm;
    }

    public Float getMuscle_kg_trunk() {
        return muscle_kg_trunk;
    }

    public void setMuscle_kg_trunk(Float muscle_kg_trunk) {
        this.muscle_kg_trunk = muscle_kg_trunk;
    }

    public Float getBody_fat_rate_right_leg() {
        return body_fat_rate_right_leg;
    }

    public void setBody_fat_rate_right_leg(Float body_fat_rate_right_leg) {
        this.body_fat_rate_right_leg = body_fat_rate_right_leg;
    }

    public Float getBody_fat_rate_left_leg() {
        return body_fat_rate_left_leg;
    }

    public void setBody_fat_rate_left_leg(Float body_fat_rate_left_leg) {
        this.body_fat_rate_left_leg = body_fat_rate_left_leg;
    }

    /**
     * Builds a brace-wrapped list of name=value pairs that follows the accessor order rather than
     * the field order. A null field prints as null, so with only muscle_rate_trunk set to 30.5 the
     * result starts {muscle_rate_trunk=30.5, body_fat_kg_left_leg=null, and so on.
     */
    @Override
    public String toString() {
        // String concatenation converts each Float through its own toString, so values appear in
        // Java's float text form, such as 12.0 rather than 12.
        return "{" +
                "muscle_rate_trunk=" + muscle_rate_trunk +
                ", body_fat_kg_left_leg=" + body_fat_kg_left_leg +
                ", muscle_kg_left_leg=" + muscle_kg_left_leg +
                ", body_fat_kg_right_leg=" + body_fat_kg_right_leg +
                ", muscle_rate_left_leg=" + muscle_rate_left_leg +
                ", muscle_kg_right_arm=" + muscle_kg_right_arm +
                ", body_fat_rate_right_arm=" + body_fat_rate_right_arm +
                ", muscle_rate_right_leg=" + muscle_rate_right_leg +
                ", body_fat_kg_trunk=" + body_fat_kg_trunk +
                ", body_fat_rate_left_arm=" + body_fat_rate_left_arm +
                ", muscle_kg_left_arm=" + muscle_kg_left_arm +
                ", body_fat_rate_trunk=" + body_fat_rate_trunk +
                ", body_fat_kg_right_arm=" + body_fat_kg_right_arm +
                ", body_fat_kg_left_arm=" + body_fat_kg_left_arm +
                ", muscle_kg_right_leg=" + muscle_kg_right_leg +
                ", muscle_rate_left_arm=" + muscle_rate_left_arm +
                ", muscle_rate_right_arm=" + muscle_rate_right_arm +
                ", muscle_kg_trunk=" + muscle_kg_trunk +
                ", body_fat_rate_right_leg=" + body_fat_rate_right_leg +
                ", body_fat_rate_left_leg=" + body_fat_rate_left_leg +
                '}';
    }
}

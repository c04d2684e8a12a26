/*
 * Holds one body measurement record that Gson parses from JSON. Each @SerializedName annotation
 * maps a snake_case JSON key onto a camelCase field, and the getters and setters give plain read
 * and write access with no checks or derived values. Nested data comes in through extData, a
 * BmiExtDataEntity, and through the standard list. The class is Serializable, which in Java
 * serialization also requires the referenced extData and standard elements to be serializable when
 * they are present.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BmiEntity implements Serializable {
    /**
     * Primitive fields start at 0, and time, name, extData and standard start at null. Gson leaves
     * a field at that value when its key is absent from the JSON, so a 0 can mean either a real
     * reading or a missing one.
     */
    @SerializedName("time")
    private String time;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("weight")
    private double weight;
    @SerializedName("bmi")
    private double bmi;
    @SerializedName("body_fat_percent")
    private double bodyFatPercent;
    @SerializedName("subcutaneous_fat_percent")
    private double subcutaneousFatPercent;
    /**
     * Several fields, visceralFat among them, are int while their neighbours are double. Gson
     * reads a JSON number such as 5.5 into an int field by failing the whole parse, not by
     * rounding, so these keys need whole numbers such as 5 or 5.0 in the JSON.
     */
    @SerializedName("visceral_fat")
    private int visceralFat;
    @SerializedName("muscle_percent")
    private double musclePercent;
    @SerializedName("bmr")
    private int bmr;
    @SerializedName("dci")
    private int dci;
    @SerializedName("heart_rate")
    private int heartRate;
    @SerializedName("bone_mass")
    private double boneMass;
    @SerializedName("moisture_percent")
    private double moisturePercent;
    @SerializedName("physical_age")
    private int physicalAge;
    @SerializedName("target_weight")
    private double targetWeight;
    @SerializedName("control_weight")
    private double controlWeight;
    @SerializedName("smi")
    private double smi;
    @SerializedName("whr")
    private double whr;

    @SerializedName("protein_percent")
    private double proteinPercent;
    /**
     * smPercent is int although the other percentage fields are double, so a fractional value for
     * sm_percent fails the parse in the same way.
     */
    @SerializedName("sm_percent")
    private int smPercent;
    @SerializedName("cell_mass")
    private double cellMass;

    @SerializedName("water_ic")
    private double waterIc;
    /**
     * waterEc is int while waterIc is double, so the two keys follow different number rules.
     */
    @SerializedName("water_ec")
    private int waterEc;
    @SerializedName("mineral")
    private double mineral;
    @SerializedName("obesity")
    private int obesity;
    @SerializedName("body_score")
    private int bodyScore;

    @SerializedName("body_type")
    private int bodyType;

    @SerializedName("fat_control")
    private double fatControl;
    @SerializedName("fat_grade")
    private int fatGrade;

    @SerializedName("body_health")
    private int bodyHealth;
    @SerializedName("body_muscle_control")
    private double bodyMuscleControl;

    /**
     * Stays null when ext_data is missing or sent as JSON null, so callers must check it before
     * reading any segment value.
     */
    @SerializedName("ext_data")
    private BmiExtDataEntity extData;
    private List<BmiStandardEntity> standard;

    /**
     * Gson can build instances through this no-argument constructor, which leaves every unmatched
     * field at its default.
     */
    public BmiEntity() {
    }

    /**
     * Fills only id and name, so every measurement stays 0 and every reference stays null until
     * setters or parsing fill them.
     */
    public BmiEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBodyFatPercent() {
        return bodyFatPercent;
    }

    public void setBodyFatPercent(double bodyFatPercent) {
        this.bodyFatPercent = bodyFatPercent;
    }

    public double getSubcutaneousFatPercent() {
        return subcutaneousFatPercent;
    }

    public void setSubcutaneousFatPercent(double subcutaneousFatPercent) {
        this.subcutaneousFatPercent = subcutaneousFatPercent;
    }

    public int getVisceralFat() {
        return visceralFat;
    }

    public void setVisceralFat(int visceralFat) {
        this.visceralFat = visceralFat;
    }

    public double getMusclePercent() {
        return musclePercent;
    }

    public void setMusclePercent(double musclePercent) {
        this.musclePercent = musclePercent;
    }

    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public int getDci() {
        return dci;
    }

    public void setDci(int dci) {
        this.dci = dci;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public double getBoneMass() {
        return boneMass;
    }

    public void setBoneMass(double boneMass) {
        this.boneMass = boneMass;
    }

    public double getMoisturePercent() {
        return moisturePercent;
    }

    public void setMoisturePercent(double moisturePercent) {
        this.moisturePercent = moisturePercent;
    }

    public int getPhysicalAge() {
        return physicalAge;
    }

    public void setPhysicalAge(int physicalAge) {
        this.physicalAge = physicalAge;
    }

    public double getProteinPercent() {
        return proteinPercent;
    }

    public void setProteinPercent(double proteinPercent) {
        this.proteinPercent = proteinPercent;
    }

    public int getSmPercent() {
        return smPercent;
    }

    public void setSmPercent(int smPercent) {
        this.smPercent = smPercent;
    }

    public double getCellMass() {
        return cellMass;
    }

    public void setCellMass(double cellMass) {
        this.cellMass = cellMass;
    }

    public double getWaterIc() {
        return waterIc;
    }

    public void setWaterIc(double waterIc) {
        this.waterIc = waterIc;
    }

    public int getWaterEc() {
        return waterEc;
    }

    public void setWaterEc(int waterEc) {
        this.waterEc = waterEc;
    }

    public double getMineral() {
        return mineral;
    }

    public void setMineral(double mineral) {
        this.mineral = mineral;
    }

    public BmiExtDataEntity getExtData() {
        return extData;
    }

    public void setExtData(BmiExtDataEntity extData) {
        this.extData = extData;
    }

    public int getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
    }

    public int getBodyType() {
        return bodyType;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public int getFatGrade() {
        return fatGrade;
    }

    public void setFatGrade(int fatGrade) {
        this.fatGrade = fatGrade;
    }

    public int getBodyHealth() {
        return bodyHealth;
    }

    public void setBodyHealth(int bodyHealth) {
        this.bodyHealth = bodyHealth;
    }

    public double getBodyMuscleControl() {
        return bodyMuscleControl;
    }

    public void setBodyMuscleControl(double bodyMuscleControl) {
        this.bodyMuscleControl = bodyMuscleControl;
    }

    public double getFatControl() {
        return fatControl;
    }

    public void setFatControl(double fatControl) {
        this.fatControl = fatControl;
    }

    public double getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(double targetWeight) {
        this.targetWeight = targetWeight;
    }

    public double getControlWeight() {
        return controlWeight;
    }

    public void setControlWeight(double controlWeight) {
        this.controlWeight = controlWeight;
    }

    public int getObesity() {
        return obesity;
    }

    public void setObesity(int obesity) {
        this.obesity = obesity;
    }

    public double getSmi() {
        return smi;
    }

    public void setSmi(double smi) {
        this.smi = smi;
    }

    public double getWhr() {
        return whr;
    }

    public void setWhr(double whr) {
        this.whr = whr;
    }

    /**
     * Returns the time text exactly as it came in, with no parsing or format check.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it alter
     * this record.
     */
    public List<BmiStandardEntity> getStandard() {
        return standard;
    }

    /**
     * Keeps the given list by reference, and passing null clears it.
     */
    public void setStandard(List<BmiStandardEntity> standard) {
        this.standard = standard;
    }
}

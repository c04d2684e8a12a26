/*
 * Plain holder for one nutrient, with no Gson annotations. Its id, name and unit are fixed at
 * construction; value, alreadyValue, norm and percent are set afterwards.
 */
package com.alrora.rhpopular.entity;

public class NutrientEntity {
    private int id;
    private String name;
    private String unit;
    /**
     * The numeric fields start at 0 and keep that value until their setters are called.
     */
    private double value;
    private double alreadyValue;
    private double norm;
    /**
     * A float, unlike the double fields, so a percent computed from them needs a cast to float
     * before setPercent.
     */
    private float percent;

    public NutrientEntity(int id, String name, String unit) {
        this.id = id;
        this.name = name;
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getAlreadyValue() {
        return alreadyValue;
    }

    public void setAlreadyValue(double alreadyValue) {
        this.alreadyValue = alreadyValue;
    }

    public double getNorm() {
        return norm;
    }

    public void setNorm(double norm) {
        this.norm = norm;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }
}

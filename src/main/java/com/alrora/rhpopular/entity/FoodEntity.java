/*
 * Holds one food as Gson reads it: an id, name, amount and unit code, then energy and a long run
 * of nutrients, each under its own JSON key. Serializable lets the object be carried whole by Java
 * serialization. Only the unit code can change after parsing. Every amount is a primitive double,
 * so a nutrient missing from the JSON reads as 0, not null, and cannot be told apart from a true
 * zero.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FoodEntity implements Serializable {
    /**
     * Kept as a string exactly as the JSON gives it, so ids are compared with equals rather than
     * as numbers.
     */
    @SerializedName("food_id")
    private String foodId;
    @SerializedName("name")
    private String name;
    @SerializedName("quantity")
    private double quantity;
    /**
     * Boxed, so the unit code is null when the key is absent, while the amounts beside it fall
     * back to 0.
     */
    @SerializedName("unit")
    private Integer unit; // Unit code; 1001 = grams.
    @SerializedName("kcal")
    private double kcal;
    @SerializedName("protein")
    private double protein;
    @SerializedName("fat")
    private double fat;
    @SerializedName("carbohydrates")
    private double carbohydrates;
    @SerializedName("dietary_fiber")
    private double dietaryFiber;
    @SerializedName("va")
    private double va;
    @SerializedName("carotene")
    private double carotene;
    @SerializedName("retinol")
    private double retinol;
    @SerializedName("vb1")
    private double vb1;
    @SerializedName("vb2")
    private double vb2;
    @SerializedName("niacin")
    private double niacin;
    @SerializedName("vc")
    private double vc;
    @SerializedName("ve")
    private double ve;
    @SerializedName("cholesterol")
    private double cholesterol;
    @SerializedName("k")
    private double k;
    @SerializedName("na")
    private double na;
    @SerializedName("ca")
    private double ca;
    @SerializedName("mg")
    private double mg;
    @SerializedName("fe")
    private double fe;
    @SerializedName("mn")
    private double mn;
    @SerializedName("zn")
    private double zn;
    @SerializedName("cu")
    private double cu;
    @SerializedName("p")
    private double p;
    @SerializedName("se")
    private double se;

    public String getFoodId() {
        return foodId;
    }

    public String getName() {
        return name;
    }

    /**
     * The amount is counted in the unit that the unit code names; for example, 150 with unit 1001
     * means 150 grams.
     */
    public double getQuantity() {
        return quantity;
    }

    public Integer getUnit() {
        return unit;
    }

    /**
     * Changes only the code; quantity and all nutrient values are left as parsed, with no
     * conversion to the new unit.
     */
    public void setUnit(Integer unit) {
        this.unit = unit;
    }

    public double getKcal() {
        return kcal;
    }

    public double getProtein() {
        return protein;
    }

    public double getFat() {
        return fat;
    }

    public double getCarbohydrates() {
        return carbohydrates;
    }

    public double getDietaryFiber() {
        return dietaryFiber;
    }

    public double getVa() {
        return va;
    }

    public double getCarotene() {
        return carotene;
    }

    public double getRetinol() {
        return retinol;
    }

    public double getVb1() {
        return vb1;
    }

    public double getVb2() {
        return vb2;
    }

    public double getNiacin() {
        return niacin;
    }

    public double getVc() {
        return vc;
    }

    public double getVe() {
        return ve;
    }

    public double getCholesterol() {
        return cholesterol;
    }

    public double getK() {
        return k;
    }

    public double getNa() {
        return na;
    }

    public double getCa() {
        return ca;
    }

    public double getMg() {
        return mg;
    }

    public double getFe() {
        return fe;
    }

    public double getMn() {
        return mn;
    }

    public double getZn() {
        return zn;
    }

    public double getCu() {
        return cu;
    }

    public double getP() {
        return p;
    }

    public double getSe() {
        return se;
    }
}

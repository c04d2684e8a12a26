package com.alrora.rhpopular.util;

import com.alrora.rhpopular.entity.UserEntity;

/**
 * Recommended daily intakes for the current family member (set on every switch of member), from
 * the adult reference intakes of the Chinese DRIs: energy from the basal metabolic rate
 * (Mifflin-St Jeor) at a light activity level, fat and carbohydrate as shares of that energy, the
 * rest by sex. Units follow the food_attr_unit array (kcal, g, μg, mg). Without a member (or
 * without height, weight or age) an adult of 165 cm, 60 kg and 30 years is assumed.
 */
public class NutridayUtils {

    private static final double LIGHT_ACTIVITY = 1.5;

    private static UserEntity user;

    public static void setUser(UserEntity entity) {
        user = entity;
    }

    private static boolean isMale() {
        return user == null || user.getSex() == null || user.getSex() == 1;
    }

    // kcal per day
    private static double energy() {
        double weight = user != null && user.getWeight() != null ? user.getWeight() : 60;
        double stature = user != null && user.getStature() != null ? user.getStature() : 165;
        double age = user != null && user.getBirthdayCn() != null ? user.getBirthdayCn() : 30;
        double bmr = 10 * weight + 6.25 * stature - 5 * age + (isMale() ? 5 : -161);
        return bmr * LIGHT_ACTIVITY;
    }

    private static double bySex(double male, double female) {
        return isMale() ? male : female;
    }

    public static double getBmrRecommendedValue() {
        return Math.round(energy());
    }

    public static double getProteinRecommendedValue() {
        return bySex(65, 55);
    }

    // 25 % of the energy, 9 kcal per g
    public static double getFatRecommendedValue() {
        return Math.round(energy() * 0.25 / 9);
    }

    // 55 % of the energy, 4 kcal per g
    public static double getCarbohydratesRecommendedValue() {
        return Math.round(energy() * 0.55 / 4);
    }

    public static double getDietaryFiberRecommendedValue() {
        return 25;
    }

    // μg retinol activity equivalents
    public static double getVARecommendedValue() {
        return bySex(800, 700);
    }

    // μg β-carotene that gives the vitamin A intake (6 μg each μg of retinol)
    public static double getCaroteneRecommendedValue() {
        return getVARecommendedValue() * 6;
    }

    // μg
    public static double getRetinolRecommendedValue() {
        return getVARecommendedValue();
    }

    public static double getVB1RecommendedValue() {
        return bySex(1.4, 1.2);
    }

    public static double getVB2RecommendedValue() {
        return bySex(1.4, 1.2);
    }

    public static double getNiacinRecommendedValue() {
        return bySex(15, 12);
    }

    public static double getVCRecommendedValue() {
        return 100;
    }

    public static double getVERecommendedValue() {
        return 14;
    }

    public static double getCholesterolRecommendedValue() {
        return 300;
    }

    public static double getKRecommendedValue() {
        return 2000;
    }

    public static double getNaRecommendedValue() {
        return 1500;
    }

    public static double getCaRecommendedValue() {
        return 800;
    }

    public static double getMgRecommendedValue() {
        return 330;
    }

    public static double getFeRecommendedValue() {
        return bySex(12, 20);
    }

    public static double getMnRecommendedValue() {
        return 4.5;
    }

    public static double getZnRecommendedValue() {
        return bySex(12.5, 7.5);
    }

    public static double getCuRecommendedValue() {
        return 0.8;
    }

    public static double getPRecommendedValue() {
        return 720;
    }

    // μg
    public static double getSeRecommendedValue() {
        return 60;
    }
}

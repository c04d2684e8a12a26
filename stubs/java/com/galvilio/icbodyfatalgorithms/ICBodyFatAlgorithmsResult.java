// Stand-in for the galvilio ICBodyFatAlgorithms library (not served here): output of one calculation (kg, %, kcal, years).
package com.galvilio.icbodyfatalgorithms;

public class ICBodyFatAlgorithmsResult {
    public double bmi, bfr, subcutfat, vfal, muscle;
    public int bmr;
    public double bone, water;
    public int age;
    public double protein, sm, bodyScore;
    public int bodyType;
    public double weightTarget, bfmControl, ffmControl, weightControl;
    public double bfmStandard, bmiStandard, weightStandard, ffmStandard, smmStandard, bmrStandard, bfpStandard;
    public double bmiMax, bmiMin, bfmMax, bfmMin, bfpMax, bfpMin, weightMax, weightMin, smmMax, smmMin;
    public double boneMax, boneMin, bmrMax, bmrMin, waterMassMax, waterMassMin, proteinMassMax, proteinMassMin;
    public double muscleMassMax, muscleMassMin;
    public double smi, obesityDegree;
    public double leftArmBodyfatPercentage, rightArmBodyfatPercentage, leftLegBodyfatPercentage, rightLegBodyfatPercentage, trunkBodyfatPercentage;
    public double leftArmBodyfatMass, rightArmBodyfatMass, leftLegBodyfatMass, rightLegBodyfatMass, trunkBodyfatMass;
    public double leftArmMuscle, rightArmMuscle, leftLegMuscle, rightLegMuscle, trunkMuscle;
    public double leftArmMuscleMass, rightArmMuscleMass, leftLegMuscleMass, rightLegMuscleMass, trunkMuscleMass;
}

// Stand-in for the PPScale body-composition scale SDK (not served here): body composition of one
// reading from plain published formulas. Whole-body impedance = arm + trunk + leg (100 kHz);
// fat-free mass by Sun 2003 from it (Deurenberg 1991 body fat from BMI without impedance);
// skeletal muscle by Janssen 2000; BMR by Katch-McArdle, daily intake 1.2 x BMR; water 73.2 %,
// minerals 6.8 % and bone 5 % of fat-free mass, intracellular water 62 % of water. Standards:
// BMI 18.5-24 around 22, body fat 10-20 % (men) and 18-28 % (women), others +-10 % of the value
// at the standard weight. Lists are band bounds: [lowest shown, low|standard, standard|high, (...), highest].
// Values the app's records read as int (scores, ages, percents of skeletal muscle and obesity,
// extracellular water) come out as whole numbers.
package com.peng.ppscale.vo;

import java.util.Arrays;
import java.util.List;

public class PPBodyFatModel {
    private final double weight, h, bmi, fat, fatKg, ffm, muscleKg, waterKg, proteinKg, boneKg, mineralKg, smKg;
    private final double icw, ecw, whr, smi, idealWeight, stdFat, stdFfm, bodyScore;
    private final int bmr, heartRate, visceralFat, bodyAge;
    private final boolean male;
    // right arm, left arm, trunk, right leg, left leg
    private final double[] segFatKg = new double[5], segMuscleKg = new double[5];

    public PPBodyFatModel(PPBodyBaseModel base) {
        PPUserModel user = base.userModel != null ? base.userModel : new PPUserModel.Builder().build();
        male = user.sex == PPUserGender.PPUserGenderMale;
        weight = base.weightKg;
        h = user.userHeight / 100.0;
        heartRate = base.heartRate;
        double[] z = {base.z100KhzRightArmEnCode, base.z100KhzLeftArmEnCode, base.z100KhzTrunkEnCode, base.z100KhzRightLegEnCode, base.z100KhzLeftLegEnCode};
        double arm = (z[0] + z[1]) / 2, leg = (z[3] + z[4]) / 2;
        double r = arm > 0 && leg > 0 ? arm + z[2] + leg : 0;
        double h2r = r > 0 ? user.userHeight * user.userHeight / r : 0;
        int sex = male ? 1 : 0;

        bmi = weight / (h * h);
        double f = r > 0
                ? (male ? -10.68 + 0.65 * h2r + 0.26 * weight + 0.02 * r : -9.53 + 0.69 * h2r + 0.17 * weight + 0.02 * r)
                : weight * (1 - (1.2 * bmi + 0.23 * user.age - 10.8 * sex - 5.4) / 100);
        ffm = Math.max(0, Math.min(weight, f));
        fatKg = weight - ffm;
        fat = fatKg / weight * 100;
        waterKg = 0.732 * ffm;
        mineralKg = 0.068 * ffm;
        boneKg = 0.05 * ffm;
        proteinKg = ffm - waterKg - mineralKg;
        muscleKg = ffm - boneKg;
        smKg = r > 0 ? 0.401 * h2r + 3.825 * sex - 0.071 * user.age + 5.102 : 0.5 * ffm;
        icw = 0.62 * waterKg;
        ecw = waterKg - icw;
        bmr = (int) Math.round(370 + 21.6 * ffm);
        visceralFat = (int) Math.max(1, Math.min(30, Math.round(0.1 * user.age + 0.4 * bmi - (male ? 5 : 8))));
        smi = 0.75 * smKg / (h * h);
        // waist-hip ratio estimated from body fat
        whr = male ? 0.78 + 0.004 * (fat - 15) : 0.72 + 0.004 * (fat - 23);

        idealWeight = 22 * h * h;
        stdFat = male ? 15 : 23;
        stdFfm = idealWeight * (1 - stdFat / 100);
        bodyAge = Math.max(18, (int) Math.round(user.age + (fat - stdFat) / 2));
        bodyScore = Math.max(0, Math.min(100, 100 - 1.5 * Math.abs(bmi - 22) - Math.abs(fat - stdFat)));

        // segments: lean mass arms 11 %, legs 37 %, trunk 52 %; fat arms 13 %, legs 34 %, trunk 53 %;
        // each pair split by impedance (more lean where it is lower, more fat where it is higher)
        for (int i = 0; i < 5; i++) {
            if (z[i] <= 0) {
                z[i] = 1;
            }
        }
        segMuscleKg[0] = muscleKg * 0.11 * z[1] / (z[0] + z[1]);
        segMuscleKg[1] = muscleKg * 0.11 * z[0] / (z[0] + z[1]);
        segMuscleKg[2] = muscleKg * 0.52;
        segMuscleKg[3] = muscleKg * 0.37 * z[4] / (z[3] + z[4]);
        segMuscleKg[4] = muscleKg * 0.37 * z[3] / (z[3] + z[4]);
        segFatKg[0] = fatKg * 0.13 * z[0] / (z[0] + z[1]);
        segFatKg[1] = fatKg * 0.13 * z[1] / (z[0] + z[1]);
        segFatKg[2] = fatKg * 0.53;
        segFatKg[3] = fatKg * 0.34 * z[3] / (z[3] + z[4]);
        segFatKg[4] = fatKg * 0.34 * z[4] / (z[3] + z[4]);
    }

    private static float r1(double v) {
        return Math.round(v * 10) / 10f;
    }

    // bounds +-10 % (standard) and +-30 % (shown) around a value
    private static List<Float> around(double standard) {
        return Arrays.asList(r1(standard * 0.7), r1(standard * 0.9), r1(standard * 1.1), r1(standard * 1.3));
    }

    private static float segPercent(double part, double rest) {
        return part + rest > 0 ? r1(part / (part + rest) * 100) : 0;
    }

    public float getPpWeightKg() {
        return Math.round(weight * 100) / 100f;
    }

    public List<Float> getPpWeightKgList() {
        return Arrays.asList(r1(16 * h * h), r1(18.5 * h * h), r1(24 * h * h), r1(30 * h * h));
    }

    public float getPpBMI() {
        return r1(bmi);
    }

    public List<Float> getPpBMIList() {
        return Arrays.asList(0f, 18.5f, 24f, 28f, 40f);
    }

    public float getPpFat() {
        return r1(fat);
    }

    public List<Float> getPpFatList() {
        return male ? Arrays.asList(5f, 10f, 20f, 25f, 45f) : Arrays.asList(5f, 18f, 28f, 33f, 45f);
    }

    public float getPpBodyfatKg() {
        return r1(fatKg);
    }

    public List<Float> getPpBodyfatKgList() {
        List<Float> fatList = getPpFatList();
        return Arrays.asList(r1(weight * fatList.get(0) / 100), r1(weight * fatList.get(1) / 100), r1(weight * fatList.get(2) / 100), r1(weight * fatList.get(3) / 100), r1(weight * fatList.get(4) / 100));
    }

    public float getPpMusclePercentage() {
        return r1(muscleKg / weight * 100);
    }

    public List<Float> getPpMusclePercentageList() {
        return around(stdFfm * 0.95 / idealWeight * 100);
    }

    public float getPpMuscleKg() {
        return r1(muscleKg);
    }

    public List<Float> getPpMuscleKgList() {
        return around(stdFfm * 0.95);
    }

    public int getPpBMR() {
        return bmr;
    }

    public List<Float> getPpBMRList() {
        return around(370 + 21.6 * stdFfm);
    }

    // daily calorie intake
    public int getPpDCI() {
        return (int) Math.round(bmr * 1.2);
    }

    public int getPpHeartRate() {
        return heartRate;
    }

    public List<Float> getPpHeartRateList() {
        return Arrays.asList(40f, 60f, 100f, 160f);
    }

    public float getPpWaterPercentage() {
        return r1(waterKg / weight * 100);
    }

    public List<Float> getPpWaterPercentageList() {
        return around(0.732 * stdFfm / idealWeight * 100);
    }

    public float getPpWaterKg() {
        return r1(waterKg);
    }

    public List<Float> getPpWaterKgList() {
        return around(0.732 * stdFfm);
    }

    public float getPpProteinPercentage() {
        return r1(proteinKg / weight * 100);
    }

    public List<Float> getPpProteinPercentageList() {
        return around(0.2 * stdFfm / idealWeight * 100);
    }

    public float getPpProteinKg() {
        return r1(proteinKg);
    }

    public List<Float> getPpProteinKgList() {
        return around(0.2 * stdFfm);
    }

    // fat-free mass
    public float getPpLoseFatWeightKg() {
        return r1(ffm);
    }

    public List<Float> getPpLoseFatWeightKgList() {
        return around(stdFfm);
    }

    public float getPpBodyFatSubCutPercentage() {
        return r1(fat * 0.85);
    }

    public List<Float> getPpBodyFatSubCutPercentageList() {
        List<Float> fatList = getPpFatList();
        return Arrays.asList(r1(fatList.get(0) * 0.85), r1(fatList.get(1) * 0.85), r1(fatList.get(2) * 0.85), r1(fatList.get(3) * 0.85), r1(fatList.get(4) * 0.85));
    }

    public float getPpBodyFatSubCutKg() {
        return r1(fatKg * 0.85);
    }

    public List<Float> getPpBodyFatSubCutKgList() {
        List<Float> fatList = getPpBodyfatKgList();
        return Arrays.asList(r1(fatList.get(0) * 0.85), r1(fatList.get(1) * 0.85), r1(fatList.get(2) * 0.85), r1(fatList.get(3) * 0.85), r1(fatList.get(4) * 0.85));
    }

    // skeletal muscle, percent of weight
    public int getPpBodySkeletal() {
        return (int) Math.round(smKg / weight * 100);
    }

    public List<Float> getPpBodySkeletalList() {
        return around(0.5 * stdFfm / idealWeight * 100);
    }

    public float getPpBodySkeletalKg() {
        return r1(smKg);
    }

    public List<Float> getPpBodySkeletalKgList() {
        return around(0.5 * stdFfm);
    }

    public int getPpVisceralFat() {
        return visceralFat;
    }

    public List<Float> getPpVisceralFatList() {
        return Arrays.asList(0f, 1f, 9f, 14f, 30f);
    }

    public float getPpBoneKg() {
        return r1(boneKg);
    }

    public List<Float> getPpBoneKgList() {
        return around(0.05 * stdFfm);
    }

    // body cell mass (cells are about 70 % water)
    public float getPpCellMassKg() {
        return r1(icw / 0.7);
    }

    public List<Float> getPpCellMassKgList() {
        return around(0.62 * 0.732 * stdFfm / 0.7);
    }

    public float getPpWaterICWKg() {
        return r1(icw);
    }

    public List<Float> getPpWaterICWKgList() {
        return around(0.62 * 0.732 * stdFfm);
    }

    public int getPpWaterECWKg() {
        return (int) Math.round(ecw);
    }

    public List<Float> getPpWaterECWKgList() {
        return around(0.38 * 0.732 * stdFfm);
    }

    public float getPpMineralKg() {
        return r1(mineralKg);
    }

    public List<Float> getPpMineralKgList() {
        return around(0.068 * stdFfm);
    }

    public float getPpWHR() {
        return Math.round(whr * 100) / 100f;
    }

    public List<Float> getPpWHRList() {
        return male ? Arrays.asList(0.6f, 0.8f, 0.9f, 1.1f) : Arrays.asList(0.6f, 0.7f, 0.85f, 1.0f);
    }

    // skeletal muscle index, appendicular (75 % of skeletal muscle) kg/m²
    public float getPpSmi() {
        return r1(smi);
    }

    public List<Float> getPpSmiList() {
        return male ? Arrays.asList(5f, 7f, 9f, 12f) : Arrays.asList(4f, 5.7f, 7.5f, 10f);
    }

    // percent over (+) or under (-) the standard weight
    public int getPpObesity() {
        return (int) Math.round((weight - idealWeight) / idealWeight * 100);
    }

    public List<Float> getPpObesityList() {
        return Arrays.asList(-40f, -10f, 10f, 20f, 60f);
    }

    public int getPpBodyAge() {
        return bodyAge;
    }

    public List<Float> getPpBodyAgeList() {
        return null;
    }

    public int getPpBodyScore() {
        return (int) Math.round(bodyScore);
    }

    public List<Float> getPpBodyScoreList() {
        return Arrays.asList(0f, 60f, 90f, 100f);
    }

    // muscle to gain (+) or above (-) the standard
    public float getPpBodyMuscleControl() {
        return r1(stdFfm * 0.95 - muscleKg);
    }

    // fat to gain (+) or lose (-) to the standard
    public float getPpFatControlKg() {
        return r1(idealWeight * stdFat / 100 - fatKg);
    }

    public float getPpIdealWeightKg() {
        return r1(idealWeight);
    }

    public float getPpControlWeightKg() {
        return r1(idealWeight - weight);
    }

    public PPScaleDefine.PPBodyType getPpBodyType() {
        int fatLevel = fat < getPpFatList().get(1) ? 0 : fat <= getPpFatList().get(2) ? 1 : 2;
        double stdMuscle = stdFfm * 0.95;
        int muscleLevel = muscleKg < stdMuscle * 0.9 ? 0 : muscleKg <= stdMuscle * 1.1 ? 1 : 2;
        return PPScaleDefine.PPBodyType.values()[fatLevel * 3 + muscleLevel];
    }

    public PPScaleDefine.PPFatGrade getPpFatGrade() {
        return bmi < 18.5 ? PPScaleDefine.PPFatGrade.THIN : bmi < 24 ? PPScaleDefine.PPFatGrade.STANDARD
                : bmi < 28 ? PPScaleDefine.PPFatGrade.OVERWEIGHT : PPScaleDefine.PPFatGrade.FAT;
    }

    public PPScaleDefine.PPBodyHealth getPpBodyHealth() {
        return bodyScore < 60 ? PPScaleDefine.PPBodyHealth.UNHEALTHY : bodyScore < 70 ? PPScaleDefine.PPBodyHealth.SUB_HEALTHY
                : bodyScore < 85 ? PPScaleDefine.PPBodyHealth.HEALTHY : PPScaleDefine.PPBodyHealth.VERY_HEALTHY;
    }

    public float getPpBodyFatRateRightArm() {
        return segPercent(segFatKg[0], segMuscleKg[0]);
    }

    public float getPpBodyFatRateLeftArm() {
        return segPercent(segFatKg[1], segMuscleKg[1]);
    }

    public float getPpBodyFatRateTrunk() {
        return segPercent(segFatKg[2], segMuscleKg[2]);
    }

    public float getPpBodyFatRateRightLeg() {
        return segPercent(segFatKg[3], segMuscleKg[3]);
    }

    public float getPpBodyFatRateLeftLeg() {
        return segPercent(segFatKg[4], segMuscleKg[4]);
    }

    public float getPpBodyFatKgRightArm() {
        return r1(segFatKg[0]);
    }

    public float getPpBodyFatKgLeftArm() {
        return r1(segFatKg[1]);
    }

    public float getPpBodyFatKgTrunk() {
        return r1(segFatKg[2]);
    }

    public float getPpBodyFatKgRightLeg() {
        return r1(segFatKg[3]);
    }

    public float getPpBodyFatKgLeftLeg() {
        return r1(segFatKg[4]);
    }

    public float getPpMuscleRateRightArm() {
        return segPercent(segMuscleKg[0], segFatKg[0]);
    }

    public float getPpMuscleRateLeftArm() {
        return segPercent(segMuscleKg[1], segFatKg[1]);
    }

    public float getPpMuscleRateTrunk() {
        return segPercent(segMuscleKg[2], segFatKg[2]);
    }

    public float getPpMuscleRateRightLeg() {
        return segPercent(segMuscleKg[3], segFatKg[3]);
    }

    public float getPpMuscleRateLeftLeg() {
        return segPercent(segMuscleKg[4], segFatKg[4]);
    }

    public float getPpMuscleKgRightArm() {
        return r1(segMuscleKg[0]);
    }

    public float getPpMuscleKgLeftArm() {
        return r1(segMuscleKg[1]);
    }

    public float getPpMuscleKgTrunk() {
        return r1(segMuscleKg[2]);
    }

    public float getPpMuscleKgRightLeg() {
        return r1(segMuscleKg[3]);
    }

    public float getPpMuscleKgLeftLeg() {
        return r1(segMuscleKg[4]);
    }
}

// Stand-in for the galvilio ICBodyFatAlgorithms library (not served here): body composition from
// plain published formulas (BMI = kg/m²; fat-free mass by Sun 2003 from impedance, or body fat by
// Deurenberg 1991 from BMI without it; skeletal muscle by Janssen 2000; BMR by Katch-McArdle;
// water 73.2 % and bone 5 % of fat-free mass). Standards: BMI 18.5-24 around 22, body fat
// 10-20 % (men) and 18-28 % (women).
package com.galvilio.icbodyfatalgorithms;

import java.util.List;

public class ICBodyFatAlgorithms {

    public static ICBodyFatAlgorithmsResult calc(ICBodyFatAlgorithmsParams params) {
        ICBodyFatAlgorithmsResult r = new ICBodyFatAlgorithmsResult();
        double w = params.weight;
        double h = params.height / 100.0;
        int male = params.sex == ICBodyFatAlgorithmsSex.Male ? 1 : 0;
        double imp = params.imp1;
        if (w <= 0 || h <= 0) {
            return r;
        }
        double h2r = imp > 0 ? params.height * params.height / imp : 0;

        r.bmi = w / (h * h);
        double ffm;
        if (imp > 0) {
            ffm = male == 1 ? -10.68 + 0.65 * h2r + 0.26 * w + 0.02 * imp : -9.53 + 0.69 * h2r + 0.17 * w + 0.02 * imp;
        } else {
            ffm = w * (1 - (1.2 * r.bmi + 0.23 * params.age - 10.8 * male - 5.4) / 100);
        }
        ffm = Math.max(0, Math.min(w, ffm));
        double fat = w - ffm;
        double waterKg = 0.732 * ffm;
        double boneKg = 0.05 * ffm;
        double muscleKg = ffm - boneKg;
        double smKg = imp > 0 ? 0.401 * h2r + 3.825 * male - 0.071 * params.age + 5.102 : 0.5 * ffm;

        r.bfr = fat / w * 100;
        r.subcutfat = r.bfr * 0.85;
        r.vfal = Math.max(1, Math.min(30, Math.round(0.1 * params.age + 0.4 * r.bmi - (male == 1 ? 5 : 8))));
        r.muscle = muscleKg / w * 100;
        r.bmr = (int) Math.round(370 + 21.6 * ffm);
        r.bone = boneKg;
        r.water = waterKg / w * 100;
        r.protein = (ffm - waterKg - boneKg) / w * 100;
        r.sm = smKg / w * 100;
        r.smi = 0.75 * smKg / (h * h);

        // standards
        r.bmiStandard = 22;
        r.bmiMin = 18.5;
        r.bmiMax = 24;
        r.bfpStandard = male == 1 ? 15 : 23;
        r.bfpMin = male == 1 ? 10 : 18;
        r.bfpMax = male == 1 ? 20 : 28;
        r.weightStandard = r.bmiStandard * h * h;
        r.weightMin = r.bmiMin * h * h;
        r.weightMax = r.bmiMax * h * h;
        r.weightTarget = r.weightStandard;
        r.weightControl = r.weightStandard - w;
        r.bfmStandard = r.weightStandard * r.bfpStandard / 100;
        r.bfmMin = w * r.bfpMin / 100;
        r.bfmMax = w * r.bfpMax / 100;
        r.bfmControl = r.bfmStandard - fat;
        r.ffmStandard = r.weightStandard - r.bfmStandard;
        r.ffmControl = r.ffmStandard - ffm;
        r.smmStandard = 0.5 * r.ffmStandard;
        r.smmMin = r.smmStandard * 0.9;
        r.smmMax = r.smmStandard * 1.1;
        r.bmrStandard = 370 + 21.6 * r.ffmStandard;
        r.bmrMin = r.bmrStandard * 0.9;
        r.bmrMax = r.bmrStandard * 1.1;
        r.boneMin = 0.05 * r.ffmStandard * 0.9;
        r.boneMax = 0.05 * r.ffmStandard * 1.1;
        r.waterMassMin = 0.732 * r.ffmStandard * 0.9;
        r.waterMassMax = 0.732 * r.ffmStandard * 1.1;
        r.proteinMassMin = 0.218 * r.ffmStandard * 0.9;
        r.proteinMassMax = 0.218 * r.ffmStandard * 1.1;
        r.muscleMassMin = 0.95 * r.ffmStandard * 0.9;
        r.muscleMassMax = 0.95 * r.ffmStandard * 1.1;
        r.obesityDegree = (w - r.weightStandard) / r.weightStandard * 100;

        // scores: age and score move with the distance from the standards; type is fat level x muscle level
        r.age = Math.max(18, (int) Math.round(params.age + (r.bfr - r.bfpStandard) / 2));
        r.bodyScore = Math.max(0, Math.min(100, 100 - 1.5 * Math.abs(r.bmi - r.bmiStandard) - Math.abs(r.bfr - r.bfpStandard)));
        int fatLevel = r.bfr < r.bfpMin ? 0 : r.bfr <= r.bfpMax ? 1 : 2;
        int muscleLevel = smKg < r.smmMin ? 0 : smKg <= r.smmMax ? 1 : 2;
        r.bodyType = fatLevel * 3 + muscleLevel + 1;

        // segments: lean mass split arms 11 %, legs 37 %, trunk 52 %; fat mass arms 13 %, legs 34 %,
        // trunk 53 %; each pair split by impedance (more lean where it is lower, more fat where it is higher)
        double[] z = segments(params.imps);
        double[] lean = {
                muscleKg * 0.11 * share(z[1], z[0]), muscleKg * 0.11 * share(z[0], z[1]), muscleKg * 0.52,
                muscleKg * 0.37 * share(z[4], z[3]), muscleKg * 0.37 * share(z[3], z[4])};
        double[] fats = {
                fat * 0.13 * share(z[0], z[1]), fat * 0.13 * share(z[1], z[0]), fat * 0.53,
                fat * 0.34 * share(z[3], z[4]), fat * 0.34 * share(z[4], z[3])};
        r.rightArmBodyfatMass = fats[0];
        r.leftArmBodyfatMass = fats[1];
        r.trunkBodyfatMass = fats[2];
        r.rightLegBodyfatMass = fats[3];
        r.leftLegBodyfatMass = fats[4];
        r.rightArmMuscleMass = lean[0];
        r.leftArmMuscleMass = lean[1];
        r.trunkMuscleMass = lean[2];
        r.rightLegMuscleMass = lean[3];
        r.leftLegMuscleMass = lean[4];
        r.rightArmBodyfatPercentage = percent(fats[0], lean[0]);
        r.leftArmBodyfatPercentage = percent(fats[1], lean[1]);
        r.trunkBodyfatPercentage = percent(fats[2], lean[2]);
        r.rightLegBodyfatPercentage = percent(fats[3], lean[3]);
        r.leftLegBodyfatPercentage = percent(fats[4], lean[4]);
        r.rightArmMuscle = percent(lean[0], fats[0]);
        r.leftArmMuscle = percent(lean[1], fats[1]);
        r.trunkMuscle = percent(lean[2], fats[2]);
        r.rightLegMuscle = percent(lean[3], fats[3]);
        r.leftLegMuscle = percent(lean[4], fats[4]);
        return r;
    }

    // right arm, left arm, trunk, right leg, left leg; equal when not measured
    private static double[] segments(List<Double> imps) {
        double[] z = {1, 1, 1, 1, 1};
        if (imps != null && imps.size() >= 5) {
            for (int i = 0; i < 5; i++) {
                if (imps.get(i) != null && imps.get(i) > 0) {
                    z[i] = imps.get(i);
                }
            }
        }
        return z;
    }

    // share of one side: a / (a + b)
    private static double share(double a, double b) {
        return a / (a + b);
    }

    // part as percent of part + rest
    private static double percent(double part, double rest) {
        return part + rest > 0 ? part / (part + rest) * 100 : 0;
    }
}

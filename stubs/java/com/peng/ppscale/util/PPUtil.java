// Stand-in for the PPScale body-composition scale SDK (not served here): weight shown in the scale's unit and resolution.
package com.peng.ppscale.util;

import com.peng.ppscale.vo.PPScaleDefine;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PPUtil {
    private static final double KG_PER_LB = 0.45359237;

    // kg in the unit (kg when none), rounded to 1 decimal (accuracy type 1) or 2 decimals
    public static double getWeightValueD(PPScaleDefine.PPUnitType unit, double weightKg, int accuracyType) {
        double value = weightKg;
        if (unit == PPScaleDefine.PPUnitType.Unit_LB) {
            value = weightKg / KG_PER_LB;
        } else if (unit == PPScaleDefine.PPUnitType.Unit_JIN) {
            value = weightKg * 2;
        }
        return new BigDecimal(value).setScale(accuracyType == 1 ? 1 : 2, RoundingMode.HALF_UP).doubleValue();
    }

    public static String getWeightUnit(PPScaleDefine.PPUnitType unit) {
        if (unit == PPScaleDefine.PPUnitType.Unit_LB) {
            return "lb";
        }
        if (unit == PPScaleDefine.PPUnitType.Unit_JIN) {
            return "斤";
        }
        return "kg";
    }
}

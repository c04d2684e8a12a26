// Stand-in for the PPScale body-composition scale SDK (not served here): the SDK's constants.
package com.peng.ppscale.vo;

public class PPScaleDefine {

    // How a scale measures: 4 electrodes (feet) or 8 electrodes (hands and feet)
    public enum PPDeviceCalcuteType {
        PPDeviceCalcuteTypeDirect,
        PPDeviceCalcuteTypeAlternate8_0,
        PPDeviceCalcuteTypeAlternate8,
        PPDeviceCalcuteTypeAlternate8_1,
        PPDeviceCalcuteTypeAlternate8_3
    }

    // Weight resolution of a scale: type 1 shows 0.1 kg, type 2 shows 0.01 kg
    public enum PPDeviceAccuracyType {
        PPDeviceAccuracyTypePoint01(1),
        PPDeviceAccuracyTypePoint005(2);

        public final int type;

        PPDeviceAccuracyType(int type) {
            this.type = type;
        }
    }

    public enum PPUnitType {
        Unit_KG,
        Unit_LB,
        Unit_JIN
    }

    // Body type: fat level (low, standard, high) x muscle level (low, standard, high), 1..9
    public enum PPBodyType {
        THIN(1), THIN_MUSCLE(2), MUSCULAR(3), LACK_EXERCISE(4), STANDARD(5), STANDARD_MUSCLE(6), OBESE_FAT(7), FAT_MUSCLE(8), MUSCLE_FAT(9);

        public final int type;

        PPBodyType(int type) {
            this.type = type;
        }
    }

    // Fat grade by BMI: thin, standard, overweight, obese
    public enum PPFatGrade {
        THIN(0), STANDARD(1), OVERWEIGHT(2), FAT(3);

        public final int type;

        PPFatGrade(int type) {
            this.type = type;
        }
    }

    // Health by body score: unhealthy, sub-healthy, healthy, very healthy
    public enum PPBodyHealth {
        UNHEALTHY(0), SUB_HEALTHY(1), HEALTHY(2), VERY_HEALTHY(3);

        public final int type;

        PPBodyHealth(int type) {
            this.type = type;
        }
    }
}

// Stand-in for the PPScale body-composition scale SDK (not served here): one reading of the scale: weight and the impedance
// (ohms, as this stand-in encodes it) of each body segment at 100 kHz and 20 kHz.
package com.peng.ppscale.vo;

public class PPBodyBaseModel {
    public double weightKg;
    public PPScaleDefine.PPUnitType unit = PPScaleDefine.PPUnitType.Unit_KG;
    public PPUserModel userModel;
    // true while the scale is still measuring the heart rate
    public boolean isHeartRating;
    public int heartRate;
    public int z100KhzLeftArmEnCode, z100KhzLeftLegEnCode, z100KhzRightArmEnCode, z100KhzRightLegEnCode, z100KhzTrunkEnCode;
    public int z20KhzLeftArmEnCode, z20KhzLeftLegEnCode, z20KhzRightArmEnCode, z20KhzRightLegEnCode, z20KhzTrunkEnCode;

    public double getPpWeightKg() {
        return weightKg;
    }
}

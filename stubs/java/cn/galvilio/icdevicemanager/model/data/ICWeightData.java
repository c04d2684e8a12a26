// Stand-in for the galvilio ICDeviceManager SDK (not served here): one scale reading: weight and impedance from the scale,
// body composition filled in by the body-fat algorithms.
package cn.galvilio.icdevicemanager.model.data;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

import java.util.List;

public class ICWeightData {
    public boolean isStabilized;
    public double weight_kg;
    // impedance in ohms (imp: whole body; imp2..imp5 and impendences: further electrodes)
    public double imp, imp2, imp3, imp4, imp5;
    public List<Double> impendences;
    // 4 or 8
    public int electrode = 4;
    public ICConstant.ICBFAType bfa_type = ICConstant.ICBFAType.ICBFATypeDefault;

    public double bmi, bodyFatPercent, subcutaneousFatPercent, visceralFat, musclePercent;
    public int bmr;
    public double boneMass, moisturePercent;
    public int physicalAge;
    public double proteinPercent, smPercent, bodyScore;
    public int bodyType;
    public double targetWeight, bfmControl, ffmControl, weightControl;
    public double bfmStandard, bmiStandard, weightStandard, ffmStandard, smmStandard, bmrStandard, bfpStandard;
    public double bmiMax, bmiMin, bfmMax, bfmMin, bfpMax, bfpMin, weightMax, weightMin, smmMax, smmMin;
    public double boneMax, boneMin, bmrMax, bmrMin, waterMassMax, waterMassMin, proteinMassMax, proteinMassMin;
    public double muscleMassMax, muscleMassMin;
    public double smi, obesityDegree;
    public ICWeightExtData extData;

    public boolean isStabilized() {
        return isStabilized;
    }
}

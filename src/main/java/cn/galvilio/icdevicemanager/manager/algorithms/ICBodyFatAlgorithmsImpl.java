/*
 * Connects the body-fat manager interface to two computation back ends. The single-value getters
 * forward to ICAlgorithmManager after turning enums into numeric codes.
 * reCalcBodyFatWithWeightData builds an ICBodyFatAlgorithmsParams from a weight record and a user
 * profile, runs ICBodyFatAlgorithms.calc and writes the results back into that same record. One
 * shared instance is handed out through shared() and dropped by deInit().
 */
package cn.galvilio.icdevicemanager.manager.algorithms;

import cn.galvilio.icdevicemanager.ICBodyFatAlgorithmsManager;
import cn.galvilio.icdevicemanager.common.ICAlgorithmManager;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.data.ICWeightExtData;
import cn.galvilio.icdevicemanager.model.device.ICUserInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

import com.galvilio.icbodyfatalgorithms.ICBodyFatAlgorithms;
import com.galvilio.icbodyfatalgorithms.ICBodyFatAlgorithmsParams;
import com.galvilio.icbodyfatalgorithms.ICBodyFatAlgorithmsPeopleType;
import com.galvilio.icbodyfatalgorithms.ICBodyFatAlgorithmsResult;
import com.galvilio.icbodyfatalgorithms.ICBodyFatAlgorithmsSex;
import com.galvilio.icbodyfatalgorithms.ICBodyFatAlgorithmsType;

public class ICBodyFatAlgorithmsImpl implements ICBodyFatAlgorithmsManager {
    /**
     * Created lazily by shared(); deInit() sets it back to null, so the next shared() call builds
     * a fresh object.
     */
    private static ICBodyFatAlgorithmsImpl instance;
    /**
     * Monitor object used by both shared() and deInit(), so a reset cannot interleave with the
     * null check and creation of the instance.
     */
    private static final Integer lock = 1;
    public static ICBodyFatAlgorithmsImpl shared() {
        synchronized(
                lock) {
            // The check and the creation both happen inside the lock, so concurrent first callers
            // all receive the same object.
            if (instance == null) {
                instance = new ICBodyFatAlgorithmsImpl();
            }
            return instance;
        }
    }

    /**
     * Only clears the static reference; callers that still hold the old instance can keep using
     * it, since it carries no fields of its own.
     */
    public static void deInit() {
        synchronized (lock) {
            instance = null;
        }
    }

    @Override
    public double getBMI(double weight_kg, Integer height, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype) {
    // Only weight, height and the two type codes are passed. algType contributes its getValue()
    // code, while peopletype contributes its enum position.
    return ICAlgorithmManager.getBMI(weight_kg, height, algType.getValue(), peopletype.ordinal());
    }

    @Override
    public double getBodyFatPercent(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype) {
    // Arguments are reordered for ICAlgorithmManager: impedance first, then a literal 0 in the
    // second slot, then sex as its ordinal, age, weight, height and the two type codes. Every
    // getter below uses this same layout, so a change to the back-end signature has to be repeated
    // in each of them.
    return ICAlgorithmManager.getBodyFatPercent(imp, 0, sex.ordinal(), age, weight_kg, height, algType.getValue(), peopletype.ordinal());
    }

    @Override
    public double getSubcutaneousFatPercent(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype) {
    return ICAlgorithmManager.getSubcutaneousFatPercent(imp, 0, sex.ordinal(), age, weight_kg, height, algType.getValue(), peopletype.ordinal());
    }

    @Override
    public double getVisceralFat(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype) {
    return ICAlgorithmManager.getVisceralFat(imp, 0, sex.ordinal(), age, weight_kg, height, algType.getValue(), peopletype.ordinal());
    }

    @Override
    public double getMusclePercent(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype) {
    return ICAlgorithmManager.getMusclePercent(imp, 0, sex.ordinal(), age, weight_kg, height, algType.getValue(), peopletype.ordinal());
    }

    @Override
    public Integer getBMR(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype) {
    // Same argument layout as getBodyFatPercent, but the back end returns an Integer here instead
    // of a double.
    return ICAlgorithmManager.getBMR(imp, 0, sex.ordinal(), age, weight_kg, height, algType.getValue(), peopletype.ordinal());
    }

    @Override
    public double getBoneMass(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype) {
    return ICAlgorithmManager.getBoneMass(imp, 0, sex.ordinal(), age, weight_kg, height, algType.getValue(), peopletype.ordinal());
    }

    @Override
    public double getMoisturePercent(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype) {
    return ICAlgorithmManager.getMoisturePercent(imp, 0, sex.ordinal(), age, weight_kg, height, algType.getValue(), peopletype.ordinal());
    }

    @Override
    public Integer getPhysicalAge(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype) {
        // Physical age also comes back as an Integer, using the same shared argument layout.
        return ICAlgorithmManager.getPhysicalAge(imp, 0, sex.ordinal(), age, weight_kg, height, algType.getValue(), peopletype.ordinal());
    }

    @Override
    public double getProtein(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype) {
        return ICAlgorithmManager.getProtein(imp, 0, sex.ordinal(), age, weight_kg, height, algType.getValue(), peopletype.ordinal());
    }

    @Override
    public double getSkeletalMuscle(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype) {
        return ICAlgorithmManager.getSkeletalMuscle(imp, 0, sex.ordinal(), age, weight_kg, height, algType.getValue(), peopletype.ordinal());
    }

    @Override
    public ICWeightData reCalcBodyFatWithWeightData(ICWeightData weightData, ICUserInfo userInfo) {
        // If either argument is missing, the method returns null and computes nothing.
        if (null == weightData || null == userInfo) {
            return null;
        }
        // Weight is narrowed to float before it is stored in params.weight.
        float weight_kg = (float) weightData.weight_kg;
        int height = userInfo.height;
        int age = userInfo.age;
        ICConstant.ICSexType sex = userInfo.sex;
        ICConstant.ICBFAType algType = userInfo.bfaType;
        ICConstant.ICPeopleType peopletype = userInfo.peopleType;

        ICBodyFatAlgorithmsParams params = new ICBodyFatAlgorithmsParams();
        params.weight = weight_kg;
        params.height = height;
        // Sex and people type are converted by enum position, so these lines rely on the
        // ICConstant enums and the library enums declaring their values in the same order;
        // reordering either side maps users to the wrong category. For example, the sex constant
        // at ordinal 1 becomes ICBodyFatAlgorithmsSex.valueOf(1).
        params.sex = ICBodyFatAlgorithmsSex.valueOf(sex.ordinal());
        params.age = age;
        // The algorithm code is taken from the measurement's bfa_type, not from userInfo.
        params.algType = ICBodyFatAlgorithmsType.valueOf(weightData.bfa_type.getValue());
        params.peopleType = ICBodyFatAlgorithmsPeopleType.valueOf(peopletype.ordinal());
        // The five single impedance readings and the impedance list are passed through unchanged.
        params.imp1 = weightData.imp;
        params.imp2 = weightData.imp2;
        params.imp3 = weightData.imp3;
        params.imp4 = weightData.imp4;
        params.imp5 = weightData.imp5;
        params.imps = weightData.impendences;

        // The calculation runs synchronously. Each assignment below overwrites the matching field
        // of the caller's weightData.
        ICBodyFatAlgorithmsResult result = ICBodyFatAlgorithms.calc(params);
        weightData.bmi = result.bmi;
        weightData.bodyFatPercent = result.bfr;
        weightData.subcutaneousFatPercent = result.subcutfat;
        weightData.visceralFat =  result.vfal;
        weightData.musclePercent = result.muscle;
        weightData.bmr = result.bmr;
        weightData.boneMass = result.bone;
        weightData.moisturePercent = result.water;
        weightData.physicalAge = result.age;
        weightData.proteinPercent = result.protein;
        weightData.smPercent = result.sm;
        weightData.bodyScore = result.bodyScore;
        weightData.bodyType = result.bodyType;
        weightData.targetWeight = result.weightTarget;
        weightData.bfmControl = result.bfmControl;
        weightData.ffmControl = result.ffmControl;
        weightData.weightControl = result.weightControl;
        weightData.bfmStandard = result.bfmStandard;
        weightData.bmiStandard = result.bmiStandard;
        weightData.weightStandard = result.weightStandard;
        weightData.ffmStandard = result.ffmStandard;
        weightData.smmStandard = result.smmStandard;
        weightData.bmrStandard = result.bmrStandard;
        weightData.bfpStandard = result.bfpStandard;
        weightData.bmiMax = result.bmiMax;
        weightData.bmiMin = result.bmiMin;
        weightData.bfmMax = result.bfmMax;
        weightData.bfmMin = result.bfmMin;
        weightData.bfpMax = result.bfpMax;
        weightData.bfpMin = result.bfpMin;
        weightData.weightMax = result.weightMax;
        weightData.weightMin = result.weightMin;
        weightData.smmMax = result.smmMax;
        weightData.smmMin = result.smmMin;
        weightData.boneMax = result.boneMax;
        weightData.boneMin = result.boneMin;
        weightData.bmrMax = result.bmrMax;
        weightData.bmrMin = result.bmrMin;
        weightData.waterMassMax = result.waterMassMax;
        weightData.waterMassMin = result.waterMassMin;
        weightData.proteinMassMax = result.proteinMassMax;
        weightData.proteinMassMin = result.proteinMassMin;
        weightData.muscleMassMax = result.muscleMassMax;
        weightData.muscleMassMin = result.muscleMassMin;

        // smi and obesityDegree are filled for every record, whatever its electrode count.
        weightData.smi = result.smi;
        weightData.obesityDegree = result.obesityDegree;

        // Segmental values are filled only for eight-electrode measurements. For any other count,
        // extData is left as it was, including an object set by an earlier call.
        if (weightData.electrode == 8) {
            // A new ICWeightExtData replaces any previous one, so no old segment value survives
            // the recalculation.
            weightData.extData = new ICWeightExtData();
            weightData.extData.left_arm = result.leftArmBodyfatPercentage;
            weightData.extData.right_arm = result.rightArmBodyfatPercentage;
            weightData.extData.left_leg = result.leftLegBodyfatPercentage;
            weightData.extData.right_leg = result.rightLegBodyfatPercentage;
            // The library's trunk figures go into the all_body fields. The same mapping repeats
            // below for fat mass, muscle percent and muscle mass.
            weightData.extData.all_body = result.trunkBodyfatPercentage;

            weightData.extData.left_arm_kg = result.leftArmBodyfatMass;
            weightData.extData.right_arm_kg = result.rightArmBodyfatMass;
            weightData.extData.left_leg_kg = result.leftLegBodyfatMass;
            weightData.extData.right_leg_kg = result.rightLegBodyfatMass;
            weightData.extData.all_body_kg = result.trunkBodyfatMass;

            weightData.extData.left_arm_muscle = result.leftArmMuscle;
            weightData.extData.right_arm_muscle = result.rightArmMuscle;
            weightData.extData.left_leg_muscle = result.leftLegMuscle;
            weightData.extData.right_leg_muscle = result.rightLegMuscle;
            weightData.extData.all_body_muscle = result.trunkMuscle;

            weightData.extData.left_arm_muscle_kg = result.leftArmMuscleMass;
            weightData.extData.right_arm_muscle_kg = result.rightArmMuscleMass;
            weightData.extData.left_leg_muscle_kg = result.leftLegMuscleMass;
            weightData.extData.right_leg_muscle_kg = result.rightLegMuscleMass;
            weightData.extData.all_body_muscle_kg = result.trunkMuscleMass;
        }

        // Returns the caller's own object, now updated, rather than a copy.
        return weightData;
    }
}

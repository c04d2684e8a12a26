// Stand-in for the galvilio ICDeviceManager SDK (not served here): body-composition figures from weight (kg), height (cm),
// age, impedance (ohms) and sex.
package cn.galvilio.icdevicemanager;

import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.device.ICUserInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

public interface ICBodyFatAlgorithmsManager {
    double getBMI(double weight_kg, Integer height, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype);

    double getBodyFatPercent(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype);

    double getSubcutaneousFatPercent(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype);

    double getVisceralFat(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype);

    double getMusclePercent(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype);

    Integer getBMR(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype);

    double getBoneMass(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype);

    double getMoisturePercent(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype);

    Integer getPhysicalAge(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype);

    double getProtein(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype);

    double getSkeletalMuscle(double weight_kg, Integer height, Integer age, double imp, ICConstant.ICSexType sex, ICConstant.ICBFAType algType, ICConstant.ICPeopleType peopletype);

    ICWeightData reCalcBodyFatWithWeightData(ICWeightData weightData, ICUserInfo userInfo);
}

// Stand-in for the galvilio ICDeviceManager SDK (not served here): the user profile sent to a scale (height cm, age years).
package cn.galvilio.icdevicemanager.model.device;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

public class ICUserInfo {
    public Integer height = 170;
    public Integer age = 24;
    public ICConstant.ICSexType sex = ICConstant.ICSexType.ICSexTypeMale;
    public ICConstant.ICBFAType bfaType = ICConstant.ICBFAType.ICBFATypeDefault;
    public ICConstant.ICPeopleType peopleType = ICConstant.ICPeopleType.ICPeopleTypeNormal;
    public ICConstant.ICWeightUnit weightUnit = ICConstant.ICWeightUnit.ICWeightUnitKg;

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setSex(ICConstant.ICSexType sex) {
        this.sex = sex;
    }

    public void setWeightUnit(ICConstant.ICWeightUnit weightUnit) {
        this.weightUnit = weightUnit;
    }
}

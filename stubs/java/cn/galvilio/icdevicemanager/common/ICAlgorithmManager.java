// Stand-in for the galvilio ICDeviceManager SDK (not served here): single body-composition
// figures, each taken from one ICBodyFatAlgorithms calculation.
package cn.galvilio.icdevicemanager.common;

import com.galvilio.icbodyfatalgorithms.ICBodyFatAlgorithms;
import com.galvilio.icbodyfatalgorithms.ICBodyFatAlgorithmsParams;
import com.galvilio.icbodyfatalgorithms.ICBodyFatAlgorithmsPeopleType;
import com.galvilio.icbodyfatalgorithms.ICBodyFatAlgorithmsResult;
import com.galvilio.icbodyfatalgorithms.ICBodyFatAlgorithmsSex;
import com.galvilio.icbodyfatalgorithms.ICBodyFatAlgorithmsType;

public class ICAlgorithmManager {

    public static double getBMI(double weight_kg, Integer height, int algType, int peopleType) {
        return calc(0, 0, 0, 0, weight_kg, height, algType, peopleType).bmi;
    }

    public static double getBodyFatPercent(double imp, double imp2, int sex, Integer age, double weight_kg, Integer height, int algType, int peopleType) {
        return calc(imp, imp2, sex, age, weight_kg, height, algType, peopleType).bfr;
    }

    public static double getSubcutaneousFatPercent(double imp, double imp2, int sex, Integer age, double weight_kg, Integer height, int algType, int peopleType) {
        return calc(imp, imp2, sex, age, weight_kg, height, algType, peopleType).subcutfat;
    }

    public static double getVisceralFat(double imp, double imp2, int sex, Integer age, double weight_kg, Integer height, int algType, int peopleType) {
        return calc(imp, imp2, sex, age, weight_kg, height, algType, peopleType).vfal;
    }

    public static double getMusclePercent(double imp, double imp2, int sex, Integer age, double weight_kg, Integer height, int algType, int peopleType) {
        return calc(imp, imp2, sex, age, weight_kg, height, algType, peopleType).muscle;
    }

    public static Integer getBMR(double imp, double imp2, int sex, Integer age, double weight_kg, Integer height, int algType, int peopleType) {
        return calc(imp, imp2, sex, age, weight_kg, height, algType, peopleType).bmr;
    }

    public static double getBoneMass(double imp, double imp2, int sex, Integer age, double weight_kg, Integer height, int algType, int peopleType) {
        return calc(imp, imp2, sex, age, weight_kg, height, algType, peopleType).bone;
    }

    public static double getMoisturePercent(double imp, double imp2, int sex, Integer age, double weight_kg, Integer height, int algType, int peopleType) {
        return calc(imp, imp2, sex, age, weight_kg, height, algType, peopleType).water;
    }

    public static Integer getPhysicalAge(double imp, double imp2, int sex, Integer age, double weight_kg, Integer height, int algType, int peopleType) {
        return calc(imp, imp2, sex, age, weight_kg, height, algType, peopleType).age;
    }

    public static double getProtein(double imp, double imp2, int sex, Integer age, double weight_kg, Integer height, int algType, int peopleType) {
        return calc(imp, imp2, sex, age, weight_kg, height, algType, peopleType).protein;
    }

    public static double getSkeletalMuscle(double imp, double imp2, int sex, Integer age, double weight_kg, Integer height, int algType, int peopleType) {
        return calc(imp, imp2, sex, age, weight_kg, height, algType, peopleType).sm;
    }

    private static ICBodyFatAlgorithmsResult calc(double imp, double imp2, int sex, Integer age, double weight_kg, Integer height, int algType, int peopleType) {
        ICBodyFatAlgorithmsParams params = new ICBodyFatAlgorithmsParams();
        params.weight = weight_kg;
        params.height = height == null ? 0 : height;
        params.age = age == null ? 0 : age;
        params.sex = ICBodyFatAlgorithmsSex.valueOf(sex);
        params.algType = ICBodyFatAlgorithmsType.valueOf(algType);
        params.peopleType = ICBodyFatAlgorithmsPeopleType.valueOf(peopleType);
        params.imp1 = imp;
        params.imp2 = imp2;
        return ICBodyFatAlgorithms.calc(params);
    }
}

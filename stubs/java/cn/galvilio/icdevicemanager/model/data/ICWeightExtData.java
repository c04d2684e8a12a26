// Stand-in for the galvilio ICDeviceManager SDK (not served here): segment values of an 8-electrode reading (percent, kg).
package cn.galvilio.icdevicemanager.model.data;

public class ICWeightExtData {
    public double left_arm, right_arm, left_leg, right_leg, all_body;
    public double left_arm_kg, right_arm_kg, left_leg_kg, right_leg_kg, all_body_kg;
    public double left_arm_muscle, right_arm_muscle, left_leg_muscle, right_leg_muscle, all_body_muscle;
    public double left_arm_muscle_kg, right_arm_muscle_kg, left_leg_muscle_kg, right_leg_muscle_kg, all_body_muscle_kg;
}

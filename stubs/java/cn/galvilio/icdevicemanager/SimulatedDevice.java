// Stand-in for the galvilio ICDeviceManager SDK (not served here): the device side of one simulated device.
package cn.galvilio.icdevicemanager;

import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

import java.util.ArrayList;
import java.util.List;

class SimulatedDevice {
    // grams per unit, as the scale converts (1 ml of water = 1 g)
    private static final double G_PER_OZ = 28.349814;
    private static final double G_PER_ML_MILK = 1.02986612;
    private static final double G_PER_FL_OZ = 29.5735494;
    private static final double G_PER_FL_OZ_MILK = 30.4567965;

    final String name;
    final String mac;
    final ICConstant.ICDeviceType type;
    // readings not sent yet
    final List<Object> pending = new ArrayList<>();
    // the app's device object while connected
    ICDevice connected;

    // kitchen scale: display unit, tare and the last load on the plate (grams)
    ICConstant.ICKitchenScaleUnit kitchenUnit = ICConstant.ICKitchenScaleUnit.ICKitchenScaleUnitG;
    double tare;
    ICKitchenScaleData lastLoad;

    // skipping rope: the running session and its last report
    boolean skipping;
    ICConstant.ICSkipMode skipMode;
    int skipSetting;
    ICSkipData lastSkip;

    SimulatedDevice(String name, String mac, ICConstant.ICDeviceType type) {
        this.name = name;
        this.mac = mac;
        this.type = type;
    }

    // What the kitchen scale shows for a load: net of the tare, in every unit.
    ICKitchenScaleData kitchenReading(ICKitchenScaleData load) {
        double g = load.value_g - tare;
        ICKitchenScaleData data = new ICKitchenScaleData();
        data.isStabilized = load.isStabilized;
        data.isNegative = g < 0;
        g = Math.abs(g);
        double oz = g / G_PER_OZ;
        data.unit = kitchenUnit;
        data.value_g = g;
        data.value_ml = g;
        data.value_oz = oz;
        data.value_lb = Math.floor(oz / 16);
        data.value_lb_oz = oz - data.value_lb * 16;
        data.value_ml_milk = g / G_PER_ML_MILK;
        data.value_fl_oz_uk = g / G_PER_FL_OZ;
        data.value_fl_oz_milk_uk = g / G_PER_FL_OZ_MILK;
        return data;
    }
}

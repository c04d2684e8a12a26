// Stand-in for the galvilio ICDeviceManager SDK (not served here): one kitchen-scale reading, the load in every unit
// the scale knows (magnitudes; negative tells a load below the tare).
package cn.galvilio.icdevicemanager.model.data;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

public class ICKitchenScaleData {
    public boolean isStabilized;
    public boolean isNegative;
    public ICConstant.ICKitchenScaleUnit unit = ICConstant.ICKitchenScaleUnit.ICKitchenScaleUnitG;
    public double value_g, value_ml, value_lb, value_lb_oz, value_oz, value_ml_milk, value_fl_oz_uk, value_fl_oz_milk_uk;

    public boolean isStabilized() {
        return isStabilized;
    }

    public boolean getNegative() {
        return isNegative;
    }

    public ICConstant.ICKitchenScaleUnit getUnit() {
        return unit;
    }

    public double getValue_g() {
        return value_g;
    }

    public double getValue_ml() {
        return value_ml;
    }

    // whole pounds; the rest is in value_lb_oz
    public double getValue_lb() {
        return value_lb;
    }

    public double getValue_lb_oz() {
        return value_lb_oz;
    }

    public double getValue_oz() {
        return value_oz;
    }

    public double getValue_ml_milk() {
        return value_ml_milk;
    }

    public double getValue_fl_oz_uk() {
        return value_fl_oz_uk;
    }

    public double getValue_fl_oz_milk_uk() {
        return value_fl_oz_milk_uk;
    }
}

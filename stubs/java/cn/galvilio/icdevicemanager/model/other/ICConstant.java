// Stand-in for the galvilio ICDeviceManager SDK (not served here): the SDK's constants.
package cn.galvilio.icdevicemanager.model.other;

public class ICConstant {

    // Phone Bluetooth state
    public enum ICBleState {
    }

    public enum ICDeviceConnectState {
        ICDeviceConnectStateConnected,
        ICDeviceConnectStateDisconnected
    }

    public enum ICDeviceType {
        ICDeviceTypeWeightScale,
        ICDeviceTypeFatScale,
        ICDeviceTypeFatScaleWithTemperature,
        ICDeviceTypeKitchenScale,
        ICDeviceTypeSkip
    }

    public enum ICDeviceCommunicationType {
    }

    // Sex; the ordinal is what the algorithms take
    public enum ICSexType {
        ICSexTypeMale,
        ICSexTypeFemal
    }

    // Body-fat algorithm of a scale
    public enum ICBFAType {
        ICBFATypeDefault(0);

        private final int value;

        ICBFAType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ICPeopleType {
        ICPeopleTypeNormal
    }

    public enum ICWeightUnit {
        ICWeightUnitKg
    }

    // Units of the kitchen scale, by the code the scale uses
    public enum ICKitchenScaleUnit {
        ICKitchenScaleUnitG(0),
        ICKitchenScaleUnitMl(1),
        ICKitchenScaleUnitLb(2),
        ICKitchenScaleUnitOz(3),
        ICKitchenScaleUnitMlMilk(5),
        ICKitchenScaleUnitFlOz(6),
        ICKitchenScaleUnitFlOzMilk(7);

        private final int value;

        ICKitchenScaleUnit(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        // The unit with this code, or null for an unknown code
        public static ICKitchenScaleUnit value(int value) {
            for (ICKitchenScaleUnit unit : values()) {
                if (unit.value == value) {
                    return unit;
                }
            }
            return null;
        }
    }

    // Steps of one weighing on a scale
    public enum ICMeasureStep {
        ICMeasureStepMeasureWeightData,
        ICMeasureStepMeasureOver
    }

    // Modes of the skipping rope: free, count-down by time, count-down by jumps
    public enum ICSkipMode {
        ICSkipModeFreedom(0),
        ICSkipModeTiming(1),
        ICSkipModeCount(2);

        private final int value;

        ICSkipMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ICSettingCallBackCode {
        ICSettingCallBackCodeSuccess,
        ICSettingCallBackCodeDeviceNotConnected
    }

    public enum ICConfigWifiState {
    }

    public enum ICUpgradeStatus {
    }

    public enum ICRulerUnit {
    }

    public enum ICRulerMeasureMode {
    }
}

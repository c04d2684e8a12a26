// Stand-in for the galvilio ICDeviceManager SDK (not served here): one device found by a scan.
package cn.galvilio.icdevicemanager.model.device;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

public class ICScanDeviceInfo {
    public String name;
    public String macAddr;
    public ICConstant.ICDeviceType type;

    public String getName() {
        return name;
    }

    public ICConstant.ICDeviceType getType() {
        return type;
    }
}

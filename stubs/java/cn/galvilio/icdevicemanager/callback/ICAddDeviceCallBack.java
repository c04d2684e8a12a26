// Stand-in for the galvilio ICDeviceManager SDK (not served here): answer to ICDeviceManager.addDevice.
package cn.galvilio.icdevicemanager.callback;

import cn.galvilio.icdevicemanager.model.device.ICDevice;

public interface ICAddDeviceCallBack {
    void onCallBack(ICDevice device, boolean success);
}

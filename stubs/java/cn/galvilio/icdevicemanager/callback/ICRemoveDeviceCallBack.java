// Stand-in for the galvilio ICDeviceManager SDK (not served here): answer to ICDeviceManager.removeDevice.
package cn.galvilio.icdevicemanager.callback;

import cn.galvilio.icdevicemanager.model.device.ICDevice;

public interface ICRemoveDeviceCallBack {
    void onCallBack(ICDevice device, boolean success);
}

// Stand-in for the galvilio ICDeviceManager SDK (not served here): the device's own information.
package cn.galvilio.icdevicemanager.model.device;

public class ICDeviceInfo {
}

// Stand-in for the galvilio ICDeviceManager SDK (not served here): a kind of reading this app doesn't use.
package cn.galvilio.icdevicemanager.model.data;

public class ICWeightHistoryData {
}

// Stand-in for the galvilio ICDeviceManager SDK (not served here): one unbroken run of jumps (seconds, jumps).
package cn.galvilio.icdevicemanager.model.data;

public class ICSkipFreqData {
    public int duration;
    public int skip_count;
}

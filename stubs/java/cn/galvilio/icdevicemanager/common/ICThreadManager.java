// Stand-in for the galvilio ICDeviceManager SDK (not served here): the SDK's worker-thread tasks.
package cn.galvilio.icdevicemanager.common;

public class ICThreadManager {

    public interface ICThreadTask {
        void onRun();
    }
}

// Stand-in for the creative ECG/oximeter SDK (not served here): what every device callback gets: the link was lost
// (reading from the device failed).
package com.creative.base;

public interface IBaseCallBack {
    void OnConnectLose();
}

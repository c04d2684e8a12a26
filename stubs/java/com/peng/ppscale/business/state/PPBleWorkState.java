// Stand-in for the PPScale body-composition scale SDK (not served here): states of the search and the connection.
package com.peng.ppscale.business.state;

public enum PPBleWorkState {
    PPBleWorkStateConnecting,
    PPBleWorkStateConnected,
    PPBleWorkStateDisconnected,
    PPBleWorkSearchTimeOut
}

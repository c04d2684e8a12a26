// Stand-in for inuker BluetoothKit (not served here): bond-state listener. The simulated devices are never bonded, so it is not called.
package com.inuker.bluetooth.library.receiver.listener;

public interface BluetoothBondListener {
    void onBondStateChanged(String mac, int bondState);
}

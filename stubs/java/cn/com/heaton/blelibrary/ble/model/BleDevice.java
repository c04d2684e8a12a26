// Stand-in for heaton Android-BLE 3.x (not served here): a device a scan found, with its link
// state. The auto-connect flags are kept; the stand-in doesn't reconnect on its own.
package cn.com.heaton.blelibrary.ble.model;

public class BleDevice {
    private final String address;
    private final String name;
    private boolean connected;
    private boolean autoConnect;
    private boolean autoConnectting;

    public BleDevice(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public String getBleAddress() {
        return address;
    }

    public String getBleName() {
        return name;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public void setAutoConnectting(boolean autoConnectting) {
        this.autoConnectting = autoConnectting;
    }

    @Override
    public String toString() {
        return "BleDevice{name=" + name + ", address=" + address + ", connected=" + connected + "}";
    }
}

/*
 * Plain data holder describing one BLE peripheral. It keeps the device's identity and advertised
 * name, its connection state, the platform BluetoothDevice and BluetoothGatt handles, the
 * discovered services keyed by string, and protocol and device classification codes. It has no
 * behaviour of its own; other code reads and writes the public fields directly.
 */
package cn.galvilio.icdevicemanager.manager.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

import java.util.HashMap;
import java.util.List;

public class ICPeripheral {
    //设备身份编码
    public String identifier;
    //广播name
    public String broadcastName;
    //mac地址
    public String macAddr;
    //连接状态
    public ICConstant.ICDeviceConnectState connectState;
    //最近一次连接时间
    public int lastConnectTime;
    //系统service
    public List<String> services;
    //自定义service
    public HashMap<String, BluetoothGattService> gattServices;
    //协议版本
    public int protocolVer;
    //设备种类
    public ICConstant.ICDeviceType deviceType;
    //设备子类
    public int subType;
    //设备flag
    public int deviceFlag;
    //device sub type
    public int deviceSubType;
    //system peripheral
    public BluetoothDevice peripheral;
    //系统gatt
    public BluetoothGatt gatt;
    //通讯类型
    public ICConstant.ICDeviceCommunicationType communication_type;
}

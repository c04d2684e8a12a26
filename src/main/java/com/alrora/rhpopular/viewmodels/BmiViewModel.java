/*
 * Holds observable state for a body-weight screen: refresh and scan flags, the device address,
 * status text, a message map and the latest ICWeightData from the device library. Getters return
 * the holders themselves, and setters call setValue, so they belong on the main thread.
 */
package com.alrora.rhpopular.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.galvilio.icdevicemanager.model.data.ICWeightData;

import java.util.HashMap;

public class BmiViewModel extends ViewModel {

    private MutableLiveData<Boolean> refresh = new MutableLiveData<>(false);
    private MutableLiveData<String> macAddress = new MutableLiveData<>("");
    private MutableLiveData<Boolean> scan = new MutableLiveData<>(false);
    private MutableLiveData<String> deviceStatus = new MutableLiveData<>();
    private MutableLiveData<HashMap<String, Object>> msg = new MutableLiveData<>();
    private MutableLiveData<ICWeightData> data = new MutableLiveData<>();

    public MutableLiveData<Boolean> getRefresh() {
        return refresh;
    }

    public void setRefresh(Boolean refresh) {
        this.refresh.setValue(refresh);
    }

    public MutableLiveData<String> getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress.setValue(macAddress);
    }

    public MutableLiveData<Boolean> getScan() {
        return scan;
    }

    public void setScan(Boolean scan) {
        this.scan.setValue(scan);
    }

    public MutableLiveData<String> getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String value) {
        deviceStatus.setValue(value);
    }

    public MutableLiveData<HashMap<String, Object>> getMsg() {
        return msg;
    }

    /**
     * Builds a fresh map on each call with the keys "msg" and "is", so observers must read those
     * exact keys and cast the values back to String and Boolean. Because the map is new, maps
     * emitted earlier are never changed.
     */
    public void setMsg(String msg, Boolean is) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("msg", msg);
        map.put("is", is);
        this.msg.setValue(map);
    }
    /**
     * Shorthand that sends the message with the flag set to false.
     */
    public void setMsg(String msg) {
        setMsg(msg, false);
    }

    public MutableLiveData<ICWeightData> getData() {
        return data;
    }

    public void setData(ICWeightData value) {
        data.setValue(value);
    }
}

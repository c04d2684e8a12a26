/*
 * Holds observable state for a blood-pressure screen: refresh and scan flags, the device address,
 * a status string, an integer value and the latest BloodPressureEntity. Getters return the mutable
 * holders themselves, so any caller can both observe and post. Every setter uses setValue and so
 * must be called on the main thread.
 */
package com.alrora.rhpopular.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alrora.rhpopular.entity.BloodPressureEntity;

public class BloodPressureViewModel extends ViewModel {

    /**
     * Refresh, address and scan start with a value, so an observer attached before any set is
     * called at once. The holders after them start empty.
     */
    private MutableLiveData<Boolean> refresh = new MutableLiveData<>(false);
    private MutableLiveData<String> macAddress = new MutableLiveData<>("");
    private MutableLiveData<Boolean> scan = new MutableLiveData<>(false);
    private MutableLiveData<String> deviceStatus = new MutableLiveData<>();
    private MutableLiveData<Integer> val = new MutableLiveData<>();
    private MutableLiveData<BloodPressureEntity> data = new MutableLiveData<>();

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

    public MutableLiveData<Integer> getVal() {
        return val;
    }

    /**
     * Nothing ties this integer to data; each holder is updated and observed on its own.
     */
    public void setVal(Integer value) {
        val.setValue(value);
    }

    public MutableLiveData<BloodPressureEntity> getData() {
        return data;
    }

    public void setData(BloodPressureEntity value) {
        data.setValue(value);
    }


}

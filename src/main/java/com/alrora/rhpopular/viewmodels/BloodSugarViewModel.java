/*
 * Holds observable state for a blood-sugar screen, with the latest reading typed as
 * BeneCheckEntity alongside refresh and scan flags, the device address and status text. Getters
 * expose the MutableLiveData holders directly, and setters wrap setValue. Writes must therefore
 * come from the main thread, and every write reaches active observers even when the value is
 * unchanged.
 */
package com.alrora.rhpopular.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alrora.rhpopular.entity.BeneCheckEntity;

public class BloodSugarViewModel extends ViewModel {

    private MutableLiveData<Boolean> refresh = new MutableLiveData<>(false);
    private MutableLiveData<String> macAddress = new MutableLiveData<>("");
    private MutableLiveData<Boolean> scan = new MutableLiveData<>(false);
    private MutableLiveData<String> deviceStatus = new MutableLiveData<>();
    private MutableLiveData<BeneCheckEntity> data = new MutableLiveData<>();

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

    public MutableLiveData<BeneCheckEntity> getData() {
        return data;
    }

    /**
     * Passing null stores null, and active observers receive it.
     */
    public void setData(BeneCheckEntity value) {
        data.setValue(value);
    }
}

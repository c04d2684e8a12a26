/*
 * Holds observable state for a kitchen-scale screen: refresh and scan flags, a tare-removal
 * request, two unit integers, a status map and the latest ICKitchenScaleData. Unlike the other
 * screens it keeps no device address, and its status carries a flag beside the text. Getters
 * return the MutableLiveData holders themselves, and setters use setValue, so they must run on the
 * main thread.
 */
package com.alrora.rhpopular.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;

import java.util.HashMap;

public class KitchenScaleViewModel extends ViewModel {
    private MutableLiveData<Boolean> refresh = new MutableLiveData<>(false);
    private MutableLiveData<Boolean> scan = new MutableLiveData<>(false);
    /**
     * Starts empty, like the units, status and data, so observers of these fire only after the
     * first set.
     */
    private MutableLiveData<Boolean> deleteTareWeight = new MutableLiveData<>();
    private MutableLiveData<Integer> kitchenScaleUnit = new MutableLiveData<>();
    private MutableLiveData<Integer> unit = new MutableLiveData<>();
    private MutableLiveData<HashMap<String, Object>> deviceStatus = new MutableLiveData<>();
    private MutableLiveData<ICKitchenScaleData> data = new MutableLiveData<>();

    public MutableLiveData<Boolean> getRefresh() {
        return refresh;
    }

    public void setRefresh(Boolean refresh) {
        this.refresh.setValue(refresh);
    }

    public MutableLiveData<Boolean> getScan() {
        return scan;
    }

    public void setScan(Boolean scan) {
        this.scan.setValue(scan);
    }

    public MutableLiveData<Boolean> getDeleteTareWeight() {
        return deleteTareWeight;
    }

    public void setDeleteTareWeight(Boolean value) {
        deleteTareWeight.setValue(value);
    }

    public MutableLiveData<Integer> getKitchenScaleUnit() {
        return kitchenScaleUnit;
    }

    /**
     * Kept apart from unit below; setting one does not change the other.
     */
    public void setKitchenScaleUnit(Integer unit) {
        kitchenScaleUnit.setValue(unit);
    }

    public MutableLiveData<Integer> getUnit() {
        return unit;
    }

    public void setUnit(Integer value) {
        unit.setValue(value);
    }

    public MutableLiveData<HashMap<String, Object>> getDeviceStatus() {
        return deviceStatus;
    }

    /**
     * Each call emits a new map keyed "status" and "isStatus"; the boolean is boxed to Boolean, so
     * readers cast both values back by key.
     */
    public void setDeviceStatus(String status, boolean isStatus) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("isStatus", isStatus);
        deviceStatus.setValue(map);
    }

    public MutableLiveData<ICKitchenScaleData> getData() {
        return data;
    }

    public void setData(ICKitchenScaleData value) {
        data.setValue(value);
    }
}

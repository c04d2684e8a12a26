// Stand-in for the smable3 watch SDK (not served here): everything the watch reports, on the main
// looper; an app overrides what it needs (each method does nothing by default).
package com.valrevia.smable3.component;

import android.bluetooth.BluetoothDevice;

import com.valrevia.smable3.BleKey;
import com.valrevia.smable3.BleKeyFlag;
import com.valrevia.smable3.entity.BleActivity;
import com.valrevia.smable3.entity.BleAlipaySettings;
import com.valrevia.smable3.entity.BleAppSportState;
import com.valrevia.smable3.entity.BleAvgHeartRate;
import com.valrevia.smable3.entity.BleBAC;
import com.valrevia.smable3.entity.BleBloodGlucose;
import com.valrevia.smable3.entity.BleBloodOxygen;
import com.valrevia.smable3.entity.BleBloodPressure;
import com.valrevia.smable3.entity.BleBodyStatus;
import com.valrevia.smable3.entity.BleCalorieIntake;
import com.valrevia.smable3.entity.BleDeviceFile;
import com.valrevia.smable3.entity.BleDeviceInfo;
import com.valrevia.smable3.entity.BleDeviceLanguages;
import com.valrevia.smable3.entity.BleDeviceSportData;
import com.valrevia.smable3.entity.BleFoodBalance;
import com.valrevia.smable3.entity.BleGirlCareSettings;
import com.valrevia.smable3.entity.BleHeartRate;
import com.valrevia.smable3.entity.BleHrv;
import com.valrevia.smable3.entity.BleLocation;
import com.valrevia.smable3.entity.BleLoveTap;
import com.valrevia.smable3.entity.BleMatchRecord;
import com.valrevia.smable3.entity.BleMatchRecord2;
import com.valrevia.smable3.entity.BleMindStatus;
import com.valrevia.smable3.entity.BleNaviInfo;
import com.valrevia.smable3.entity.BlePressure;
import com.valrevia.smable3.entity.BleRecordPacket;
import com.valrevia.smable3.entity.BleSMSQuickReply;
import com.valrevia.smable3.entity.BleSOSSettings;
import com.valrevia.smable3.entity.BleSleep;
import com.valrevia.smable3.entity.BleStock;
import com.valrevia.smable3.entity.BleTemperature;
import com.valrevia.smable3.entity.BleThirdPartyData;
import com.valrevia.smable3.entity.BleWorkout;
import com.valrevia.smable3.entity.BleWorkout2;
import com.valrevia.smable3.entity.BleWorldClock;
import com.valrevia.smable3.entity.MusicCommand;

import java.util.List;

public interface BleHandleCallback {

    // connection, binding and session
    default void onDeviceConnected(BluetoothDevice device) {
    }

    default void onIdentityCreate(boolean status) {
        onIdentityCreate(status, null);
    }

    default void onIdentityCreate(boolean status, BleDeviceInfo deviceInfo) {
    }

    default void onIdentityDelete(boolean status) {
    }

    default void onIdentityDeleteByDevice(boolean isReply) {
    }

    default void onSessionStateChange(boolean status) {
    }

    default void onCommandReply(BleKey bleKey, BleKeyFlag bleKeyFlag, boolean status) {
    }

    // settings and device information read
    default void onReadDeviceInfo(BleDeviceInfo deviceInfo) {
    }

    default void onReadDeviceLanguages(BleDeviceLanguages deviceLanguages) {
    }

    default void onReadAlipaySettings(BleAlipaySettings alipaySettings) {
    }

    default void onReadGirlCareSettings(BleGirlCareSettings girlCareSettings) {
    }

    default void onReadSOSSettings(BleSOSSettings sosSettings) {
    }

    default void onReadWeatherRealTime(boolean status) {
    }

    // records read
    default void onReadActivity(List<BleActivity> activities) {
    }

    default void onReadHeartRate(List<BleHeartRate> heartRates) {
    }

    default void onReadBleHrv(List<BleHrv> hrv) {
    }

    default void onReadLocation(List<BleLocation> locations) {
    }

    default void onReadBloodPressure(List<BleBloodPressure> bloodPressures) {
    }

    default void onReadBloodOxygen(List<BleBloodOxygen> bloodOxygen) {
    }

    default void onReadWorkout(List<BleWorkout> workouts) {
    }

    default void onReadWorkout2(List<BleWorkout2> workouts) {
    }

    default void onReadSleep(List<BleSleep> sleeps) {
    }

    default void onReadTemperature(List<BleTemperature> temperatures) {
    }

    default void onReadPressure(List<BlePressure> pressures) {
    }

    default void onReadBloodGlucose(List<BleBloodGlucose> bloodGlucoses) {
    }

    default void onReadAvgHeartRate(List<BleAvgHeartRate> heartRates) {
    }

    default void onReadBAC(List<BleBAC> bacs) {
    }

    default void onReadBodyStatus(List<BleBodyStatus> bodyStatus) {
    }

    default void onReadCalorieIntake(List<BleCalorieIntake> calorieIntakes) {
    }

    default void onReadFoodBalance(List<BleFoodBalance> foodBalances) {
    }

    default void onReadMatchRecord(List<BleMatchRecord> matchRecords) {
    }

    default void onReadMatchRecord2(List<BleMatchRecord2> matchRecords) {
    }

    default void onReadMindStatus(List<BleMindStatus> mindStatus) {
    }

    default void onReadWorldClock(List<BleWorldClock> clocks) {
    }

    default void onReadStock(List<BleStock> stocks) {
    }

    default void onReadStock(boolean status) {
    }

    // events from the watch
    default void onStockDelete(int id) {
    }

    default void onWorldClockDelete(int id) {
    }

    default void onCameraResponse(boolean status, int cameraState) {
    }

    default void onCameraStateChange(int cameraState) {
    }

    default void onClassicBluetoothStateChange(int state) {
    }

    default void onHIDState(int state) {
    }

    default void onHIDValueChange(int value) {
    }

    default void onIncomingCallStatus(int status) {
    }

    default void onRequestLocation(int workoutState) {
    }

    default void onDeviceRequestAGpsFile(String url) {
    }

    default void onStreamProgress(boolean status, int errorCode, int total, int completed) {
    }

    default void onDeviceFileUpdate(BleDeviceFile deviceFile) {
    }

    default void onReadDeviceFile(BleDeviceFile deviceFile) {
    }

    default void onDeviceSportDataUpdate(BleDeviceSportData deviceSportData) {
    }

    default void onUpdateAppSportState(BleAppSportState appSportState) {
    }

    default void onBleThirdPartyDataUpdate(BleThirdPartyData thirdPartyData) {
    }

    default void onLoveTapUpdate(BleLoveTap loveTap) {
    }

    default void onReceiveMusicCommand(MusicCommand musicCommand) {
    }

    default void onNaviInfoUpdate(BleNaviInfo naviInfo) {
    }

    default void onReceiveRecordPacket(BleRecordPacket recordPacket) {
    }

    default void onDeviceSMSQuickReply(BleSMSQuickReply smsQuickReply) {
    }
}

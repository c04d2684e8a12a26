/*
 * Kitchen scale screen whose pager holds a history fragment at index 0 and a live scale fragment
 * at index 1; the Bluetooth callbacks reach the live one by that index, so the list order must
 * stay fixed. When a device MAC address is saved, the ICDeviceManager gets this activity's
 * delegate and starts a scan. The first kitchen scale whose MAC matches ends the scan and is added
 * as icDevice. The delegate then passes readings, connection state and unit changes to the live
 * fragment, and the public setting methods send tare and unit commands to that same icDevice.
 * onDestroy stops the scan, removes the device and detaches the delegate, in that order.
 */
package com.alrora.rhpopular.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.galvilio.icdevicemanager.ICDeviceManager;
import cn.galvilio.icdevicemanager.ICDeviceManagerDelegate;
import cn.galvilio.icdevicemanager.ICDeviceManagerSettingManager;
import cn.galvilio.icdevicemanager.callback.ICScanDeviceDelegate;
import cn.galvilio.icdevicemanager.model.data.ICCoordData;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.icdevicemanager.model.data.ICRulerData;
import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.data.ICWeightCenterData;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.data.ICWeightHistoryData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.device.ICDeviceInfo;
import cn.galvilio.icdevicemanager.model.device.ICScanDeviceInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.databinding.ActivityRecordsBinding;
import com.alrora.rhpopular.fragment.KitchenScaleFragment;
import com.alrora.rhpopular.fragment.KitchenScaleHistoryFragment;
import com.alrora.rhpopular.util.GpsUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;

/**
 * 廚房秤
 */
public class KitchenScaleActivity extends BaseActivity<ActivityRecordsBinding> {
    /**
     * Key suffix for the saved scale; String.valueOf gives decimal text, so 0x12 is looked up as
     * "18".
     */
    private int id = 0x12;
    /**
     * MAC of the scale to connect to; when it is empty, no manager is set up.
     */
    public String macAddress;
    /**
     * Starting at 1 opens the pager on the live scale page rather than on history.
     */
    private int current = 1;//当前导航
    private String[] mTab;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Assigned only in initScaleManager, so it stays null when no MAC is saved; deleteTareWeight
     * and setKitchenScaleUnit need a saved MAC before they are called.
     */
    public ICDeviceManager deviceManager;
    /**
     * Single device object used by the add, the setting commands and the removal in onDestroy; its
     * MAC is set only once a matching scan result arrives.
     */
    public ICDevice icDevice = new ICDevice();

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.hck_ksn));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // The subtitle works as a button that opens the nutrition details report.
        binding.titleBar.setSubtitle(getString(R.string.anal_report));
        binding.titleBar.getSubtitle().setTextSize(14);
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(NutritionDetailsActivity.class);
            }
        });
        macAddress = findByKey(R.string.key_device, String.valueOf(id));
        // The pager is built before the manager, so mFragments holds both fragments before any
        // delegate callback reads index 1.
        initTabAndPager();

        if(!StringUtils.isEmpty(macAddress)){
            initScaleManager();
        }

        GpsUtils.isOPen(mContext);
    }

    private void initTabAndPager(){
        mTab = getResources().getStringArray(R.array.bmi_tab);
        mFragments.add(KitchenScaleHistoryFragment.newInstance(mContext));
        mFragments.add(KitchenScaleFragment.newInstance(mContext));
        // A limit equal to the page count keeps both fragments loaded while the other tab is
        // showing, so callbacks can update the live page at any time.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        binding.contentViewPager.setCurrentItem(current, false);
        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        int height = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(height, false, false));
        // Only the first two titles of bmi_tab are used, one per fragment, so the array needs at
        // least two entries.
        binding.tabSegment.addTab(builder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[1]).build(mContext));
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Tracks the selected page; in this class it is read only when the pager is first
                // set up.
                current = index;
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {
                // A double tap clears that tab's badge count.
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }

    private void initScaleManager(){
        deviceManager = ICDeviceManager.shared();
        // The delegate is set before scanning so that results and connection events reach this
        // activity; onInitFinish starts the same scan again once initialization succeeds.
        deviceManager.setDelegate(delegate);
        deviceManager.scanDevice(scanDeviceDelegate);
    }

    private final ICScanDeviceDelegate scanDeviceDelegate = new ICScanDeviceDelegate() {
        @Override
        public void onScanResult(ICScanDeviceInfo deviceInfo) {
            // 扫描到设备回调
            if(deviceInfo.getType() == ICConstant.ICDeviceType.ICDeviceTypeKitchenScale
                    && deviceInfo.macAddr.equals(macAddress)){
                // Only a kitchen-scale result carrying the saved MAC gets here; the scan stops as
                // soon as that scale is seen, then its MAC is copied into icDevice and the device
                // is added with no callback.
                deviceManager.stopScan();
                icDevice.setMacAddr(deviceInfo.macAddr);
                deviceManager.addDevice(icDevice, null);
            }
        }
    };

    private final ICDeviceManagerDelegate delegate = new ICDeviceManagerDelegate() {
        @Override
        public void onInitFinish(boolean bSuccess) {
            // A failed init just returns, leaving only the scan started in initScaleManager.
            if (!bSuccess) {
                return;
            }
            deviceManager.scanDevice(scanDeviceDelegate);
        }

        @Override
        public void onBleState(ICConstant.ICBleState state) {

        }

        @Override
        public void onReceiveWeightData(ICDevice device, ICWeightData data) {

        }

        @Override
        public void onReceiveRulerData(ICDevice device, ICRulerData data) {

        }

        @Override
        public void onReceiveDeviceInfo(ICDevice device, ICDeviceInfo deviceInfo) {

        }

        @Override
        public void onReceiveMeasureStepData(ICDevice device, ICConstant.ICMeasureStep step, Object data) {

        }

        @Override
        public void onReceiveWeightHistoryData(ICDevice device, ICWeightHistoryData data) {

        }

        // Each kitchen scale reading goes to the live page at index 1; the cast holds only while
        // that slot contains a KitchenScaleFragment.
        @Override
        public void onReceiveKitchenScaleData(ICDevice device, ICKitchenScaleData kitchenScaleData) {
            ((KitchenScaleFragment)mFragments.get(1)).setData(kitchenScaleData);
        }

        @Override
        public void onDeviceConnectionChanged(ICDevice device, ICConstant.ICDeviceConnectState connectState) {
            // Only the connected state shows the MAC with true; every other state shows the
            // not-connected text with false.
            if(ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected == connectState){
                ((KitchenScaleFragment)mFragments.get(1)).setDeviceStatus("已連接（"+device.getMacAddr()+")",true);
            }else{
                ((KitchenScaleFragment)mFragments.get(1)).setDeviceStatus("未連接",false);
            }
        }

        @Override
        public void onReceiveRulerHistoryData(ICDevice device, ICRulerData data) {

        }

        @Override
        public void onReceiveWeightCenterData(ICDevice device, ICWeightCenterData data) {

        }

        @Override
        public void onNodeConnectionChanged(ICDevice device, int node, ICConstant.ICDeviceConnectState connectState) {

        }

        @Override
        public void onReceiveUpgradePercent(ICDevice device, ICConstant.ICUpgradeStatus status, int percent) {

        }

        @Override
        public void onReceiveDebugData(ICDevice device, int type, Object data) {

        }

        @Override
        public void onReceiveWeightUnitChanged(ICDevice device, ICConstant.ICWeightUnit unit) {

        }

        // Passes the unit's getValue() number to the live page, not the enum itself.
        @Override
        public void onReceiveKitchenScaleUnitChanged(ICDevice device, ICConstant.ICKitchenScaleUnit unit) {
            ((KitchenScaleFragment)mFragments.get(1)).setUnit(unit.getValue());
        }

        @Override
        public void onReceiveRulerUnitChanged(ICDevice device, ICConstant.ICRulerUnit unit) {

        }

        @Override
        public void onReceiveRulerMeasureModeChanged(ICDevice device, ICConstant.ICRulerMeasureMode measureMode) {

        }

        @Override
        public void onReceiveBattery(ICDevice device, int battery) {

        }

        @Override
        public void onReceiveConfigWifiResult(ICDevice device, ICConstant.ICConfigWifiState state) {

        }

        @Override
        public void onReceiveSkipData(ICDevice device, ICSkipData data) {

        }

        @Override
        public void onReceiveSkipBattery(ICDevice device, int battery) {

        }

        @Override
        public void onReceiveHistorySkipData(ICDevice device, ICSkipData data) {

        }

        @Override
        public void onReceiveCoordData(ICDevice device, ICCoordData data) {

        }

    };

    /**
     * Sends a tare-clearing command to icDevice through the setting manager; the result arrives in
     * the callback.
     */
    public void deleteTareWeight(ICDeviceManagerSettingManager.ICSettingCallback callback){
        deviceManager.getSettingManager().deleteTareWeight(icDevice, callback);
    }

    /**
     * Takes the same route as deleteTareWeight, but sets the scale's display unit.
     */
    public void setKitchenScaleUnit(ICConstant.ICKitchenScaleUnit unit, ICDeviceManagerSettingManager.ICSettingCallback callback){
        deviceManager.getSettingManager().setKitchenScaleUnit(icDevice, unit, callback);
    }

    /**
     * Posts message 2 to the history fragment's handler; with startScan true and a saved MAC, it
     * also restarts the scan with the same result handler.
     */
    public void initFragmentData(boolean startScan){
        ((KitchenScaleHistoryFragment) mFragments.get(0)).handler.sendEmptyMessage(2);
        if(startScan && !StringUtils.isEmpty(macAddress)){
            deviceManager.scanDevice(scanDeviceDelegate);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing false refreshes history each time the screen returns, without starting a new
        // scan.
        initFragmentData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager exists only if a MAC was saved, hence the null check.
        if(deviceManager != null){
            deviceManager.stopScan();
            // icDevice has a MAC only after a matching scan added it, so removal is skipped when
            // no scale was found.
            if(!StringUtils.isEmpty(icDevice.getMacAddr())){
                deviceManager.removeDevice(icDevice, null);
            }
            // Detaches this activity's delegate from the manager once the screen is gone.
            deviceManager.setDelegate(null);
        }
    }
}

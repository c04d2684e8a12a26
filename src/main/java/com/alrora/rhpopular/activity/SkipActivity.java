package com.alrora.rhpopular.activity;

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
import com.alrora.rhpopular.fragment.SkipFragment;
import com.alrora.rhpopular.fragment.SkipHistoryFragment;
import com.alrora.rhpopular.util.GpsUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;

/**
 * 跳绳: the first smart rope the scan finds is connected; page 1 (SkipFragment) runs its sessions
 * through startSkipMode/stopSkip and shows its data, page 0 is the history.
 */
public class SkipActivity extends BaseActivity<ActivityRecordsBinding> {
    /**
     * Opens on page 1, the live SkipFragment. The casts below use get(0) for the history and
     * get(1) for the live page.
     */
    private int current = 1;
    private String[] mTab;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    public ICDeviceManager deviceManager;
    /**
     * Gets the rope's address when the scan finds one; onDestroy removes it then.
     */
    public ICDevice icDevice = new ICDevice();

    @Override
    protected void initData() {
        binding.titleBar.setTitle("跳繩");
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        initTabAndPager();
        // Posted, so it runs after the first layout, when the pager has made both pages: the rope's
        // reports go to page 1.
        binding.contentViewPager.post(this::initSkipManager);

        GpsUtils.isOPen(mContext);
    }

    private void initTabAndPager() {
        mTab = getResources().getStringArray(R.array.records_tab);
        mFragments.add(SkipHistoryFragment.newInstance(mContext));
        mFragments.add(SkipFragment.newInstance(mContext));
        // Both pages stay alive, so the delegate can update page 1 while page 0 shows.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        binding.contentViewPager.setCurrentItem(current, false);
        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        int height = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(height, false, false));
        binding.tabSegment.addTab(builder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[1]).build(mContext));
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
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
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }

    private void initSkipManager() {
        deviceManager = ICDeviceManager.shared();
        deviceManager.setDelegate(delegate);
        deviceManager.scanDevice(scanDeviceDelegate);
    }

    private final ICScanDeviceDelegate scanDeviceDelegate = new ICScanDeviceDelegate() {
        @Override
        public void onScanResult(ICScanDeviceInfo deviceInfo) {
            // 扫描到跳绳: the scan stops at the first rope, which is then connected.
            if (deviceInfo.getType() == ICConstant.ICDeviceType.ICDeviceTypeSkip) {
                deviceManager.stopScan();
                icDevice.setMacAddr(deviceInfo.macAddr);
                deviceManager.addDevice(icDevice, null);
            }
        }
    };

    /**
     * Only rope data and connection changes are forwarded, both to page 1.
     */
    private final ICDeviceManagerDelegate delegate = new ICDeviceManagerDelegate() {
        @Override
        public void onInitFinish(boolean bSuccess) {
            if (!bSuccess) {
                return;
            }
            deviceManager.scanDevice(scanDeviceDelegate);
        }

        @Override
        public void onBleState(ICConstant.ICBleState state) {

        }

        @Override
        public void onDeviceConnectionChanged(ICDevice device, ICConstant.ICDeviceConnectState connectState) {
            if (ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected == connectState) {
                ((SkipFragment) mFragments.get(1)).setDeviceStatus("已連接（" + device.getMacAddr() + ")", true);
            } else {
                ((SkipFragment) mFragments.get(1)).setDeviceStatus("未連接", false);
            }
        }

        @Override
        public void onNodeConnectionChanged(ICDevice device, int nodeId, ICConstant.ICDeviceConnectState state) {

        }

        @Override
        public void onReceiveWeightData(ICDevice device, ICWeightData data) {

        }

        @Override
        public void onReceiveKitchenScaleData(ICDevice device, ICKitchenScaleData data) {

        }

        @Override
        public void onReceiveKitchenScaleUnitChanged(ICDevice device, ICConstant.ICKitchenScaleUnit unit) {

        }

        @Override
        public void onReceiveCoordData(ICDevice device, ICCoordData data) {

        }

        @Override
        public void onReceiveRulerData(ICDevice device, ICRulerData data) {

        }

        @Override
        public void onReceiveRulerHistoryData(ICDevice device, ICRulerData data) {

        }

        @Override
        public void onReceiveWeightCenterData(ICDevice device, ICWeightCenterData data) {

        }

        @Override
        public void onReceiveWeightUnitChanged(ICDevice device, ICConstant.ICWeightUnit unit) {

        }

        @Override
        public void onReceiveRulerUnitChanged(ICDevice device, ICConstant.ICRulerUnit unit) {

        }

        @Override
        public void onReceiveRulerMeasureModeChanged(ICDevice device, ICConstant.ICRulerMeasureMode mode) {

        }

        @Override
        public void onReceiveMeasureStepData(ICDevice device, ICConstant.ICMeasureStep step, Object data) {

        }

        @Override
        public void onReceiveWeightHistoryData(ICDevice device, ICWeightHistoryData data) {

        }

        @Override
        public void onReceiveSkipData(ICDevice device, ICSkipData data) {
            ((SkipFragment) mFragments.get(1)).setData(data);
        }

        @Override
        public void onReceiveHistorySkipData(ICDevice device, ICSkipData data) {

        }

        @Override
        public void onReceiveSkipBattery(ICDevice device, int battery) {

        }

        @Override
        public void onReceiveUpgradePercent(ICDevice device, ICConstant.ICUpgradeStatus status, int percent) {

        }

        @Override
        public void onReceiveDeviceInfo(ICDevice device, ICDeviceInfo deviceInfo) {

        }

        @Override
        public void onReceiveDebugData(ICDevice device, int type, Object data) {

        }

        @Override
        public void onReceiveConfigWifiResult(ICDevice device, ICConstant.ICConfigWifiState state) {

        }

        @Override
        public void onReceiveBattery(ICDevice device, int battery) {

        }
    };

    /**
     * Starts a session on the rope: param is the seconds (timing), the jumps (count) or 0 (free).
     */
    public void startSkipMode(ICConstant.ICSkipMode mode, Integer param, ICDeviceManagerSettingManager.ICSettingCallback callback) {
        deviceManager.getSettingManager().startSkipMode(icDevice, mode, param, callback);
    }

    public void stopSkip(ICDeviceManagerSettingManager.ICSettingCallback callback) {
        deviceManager.getSettingManager().stopSkip(icDevice, callback);
    }

    /**
     * Refreshes the history page; with startScan the scan for a rope runs again.
     */
    public void initFragmentData(boolean startScan) {
        ((SkipHistoryFragment) mFragments.get(0)).handler.sendEmptyMessage(2);
        if (startScan) {
            deviceManager.scanDevice(scanDeviceDelegate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // deviceManager is null when the screen closes before its first layout.
        if (deviceManager == null) {
            return;
        }
        deviceManager.setDelegate(null);
        deviceManager.stopScan();
        if (!StringUtils.isEmpty(icDevice.getMacAddr())) {
            deviceManager.removeDevice(icDevice, null);
        }
    }
}

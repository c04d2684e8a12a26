/*
 * Runs the body-fat screen, with a history tab and a live measurement tab, and drives a Bluetooth
 * scale through the ICDeviceManager SDK. initData reads the stored scale MAC. Only when one exists
 * does getInfo fetch the user profile from "user/info". On success it posts message 1, so
 * initScaleManager registers the delegate and starts scanning on the main thread. A scan hit with
 * a matching scale type and MAC stops the scan and adds the device. On connection, the profile's
 * height, age, sex and kg unit go to the scale, and status and measurement messages go to the
 * measurement fragment. onDestroy stops scanning, removes the device and detaches the delegate.
 */
package com.alrora.rhpopular.activity;

import static cn.galvilio.icdevicemanager.model.other.ICConstant.ICSexType.ICSexTypeFemal;
import static cn.galvilio.icdevicemanager.model.other.ICConstant.ICSexType.ICSexTypeMale;
import static cn.galvilio.icdevicemanager.model.other.ICConstant.ICWeightUnit.ICWeightUnitKg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.galvilio.icdevicemanager.ICDeviceManager;
import cn.galvilio.icdevicemanager.ICDeviceManagerDelegate;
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
import cn.galvilio.icdevicemanager.model.device.ICUserInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant.ICBleState;
import cn.galvilio.icdevicemanager.model.other.ICConstant.ICConfigWifiState;
import cn.galvilio.icdevicemanager.model.other.ICConstant.ICDeviceConnectState;
import cn.galvilio.icdevicemanager.model.other.ICConstant.ICDeviceType;
import cn.galvilio.icdevicemanager.model.other.ICConstant.ICKitchenScaleUnit;
import cn.galvilio.icdevicemanager.model.other.ICConstant.ICMeasureStep;
import cn.galvilio.icdevicemanager.model.other.ICConstant.ICRulerMeasureMode;
import cn.galvilio.icdevicemanager.model.other.ICConstant.ICRulerUnit;
import cn.galvilio.icdevicemanager.model.other.ICConstant.ICUpgradeStatus;
import cn.galvilio.icdevicemanager.model.other.ICConstant.ICWeightUnit;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityRecordsBinding;
import com.alrora.rhpopular.entity.UserEntity;
import com.alrora.rhpopular.fragment.BmiFragment;
import com.alrora.rhpopular.fragment.BmiHistoryFragment;
import com.alrora.rhpopular.util.GpsUtils;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;

public class BmiV1Activity extends BaseActivity<ActivityRecordsBinding> {

    /**
     * User profile from "user/info". It is set before message 1 starts the scale setup, so it is
     * loaded by the time onDeviceConnectionChanged reads it.
     */
    private UserEntity info;
    private String[] mTab;
    /**
     * current is the tab shown first: 1 opens the measurement page, and it is updated on each tab
     * selection. id is passed, as text, to findByKey together with key_device when looking up the
     * stored MAC.
     */
    private int current = 1, id = 5;
    /**
     * Index 0 holds BmiHistoryFragment and index 1 holds BmiFragment; the delegate and
     * initFragmentData cast by these positions.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Only message 1 is handled: it starts the scale setup on the main thread once the profile has
     * arrived.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1){
                initScaleManager();
            }
        }
    };
    /*******************体脂*********************/
    public String macAddress;
    //体脂秤对象
    public ICDevice icDevice = new ICDevice();
    /**
     * Stays null until initScaleManager runs, which happens only when a MAC is stored and the
     * profile loads; onDestroy checks for null.
     */
    public ICDeviceManager deviceManager;
    //体脂扫描代理回调
    private final ICScanDeviceDelegate scanDeviceDelegate = new ICScanDeviceDelegate() {
        @Override
        public void onScanResult(ICScanDeviceInfo scanDeviceInfo) {

            // Only weight scales, fat scales and fat scales with temperature pass; any other
            // device type is ignored.
            if (scanDeviceInfo.getType() == ICDeviceType.ICDeviceTypeWeightScale || scanDeviceInfo.getType() == ICDeviceType.ICDeviceTypeFatScale || scanDeviceInfo.getType() == ICDeviceType.ICDeviceTypeFatScaleWithTemperature) {
                // Results are kept only when they match the stored MAC; with macAddress null,
                // equals returns false and every result is skipped.
                if (!scanDeviceInfo.macAddr.equals(macAddress)){return;}
                // Scanning stops at the first match, so addDevice is called once per scan.
                deviceManager.stopScan();
                //扫描到了体脂秤
                icDevice.setMacAddr(scanDeviceInfo.macAddr);
                //添加设备
                deviceManager.addDevice(icDevice,null);
            }
        }
    };

    //体脂方法回调
    private final ICDeviceManagerDelegate delegate = new ICDeviceManagerDelegate() {

        @Override
        public void onInitFinish(boolean bSuccess) {
            // A failed init starts no scan here, but initScaleManager has already called
            // scanDevice itself.
            if (!bSuccess) { return;}
            //开始扫描
            deviceManager.scanDevice(scanDeviceDelegate);
        }

        @Override
        public void onBleState(ICBleState state) { }

        @Override
        public void onReceiveWeightData(ICDevice icDevice, ICWeightData data) {

        }

        @Override
        public void onReceiveWeightHistoryData(ICDevice icDevice, ICWeightHistoryData data) { }

        //设备连接状态返回
        @Override
        public void onDeviceConnectionChanged(ICDevice icDevice, ICDeviceConnectState state) {
            // Only the connected state sends user info; every other state shows "未連接" on the
            // measurement tab.
            if (ICDeviceConnectState.ICDeviceConnectStateConnected == state) {
                //update userInfo
                //在连接上之后给设备发送用户信息
                ICUserInfo userInfo = new ICUserInfo();
                //身高
                if (info.getStature() != null){
                    // Height is set only when stature is present; otherwise the SDK's own default
                    // is left in place.
                    userInfo.setHeight(info.getStature());
                }
                //年龄
                userInfo.setAge(info.getBirthdayCn());
                //性别
                userInfo.setSex(info.getSex() == 1 ? ICSexTypeMale : ICSexTypeFemal);
                //体重单位
                userInfo.setWeightUnit(ICWeightUnitKg);
                //发送用户信息
                deviceManager.updateUserInfo(userInfo);
                //设备已连接回调
                ((BmiFragment)mFragments.get(1)).setDeviceStatus("已連接（" + icDevice.getMacAddr() + ")");

            } else {
                //设备未连接
                ((BmiFragment)mFragments.get(1)).setDeviceStatus("未連接");
            }
        }

        @Override
        public void onReceiveDeviceInfo(ICDevice device, ICDeviceInfo deviceInfo) { }

        //测量步骤返回
        @Override
        public void onReceiveMeasureStepData(ICDevice device, ICMeasureStep step, Object data) {
            // Measurement tab at index 1, the same cast used for the connection status.
            BmiFragment fragment = (BmiFragment) mFragments.get(1);
            // 测量步骤
            if (!fragment.isData) { fragment.setMsg("不要移動");}
            switch (step) {
                case ICMeasureStepMeasureOver:
                    //测量结束
                    ICWeightData wsData = (ICWeightData) data;
                    // At measure-over the payload is cast to ICWeightData: a stabilized reading
                    // clears the message, and an unstable one asks for a new measurement. Other
                    // steps keep the earlier message.
                    fragment.setMsg(wsData.isStabilized() ? "" : "數據不穩定, 請重新檢測");
                    return;
                default:
                    break;
            }
        }

        @Override
        public void onReceiveDebugData(ICDevice device, int type, Object data) { }

        @Override
        public void onReceiveWeightCenterData(ICDevice icDevice, ICWeightCenterData data) { }

        @Override
        public void onReceiveConfigWifiResult(ICDevice icDevice, ICConfigWifiState state) { }

        @Override
        public void onReceiveWeightUnitChanged(ICDevice device, ICWeightUnit unit) { }

        @Override
        public void onReceiveBattery(ICDevice icDevice, int battery) { }

        @Override
        public void onReceiveUpgradePercent(ICDevice device, ICUpgradeStatus status, int percent) { }

        @Override
        public void onReceiveSkipData(ICDevice icDevice, ICSkipData data) { }

        @Override
        public void onReceiveHistorySkipData(ICDevice icDevice, ICSkipData data) { }

        @Override
        public void onReceiveSkipBattery(ICDevice icDevice, int battery) { }

        @Override
        public void onNodeConnectionChanged(ICDevice icDevice, int nodeId, ICDeviceConnectState state) {
        }

        @Override
        public void onReceiveCoordData(ICDevice device, ICCoordData data) { }

        @Override
        public void onReceiveRulerData(ICDevice device, ICRulerData data) {

        }

        @Override
        public void onReceiveRulerHistoryData(ICDevice device, ICRulerData data) {

        }

        @Override
        public void onReceiveKitchenScaleData(ICDevice device, ICKitchenScaleData data) {

        }


        @Override
        public void onReceiveKitchenScaleUnitChanged(ICDevice icDevice, ICKitchenScaleUnit unit) {

        }

        @Override
        public void onReceiveRulerUnitChanged(ICDevice device, ICRulerUnit unit) {

        }


        @Override
        public void onReceiveRulerMeasureModeChanged(ICDevice device, ICRulerMeasureMode mode) {

        }
    };
    /*******************体脂*********************/

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.body_fat));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // Reads the stored scale MAC; an empty result means no scale has been bound for this
        // screen.
        macAddress = findByKey(R.string.key_device,String.valueOf(id));

        initTabAndPager();

        // With no stored MAC, no profile is fetched and the SDK is never set up, so deviceManager
        // stays null.
        if (!StringUtils.isEmpty(macAddress)){
            getInfo();
        }

        GpsUtils.isOPen(mContext);
    }

    private void initTabAndPager() {
        /******************************底部菜单及对应页面**********************************/
        mTab = getResources().getStringArray(R.array.bmi_tab);
        mFragments.add(BmiHistoryFragment.newInstance(mContext));
        mFragments.add(BmiFragment.newInstance(mContext));
        // The limit equals the page count (2), so the pager keeps both fragments alive and the
        // position casts reach created fragments.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        // Opens on index 1, the measurement page, without animation.
        binding.contentViewPager.setCurrentItem(current, false);// 初始化显示的页面
        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        // 2 dp in pixels, used for the tab indicator.
        int space = QMUIDisplayHelper.dp2px(mContext, 2);
        //设置底部选则图标
        binding.tabSegment.setIndicator(new QMUITabIndicator(space, false, false));
        //为底部菜单添加菜单内容
        QMUITab record = builder.setText(mTab[0]).build(mContext);
        // Tabs are added in the same order as mTab and mFragments, so tab 0 is history and tab 1
        // is measurement.
        binding.tabSegment.addTab(record);
        QMUITab bmi = builder.setText(mTab[1]).build(mContext);
        binding.tabSegment.addTab(bmi);
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);// 底部tab和中间页面关联
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);// 固定模式
        //记录当前选中的tab
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Records the selected index in current.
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
                // A double tap clears the badge count on that tab.
                binding.tabSegment.clearSignCountView(index);
            }
        });
        /******************************底部菜单及对应页面**********************************/

    }

    //初始化体脂秤设备
    private void initScaleManager() {

        // The delegate is set on the shared manager before scanning, so SDK callbacks reach this
        // activity.
        deviceManager = ICDeviceManager.shared();
        deviceManager.setDelegate(delegate);
        deviceManager.scanDevice(scanDeviceDelegate);

    }

    private void getInfo() {

        // The user id comes from JWTUtils; without one the profile is not fetched and the scale is
        // never set up.
        String uid = JWTUtils.uid;
        if (StringUtils.isEmpty(uid)){return;}

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", uid);

        Api.config(this, "user/info", map).getRequest(new ApiCallback() {

            @Override
            public void onSuccess(String res, String message) {
                // Parses the body into UserEntity before posting 1, so the profile exists before
                // any connection callback.
                info = new Gson().fromJson(res, UserEntity.class);

                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Called from outside this class. It always sends message 2 to the history fragment's handler,
     * and only when startScan is true and a MAC is stored does it restart the scan so onScanResult
     * can match and add the scale again.
     */
    public void initFragmentData(boolean startScan){
        BmiHistoryFragment history = (BmiHistoryFragment) mFragments.get(0);
        // The history fragment's handler receives message 2.
        history.handler.sendEmptyMessage(2);

        if (!startScan){return;}
        if (!StringUtils.isEmpty(macAddress)){
            deviceManager.scanDevice(scanDeviceDelegate);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Skipped when the scale was never set up.
        if (deviceManager != null){
            //停止扫描
            deviceManager.stopScan();
            // icDevice gets a MAC only in onScanResult, so the device is removed only when it was
            // added.
            if (!StringUtils.isEmpty(icDevice.getMacAddr())){
                //移除设备
                deviceManager.removeDevice(icDevice, null);
            }
            // Detaching the delegate stops SDK callbacks from reaching this activity's fragments
            // after it is destroyed.
            deviceManager.setDelegate(null);
        }
    }

}

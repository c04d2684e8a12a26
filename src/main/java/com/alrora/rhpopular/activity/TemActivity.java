/*
 * Hosts a two-page screen (history at index 0, live reading at index 1) and keeps a Bluetooth LE
 * link to the device address saved under key id. initData reads that address, builds the tabs and
 * pager, configures the Ble instance, and scans only when an address exists. A scan hit on both
 * name and address stops scanning and connects. The connection turns on notifications, whose
 * chunks are joined in a byte buffer until a full frame is parsed into a TemEntity and passed to
 * the live fragment. The scan flag gates rescans after a disconnect or an ended scan period, and
 * onDestroy clears it before releasing the device and Ble resources.
 */
package com.alrora.rhpopular.activity;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import androidx.fragment.app.Fragment;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.databinding.ActivityRecordsBinding;
import com.alrora.rhpopular.entity.TemEntity;
import com.alrora.rhpopular.fragment.TemFragment;
import com.alrora.rhpopular.fragment.TemHistoryFragment;
import com.alrora.rhpopular.util.GpsUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.util.Utils;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class TemActivity extends BaseActivity<ActivityRecordsBinding> {

    private String uuidService = "0000FFF0-0000-1000-8000-00805F9B34FB";
    private String uuidNotify = "0000FFF2-0000-1000-8000-00805F9B34FB";
    /**
     * Suffix of the stored-device key; initData and onResume both look up the bound address with
     * this same value.
     */
    private int id = 15;
    /**
     * Pager page shown first, and it is updated on each tab selection; 1 is the live-reading
     * TemFragment because initTabAndPager adds the history fragment first.
     */
    private int current = 1;
    private String[] mTab;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    public Ble<BleDevice> mBle;
    public String macAddress;
    //蓝牙名字
    private List<String> bleName = Arrays.asList("JKFR");
    /**
     * Gates automatic rescans. It starts true, and onLeScan sets it false on a match and onDestroy
     * sets it false on teardown; nothing shown sets it back to true.
     */
    private boolean scan = true;
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {

        @Override
        public void onConnectionChanged(BleDevice device) {
            // Notifications start as soon as the link is up so readings can arrive; index 1 is the
            // TemFragment, which shows the connected address.
            if (device.isConnected()) {
                setNotify(device);
                ((TemFragment) mFragments.get(1)).setDeviceStatus("已連接（" + device.getBleAddress() + ")");
            } else {
                // Rescans only while scan is still true; once onLeScan has matched a device the
                // flag is false, so this branch then does nothing.
                if (scan) {
                    mBle.startScan(scanCallback);
                    ((TemFragment) mFragments.get(1)).setDeviceStatus("未連接");
                }
            }
            //状态改变
            Log.e("__onConnectionChanged", "onConnectionChanged: " + device.isConnected());
        }

        @Override
        public void onConnectException(BleDevice device, int errorCode) {
            super.onConnectException(device, errorCode);
            Log.e("onConnectException", "連接異常，異常狀態碼:" + errorCode);
            ((TemFragment) mFragments.get(1)).setDeviceStatus("連接異常");
        }
    };
    public BleScanCallback<BleDevice> scanCallback = new BleScanCallback<BleDevice>() {
        @Override
        public void onLeScan(final BleDevice device, int rssi, byte[] scanRecord) {
            // Accepts a device only if it is not already connected, has a non-empty name listed in
            // bleName, and has an address equal to macAddress; a null macAddress never matches.
            if (!device.isConnected() && !StringUtils.isEmpty(device.getBleName()) && bleName.contains(device.getBleName())
              && device.getBleAddress().equals(macAddress)) {
                // Cleared before stopScan so the onStop callback below does not start a new scan.
                scan = false;
                mDevice = device;
                mBle.stopScan();
                mBle.connect(device, connectCallback);
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            // Fires when a 12 s scan period ends; if scanning is still wanted and no device is
            // connected, a new scan begins, so scanning repeats until a match.
            if (scan && (mDevice == null || !mDevice.isConnected())) {
                mBle.startScan(scanCallback);
            }
        }
    };
    private BleDevice mDevice;
    /**
     * Collects notification chunks until a complete frame arrives; it is reset to empty after each
     * parse or on a bad header.
     */
    private byte[] ascii = new byte[0];
    /**
     * Last reading shown; used to ignore repeated notifications that carry the same time and
     * value.
     */
    private TemEntity info;

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.forehead_thermometer));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // Null or empty when no device is bound; initBle then skips scanning, and onResume retries
        // this lookup.
        macAddress = findByKey(R.string.key_device, String.valueOf(id));
        initTabAndPager();
        initBle();
        GpsUtils.isOPen(mContext);
    }

    private void initTabAndPager() {
        mTab = getResources().getStringArray(R.array.records_tab);
        mFragments.add(TemHistoryFragment.newInstance(mContext));
        //初始化fragment选项列表
        mFragments.add(TemFragment.newInstance(mContext));
        // Keeps both pages attached instead of letting the pager drop the one off screen.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        binding.contentViewPager.setCurrentItem(current, false);

        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        int height = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(height, false, true));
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


    private void initBle() {
        // The 12 s scan period set here is what triggers scanCallback.onStop, which restarts
        // scanning while no device is connected.
        mBle = Ble.options()
          .setLogBleExceptions(true)  //设置是否输出打印蓝牙日志
          .setThrowBleException(true)  //设置是否抛出蓝牙异常
          .setAutoConnect(true)  //设置是否自动连接
          .setFilterScan(false)   //设置是否过滤扫描到的设备(已扫描到的不会再次扫描)
          .setConnectFailedRetryCount(3) //连接异常时重试次数
          .setConnectTimeout(10 * 1000)  //连接超时时长
          .setScanPeriod((long) (12 * 1000))  //扫描超时时长
          .setUuidService(UUID.fromString(uuidService)) //设置主服务的uuid
          .setUuidNotify(UUID.fromString(uuidNotify))   //设置收数据的uuid
          .create(mContext);
        // Scanning without a bound address could never match, because onLeScan compares each
        // device against macAddress.
        if (!StringUtils.isEmpty(macAddress)) {
            mBle.startScan(scanCallback);

        }

    }

    /**
     * 开启监听
     *
     * @param mBleDevice 设备
     */
    private void setNotify(BleDevice mBleDevice) {
        mBle.startNotify(mBleDevice, new BleNotiftCallback<BleDevice>() {

            @Override
            public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                // Each chunk is appended, so a frame split across several packets is rebuilt
                // before parsing.
                ascii = Utils.byteMerger(ascii, characteristic.getValue());
                // Drops the buffer if byte 0 is not the expected start byte, or, once 4 bytes are
                // present, if bytes 1 to 3 differ from the expected header. With fewer than 4
                // bytes only byte 0 is checked, so a 3-byte first chunk starting 0xAF is kept and
                // waits for more.
                if (ascii[0] != (byte) 0xAF || (ascii.length >= 4 && (ascii[1] != 0x6A || ascii[2] != 0x72 || ascii[3] != 0x5A))) {
                    ascii = new byte[0];
                }
                // A frame needs at least 8 bytes. For example, chunks of 5 and 3 bytes reach 8 and
                // are parsed when the second chunk arrives.
                if (ascii.length < 8) {
                    return;
                }
                TemEntity temEntity = TemEntity.FormatJk(ascii);
                // Cleared right after parsing, so any bytes beyond the frame in the same buffer
                // are dropped.
                ascii = new byte[0];
                // Only a reading whose time or value differs from the last one updates the
                // fragment; identical repeats are ignored.
                if (info == null || !info.getTime().equals(temEntity.getTime()) || info.getValue() != temEntity.getValue()) {
                    info = temEntity;
                    TemFragment temFragment = (TemFragment) mFragments.get(1);
                    temFragment.setData(temEntity);
                    // A new reading also stops any scan that is still running.
                    mBle.stopScan();
                }
            }

            @Override
            public void onReady(BleDevice bleDevice) {
                Log.e("__startNotify", "onReady: ");
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt) {
                Log.e("__startNotify", "onServicesDiscovered is success ");

            }

            @Override
            public void onNotifySuccess(BluetoothGatt gatt) {
                Log.e("__startNotify", "onNotifySuccess is success ");

            }

        });
    }

    /**
     * Message 2 makes the history fragment's handler reload its list; when isTab is true and a
     * device is bound, scanning restarts too.
     */
    public void initFragmentData(boolean isTab) {
        //初始化歷史紀錄
        TemHistoryFragment accessoryList = (TemHistoryFragment) mFragments.get(0);
        accessoryList.handler.sendEmptyMessage(2);
        if (isTab && !StringUtils.isEmpty(macAddress)) {
            mBle.startScan(scanCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The assignment inside the condition re-reads the stored address only while none is
        // known. When one is found, scanning starts and the live page is told a device is now
        // bound.
        if (StringUtils.isEmpty(macAddress) && !StringUtils.isEmpty((macAddress = findByKey(R.string.key_device, String.valueOf(id))))) {
            mBle.startScan(scanCallback);
            TemFragment fragment = (TemFragment) mFragments.get(1);
            fragment.isBindDevice();
        }
        // Called on every resume, so the history list reloads each time the activity returns to
        // the foreground.
        initFragmentData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first so the scan stop and disconnect below cannot trigger a rescan from the
        // callbacks.
        scan = false;
        if (!StringUtils.isEmpty(macAddress) && mBle.isScanning()) {
            //停止扫描
            mBle.stopScan();
        }

        if (mDevice != null) {
            mBle.cancelNotify(mDevice);
            // Auto-connect is switched off on the device so the library stops reconnecting it once
            // the activity is gone.
            mDevice.setAutoConnect(false);
            mDevice.setAutoConnectting(false);
            mBle.refreshDeviceCache(mDevice.getBleAddress());
        }
        //释放ble资源
        if (!StringUtils.isEmpty(macAddress)) {
            // Resources are released only when an address was bound, the same condition initBle
            // uses for scanning.
            mBle.destory(mContext);
        }
    }
}

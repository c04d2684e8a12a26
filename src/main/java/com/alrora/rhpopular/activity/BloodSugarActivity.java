/*
 * Reads blood sugar results from a Bluetooth LE meter and shows them on a two-page screen, with
 * history at index 0 and the live reading at index 1. A stored binding picks the device id and its
 * service and notify UUIDs. mBle then scans for names in bleName, and initUuid decides how to
 * connect. Ids 2 and 8 connect through mBle and get results in setNotify. Id 19 connects through
 * ZBleManager, where indicate, write and the handler send timed command packets built by
 * getSendHex and showContent parses the replies. Both paths share info, so a repeated reading is
 * not pushed twice, and scan governs whether scanning restarts.
 */
package com.alrora.rhpopular.activity;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.inuker.bluetooth.library.model.BleGattProfile;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.databinding.ActivityRecordsBinding;
import com.alrora.rhpopular.entity.BeneCheckEntity;
import com.alrora.rhpopular.fragment.BloodSugarFragment;
import com.alrora.rhpopular.fragment.BloodSugarHistoryFragment;
import com.alrora.rhpopular.listener.IBleConnectStatusListener;
import com.alrora.rhpopular.listener.IBleIndicateListener;
import com.alrora.rhpopular.listener.IBleWriteListener;
import com.alrora.rhpopular.util.Contast;
import com.alrora.rhpopular.util.GpsUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.util.TimeUtils;
import com.alrora.rhpopular.util.Utils;
import com.alrora.rhpopular.util.ZBleManager;
import com.alrora.rhpopular.util.ZHexUtil;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The generic argument is the view binding; titleBar, tabSegment and contentViewPager are taken
 * from it.
 */
public class BloodSugarActivity extends BaseActivity<ActivityRecordsBinding> {
    private String[] mTab;
    /**
     * Last reading pushed to the live page; every new reading from either path is compared with it
     * by time and value, so only changed readings are shown.
     */
    private BeneCheckEntity info;
    /**
     * Address bound for the current id, or empty when none. An empty value stops initBle and
     * initFragmentData from scanning and makes onResume look the binding up again.
     */
    public String macAddress;
    private String title;
    public Ble<BleDevice> mBle;
    /**
     * These ids are the keys under R.string.key_device that findByKey reads stored bindings from.
     */
    private int INTEGRATED_MACHINE_ID = 2;//综合一体机
    private String INTEGRATED_MACHINE_UUID_SERVICE = "00001000-0000-1000-8000-00805f9b34fb";
    private String INTEGRATED_MACHINE_UUID_NOTIFY = "00001002-0000-1000-8000-00805f9b34fb";

    //血糖仪1
    private int BLOOD_SUGAR_1_ID = 8;
    /**
     * Id 8 has its own service and notify UUIDs, copied into uuidService and uuidNotify by
     * initSugarConf or initUuid.
     */
    private String BLOOD_SUGAR_1_ID_UUID_SERVICE = "0000FFF0-0000-1000-8000-00805F9B34FB";
    private String BLOOD_SUGAR_1_ID_UUID_NOTIFY = "0000FFF2-0000-1000-8000-00805F9B34FB";

    //血糖仪2
    private int BLOOD_SUGAR_2_ID = 19;

    /**
     * Active device id and its UUIDs. The defaults equal the id-2 values and are replaced by
     * initSugarConf or initUuid before mBle is rebuilt.
     */
    private int id = 2;
    private String uuidService = "00001000-0000-1000-8000-00805f9b34fb";
    private String uuidNotify = "00001002-0000-1000-8000-00805f9b34fb";
    /**
     * Only the value 1 enables the id 8 and 19 lookups in initSugarConf and initUuid; it is also
     * passed to both fragments.
     */
    private int type = 1;//类别：1--血糖
    /**
     * Exact names accepted in onLeScan besides the two substring checks; filled in initData.
     */
    private List<String> bleName = new ArrayList<>();

    /**
     * Tab index opened first, then kept in step with the selected tab; the default 1 opens the
     * live page.
     */
    private int current = 1;
    /**
     * Order is relied on: index 0 is cast to BloodSugarHistoryFragment and index 1 to
     * BloodSugarFragment throughout the class.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Null until connect() first runs; a non-null value is how initUuid and onDestroy tell that
     * the id-19 path was used.
     */
    private ZBleManager mBleManager;
    /**
     * Keeps the scan loop going: onStop and a disconnect restart scanning only while this is true.
     * It turns false once a matching device is seen, back to true if that device is not bound,
     * and false in onDestroy.
     */
    private boolean scan = true;
    /**
     * Last name-matched device from the scan; connect, indicate, write and the handler all use its
     * address.
     */
    private BleDevice mDevice;

    /**
     * Used only for mBle connections, that is ids other than 19.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            // On connect it subscribes to notifications and shows the address; on a drop it
            // rescans only while scan is true.
            if (device.isConnected()) {
                setNotify(device);//监听
                ((BloodSugarFragment) mFragments.get(1)).setDeviceStatus("已連接（" + device.getBleAddress() + ")");
            } else if (scan) {
                mBle.startScan(scanCallback);
                ((BloodSugarFragment) mFragments.get(1)).setDeviceStatus("未連接");
            }
            Log.e("__onConnectionChanged", "onConnectionChanged:" + " " + device.isConnected());
        }

        @Override
        public void onConnectException(BleDevice device, int errorCode) {
            super.onConnectException(device, errorCode);
            Log.e("onConnectException", "連接異常，異常狀態碼:" + errorCode);
            ((BloodSugarFragment) mFragments.get(1)).setDeviceStatus("連接異常");
        }
    };

    /**
     * 扫描回调
     */
    public BleScanCallback<BleDevice> scanCallback = new BleScanCallback<BleDevice>() {
        @Override
        public void onLeScan(final BleDevice device, int rssi, byte[] scanRecord) {
            // Connected devices are ignored. A name matches by containing either prefix or by
            // equalling an entry in bleName; for example, a device named JKBGM matches only
            // through the list.
            if (!device.isConnected()) {
                if (!StringUtils.isEmpty(device.getBleName()) && (device.getBleName().indexOf("BeneCheck") != -1 || device.getBleName().indexOf("Bioland-BGM") != -1 || bleName.contains(device.getBleName()))) {
                    // Cleared before initUuid so onStop does not restart the scan while a
                    // connection is set up; initUuid sets it back for unbound devices.
                    scan = false;
                    mDevice = device;
                    initUuid(device);
                }
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            // Each scan period ends after 12 s (see initBle), so this restarts scanning in a loop
            // until a device is connected or scan turns false.
            if (scan && (mDevice == null || !mDevice.isConnected())) {
                mBle.startScan(scanCallback);
            }
        }
    };

    /**
     * Buffer that joins id-8 notification chunks until at least 24 bytes are ready for
     * BeneCheckEntity.FormatJk.
     */
    private byte[] ascii = new byte[]{};

    @Override
    protected void initData() {
        bleName.add("BeneCheck-0770");
        bleName.add("BeneCheck");
        bleName.add("JKBGM");
        bleName.add("Bioland-BGM");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title");
            type = extras.getInt("type", 1);
            current = extras.getInt("current", current);
            binding.titleBar.setTitle(title);
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.titleBar.setSubtitle(getString(R.string.alert_rule));
        binding.titleBar.getSubtitle().setTextColor(getColor(R.color.btn_negative_hover));
        binding.titleBar.getSubtitle().setTextSize(14);
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(AboutActivity.class);
            }
        });
        // id is still 2 here, so the integrated-machine binding is looked up first; initSugarConf
        // falls back to ids 8 and 19 only when it is empty.
        macAddress = findByKey(R.string.key_device, String.valueOf(id));
        initSugarConf();
        GpsUtils.isOPen(mContext);
        // Fragments must exist before initBle starts scanning, because the connection callbacks
        // cast mFragments.get(1).
        initTabAndPager();
        initBle();
    }

    private void initSugarConf() {
        if (type != 1) {
            return;
        }
        String macAddress1 = findByKey(R.string.key_device, String.valueOf(BLOOD_SUGAR_1_ID));
        // An id-2 binding wins, and the default id and UUIDs stay as they are.
        if (!StringUtils.isEmpty(macAddress)) {
            return;
        }
        if (!StringUtils.isEmpty(macAddress1)) {
            id = BLOOD_SUGAR_1_ID;
            macAddress = macAddress1;
            uuidService = BLOOD_SUGAR_1_ID_UUID_SERVICE;
            uuidNotify = BLOOD_SUGAR_1_ID_UUID_NOTIFY;
        } else {
            // Id 19 leaves the UUIDs untouched; its connection later goes through ZBleManager
            // instead of mBle.
            macAddress1 = findByKey(R.string.key_device, String.valueOf(BLOOD_SUGAR_2_ID));
            if (!StringUtils.isEmpty(macAddress1)) {
                id = BLOOD_SUGAR_2_ID;
                macAddress = macAddress1;
            }
        }
    }

    /**
     * Called for each name-matched device. A device already at macAddress is connected at once.
     * Otherwise this pass picks id and UUIDs from the stored bindings and rebuilds mBle, whose
     * rescan then reaches the first branch. An unbound device leaves scanning running and sets
     * scan back to true.
     */
    private void initUuid(BleDevice device) {
        // Bound device seen: scanning stops and the connection path is picked by id.
        if (device.getBleAddress().equals(macAddress)) {
            mBle.stopScan();
            if (id == BLOOD_SUGAR_2_ID) {
                // Id 19 destroys mBle and connects via connect() with the ZBleManager singleton.
                mBle.destory(mContext);
                connect();
                return;
            } else {
                // Tears down any earlier ZBleManager link to mDevice and clears mBleManager before
                // mBle connects.
                if (mBleManager != null) {
                    ZBleManager.getInstance().disConnectDevice(mDevice.getBleAddress());
                    ZBleManager.getInstance().destroy(mDevice.getBleAddress());
                    mBleManager = null;
                }
                mBle.connect(device, connectCallback);
                return;
            }
        }
        //按已绑定的设备设置uuid
        boolean flag;
        // Checked in this order: id 8, then id 19 (both only when type is 1), then id 2. The first
        // stored address equal to the device address wins.
        if (type == 1 && device.getBleAddress().equals(findByKey(R.string.key_device, String.valueOf(BLOOD_SUGAR_1_ID)))) {
            id = BLOOD_SUGAR_1_ID;
            uuidService = BLOOD_SUGAR_1_ID_UUID_SERVICE;
            uuidNotify = BLOOD_SUGAR_1_ID_UUID_NOTIFY;
            flag = true;
        } else if (type == 1 && device.getBleAddress().equals(findByKey(R.string.key_device, String.valueOf(BLOOD_SUGAR_2_ID)))) {
            id = BLOOD_SUGAR_2_ID;
            flag = true;
        } else if (device.getBleAddress().equals(findByKey(R.string.key_device, String.valueOf(INTEGRATED_MACHINE_ID)))) {
            id = INTEGRATED_MACHINE_ID;
            uuidService = INTEGRATED_MACHINE_UUID_SERVICE;
            uuidNotify = INTEGRATED_MACHINE_UUID_NOTIFY;
            flag = true;
        } else {
            flag = false;
            scan = true;
        }
        // For a bound device, macAddress is set and mBle destroyed. Id 19 connects at once;
        // otherwise initBle recreates mBle with the new UUIDs, and its scan finds the device again
        // through the first branch.
        if (flag) {
            mBle.stopScan();
            macAddress = device.getBleAddress();
            mBle.destory(mContext);
            if (id == BLOOD_SUGAR_2_ID) {
                connect();
            } else {
                initBle();
            }
        }
    }


    private void initTabAndPager() {
        // records_tab must hold at least two entries, one for each of the two tabs below.
        mTab = getResources().getStringArray(R.array.records_tab);
        //血糖记录
        mFragments.add(BloodSugarHistoryFragment.newInstance(mContext, type));
        //获取数据
        mFragments.add(BloodSugarFragment.newInstance(mContext, type));
        //pager
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        // Opens page current without animation, so an intent extra can start on the history page.
        binding.contentViewPager.setCurrentItem(current, false);
        //tab
        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        int space = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(space, false, true));
        binding.tabSegment.addTab(builder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[1]).build(mContext));
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final int index) {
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
                // A double tap clears that tab's count badge.
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }

    private void initBle() {
        // Each call builds a fresh mBle from the current uuidService and uuidNotify, so the UUIDs
        // must be set first; initUuid and onResume destroy the old instance before calling.
        mBle = Ble.options()
                .setLogBleExceptions(true)//设置是否输出打印蓝牙日志
                .setThrowBleException(true)//设置是否抛出蓝牙异常
                .setAutoConnect(true)//设置是否自动连接
                .setFilterScan(false)
                .setConnectFailedRetryCount(3)//连接异常时重试次数
                .setConnectTimeout(10 * 1000)//设置连接超时时长
                .setScanPeriod(12 * 1000)//设置扫描时长
                .setUuidService(UUID.fromString(uuidService))//设置主服务的uuid
                .setUuidNotify(UUID.fromString(uuidNotify))
                .create(mContext);

        // Without a binding no scan starts; onResume tries again once a binding exists.
        if (!StringUtils.isEmpty(macAddress)) {
            //直接扫描
            mBle.startScan(scanCallback);
        }
    }

    /**
     * 对应char设置notify
     */
    private void setNotify(BleDevice device) {
        // Each notification is parsed according to id. A reading that differs from info in time or
        // value goes to the live page and stops scanning.
        mBle.startNotify(device, new BleNotiftCallback<BleDevice>() {
            @Override
            public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                BeneCheckEntity entity = null;
                Log.e("__startNotify", Arrays.toString(characteristic.getValue()));
                if (id == INTEGRATED_MACHINE_ID) {
                    entity = BeneCheckEntity.FormatArray(characteristic.getValue());
                } else if (id == BLOOD_SUGAR_1_ID) {
                    //数据处理
                    if (characteristic.getValue()[0] == -1 && ascii.length >= 1) {
                        ascii = new byte[0];
                    }
                    ascii = Utils.byteMerger(ascii, characteristic.getValue());
                    // The buffer survives only while it starts with -1 and is either under 6 bytes
                    // long or has bytes 1 and 2 equal to 1; any other content is discarded, so a
                    // stray chunk resets assembly.
                    if (ascii[0] == -1 && (ascii.length < 6 || (ascii[0] == -1 && ascii[1] == 1 && ascii[2] == 1))) {
                    } else {
                        ascii = new byte[0];
                    }
                    // Waits for at least 24 bytes; for example, chunks of 20 and then 4 bytes are
                    // parsed on the second notification.
                    if (ascii.length < 24) {
                        return;
                    }
                    entity = BeneCheckEntity.FormatJk(ascii);
                }
                Log.e("收到設備通知數據", entity.toString());
                // A reading with the same time and value is skipped, so repeated notifications of
                // one result update the page once.
                if (info == null || !info.getTime().equals(entity.getTime()) || info.getValue() != entity.getValue()) {
                    info = entity;
                    ((BloodSugarFragment) mFragments.get(1)).setData(info);
                    mBle.stopScan();
                }
            }

            @Override
            public void onReady(BleDevice device) {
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

    private void connect() {
        // The ZBleManager singleton is initialised once per activity and reused on later
        // reconnects.
        if (mBleManager == null) {
            mBleManager = ZBleManager.getInstance();
            mBleManager.initBle(mContext);
        }
        mBleManager.connect(mDevice.getBleAddress(), new IBleConnectStatusListener() {
            @Override
            public void onStartConnect() {
                Log.e("__startNotify", "onStartConnect ");
            }

            @Override
            public void onConnectFail() {
                Log.e("__startNotify", "onConnectFail ");
            }

            @Override
            public void onConnectSuccess(int status, BleGattProfile profile, String address) {
                ((BloodSugarFragment) mFragments.get(1)).setDeviceStatus("已連接（" + address + ")");
                // Re-arms the one-shot handler step for this connection before the
                // indicate-and-write sequence begins.
                first = true;
                indicate();
            }

            @Override
            public void onDisConnected(String address) {
                ((BloodSugarFragment) mFragments.get(1)).setDeviceStatus("未連接");
                // Rebuilds mBle and, while a binding exists, scans again so initUuid can
                // reconnect.
                initBle();
            }
        });
    }

    private void write(String address, final byte[] data) {
        mBleManager.write(address, Contast.GATT_SERVICE_PRIMARY, Contast.CHARACTERISTIC_WRITEABLE, data, new IBleWriteListener() {
            @Override
            public void onWriteSuccess() {
                Log.e("__startNotify", "寫入數據(10進制):" + Arrays.toString(data));
                // data[2] is the packet type byte: 0 schedules message 0 and any other value
                // schedules message 1, each after 3 s.
                if (data[2] == 0) {
                    handler.sendEmptyMessageDelayed(0, 3000);
                } else {
                    handler.sendEmptyMessageDelayed(1, 3000);
                }
            }

            @Override
            public void onWriteFailure(int code) {
                Log.e("__startNotify", "寫入數據失敗:" + Arrays.toString(data));
            }
        });
    }

    private void indicate() {
        // First cancels any earlier indication on the readable characteristic, then subscribes;
        // replies arrive in onCharacteristicChanged.
        mBleManager.unIndicate(mDevice.getBleAddress(), Contast.GATT_SERVICE_PRIMARY, Contast.CHARACTERISTIC_READABLE);
        mBleManager.indicate(mDevice.getBleAddress(), Contast.GATT_SERVICE_PRIMARY, Contast.CHARACTERISTIC_READABLE, new IBleIndicateListener() {
            @Override
            public void onIndicateSuccess() {
                Log.e("__startNotify", "onIndicateSuccess is success ");
                try {
                    // Pauses 500 ms after subscribing, then writes the type-0 packet that starts
                    // the handler sequence.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                byte[] bytes = ZHexUtil.hexStringToBytes(getSendHex(0));
                write(mDevice.getBleAddress(), bytes);
            }

            @Override
            public void onIndicateFailure(int code) {
                Log.e("__startNotify", "onIndicateFailure is " + code);
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                showContent(data);
            }
        });
    }

    /**
     * Message 100 sends the type-3 packet every time. Messages 0 and 1 act only on the first
     * message handled, after which first stays false until the next connection.
     */
    class handler extends Handler {
        public handler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 100) {
                /*發送歷史*/
                byte[] bytes = ZHexUtil.hexStringToBytes(getSendHex(3));
                write(mDevice.getBleAddress(), bytes);
                return;
            }
            if (first) {
                switch (msg.what) {
                    // Message 1 follows a write whose type byte was not 0, and it resends the
                    // type-0 packet.
                    case 1:
                        byte[] bytes1 = ZHexUtil.hexStringToBytes(getSendHex(0));
                        write(mDevice.getBleAddress(), bytes1);
                        break;
                    case 0:
                        // Follows a successful type-0 write: sends the 0x05 packet from
                        // getSendHex(). Its own success posts message 1, which is ignored because
                        // first is now false.
                        byte[] bytes = ZHexUtil.hexStringToBytes(getSendHex());
                        write(mDevice.getBleAddress(), bytes);
                        break;
                }
                first = false;
            }
        }
    }

    /**
     * One-shot guard for messages 0 and 1; set true in onConnectSuccess and cleared by
     * handleMessage.
     */
    boolean first = true;

    /**
     * Bound to the main looper, so the delayed follow-up writes run on the UI thread.
     */
    private Handler handler = new handler(Looper.getMainLooper());

    /**
     * Builds a 10-byte packet as an uppercase hex string: 5A 0A, the type byte, the six clock
     * fields read as yy-MM-dd-HH-mm-ss, and a checksum byte.
     */
    public static String getSendHex(int type) {
        String[] split;
        /*Data: 0x5A+0x0A+sendPack{1byte}+Year{1byte}+Month{1byte}+Day{1byte}+Hour{1byte}+Minute{1byte}+Second{1byte}+checksum{1byte}*/
        String currentDateTime = TimeUtils.getCurrentDateTime("yy-MM-dd-HH-mm-ss");
        split = currentDateTime.split("-");
        if (split.length == 6) {
            int year = Integer.parseInt(split[0]);
            int month = Integer.parseInt(split[1]);
            int day = Integer.parseInt(split[2]);
            int hour = Integer.parseInt(split[3]);
            int minute = Integer.parseInt(split[4]);
            int second = Integer.parseInt(split[5]);
            // Checksum is 100 + 2 + type + the six fields, reduced by % 255 when above 255. For
            // example, type 0 with fields summing to 200 gives 302, and 302 % 255 = 47 (0x2F).
            int i = 100 + type + year + month + day + hour + minute + second + 2;
            if (i > 255) {
                i = i % 255;
            }
            String head = ZHexUtil.encodeHexStr(new byte[]{(byte) 0x5A, (byte) 0xA});
            String s = ZHexUtil.encodeHexStr(new byte[]{(byte) type, (byte) year, (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second});
            String verify = ZHexUtil.encodeHexStr(new byte[]{(byte) i});
            int length = verify.length();
            // Keeps the last two hex characters, so exactly one checksum byte is appended.
            verify = verify.substring(length - 2, length);
            return String.format("%s%s%s", head, s, verify).toUpperCase();
        }
        // A clock string that does not split into six parts yields an empty string.
        return "";
    }

    /**
     * Builds the 11-byte 0x05 packet as uppercase hex: year to minute, a checksum and two zero
     * bytes.
     */
    public static String getSendHex() {
        /*Data: 0x5A+0x0B+0x05+Year{1byte}+Month{1byte}+Day{1byte}+Hour{1byte}+Minute{1byte}+checksum{1byte}+0x00+0x00*/
        String currentDateTime = TimeUtils.getCurrentDateTime("yy-MM-dd-HH-mm-ss");
        String[] split = currentDateTime.split("-");
        int year = Integer.parseInt(split[0]);
        int month = Integer.parseInt(split[1]);
        int day = Integer.parseInt(split[2]);
        int hour = Integer.parseInt(split[3]);
        int minute = Integer.parseInt(split[4]);
        // This sum is not reduced; the byte cast keeps its low 8 bits, so 300, for example,
        // becomes 300 - 256 = 44 (0x2C).
        int checksum = year + month + day + hour + minute + 100 + 5 + 1;
        byte[] bytes = new byte[11];
        bytes[0] = (byte) 0x5A;
        bytes[1] = (byte) 0xB;
        bytes[2] = (byte) 0x5;
        bytes[3] = (byte) year;
        bytes[4] = (byte) month;
        bytes[5] = (byte) day;
        bytes[6] = (byte) hour;
        bytes[7] = (byte) minute;
        bytes[8] = (byte) checksum;
        bytes[9] = 0x0;
        bytes[10] = 0x0;
        return ZHexUtil.encodeHexStr(bytes).toUpperCase();
    }

    private void showContent(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        // Only frames starting with 0x55 are handled; byte 2 is the packet type, where 3 carries a
        // record and 5 ends the transfer.
        if (bytes[0] != 0x55) {
            return;
        }
        int type = bytes[2];
        if (type == 3) {
            int year = bytes[3];
            int month = bytes[4];
            int day = bytes[5];
            int hour = bytes[6];
            int minute = bytes[7];
            // The value is 16 bits, with bytes[10] as the high byte and bytes[9] as the low one.
            // It is divided by 18 and rounded half up to one decimal; for example, 0x00 and 0x6C
            // give 108, and 108 / 18 = 6.0.
            int value = Integer.valueOf(ZHexUtil.encodeHexStr(new byte[]{bytes[10], bytes[9]}), 16);
            BigDecimal bg = new BigDecimal(value / 18.0);
            String data = bg.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
            /*獲取記錄*/
            BeneCheckEntity info = new BeneCheckEntity();
            info.setType(BeneCheckEntity.TYPE_GLU);
            info.setValue(Double.parseDouble(data));
            // Every field is padded to two digits and the year is prefixed with 20.
            info.setTime(String.format("20%s-%s-%s %s:%s", String.format("%02d", year), String.format("%02d", month), String.format("%02d", day), String.format("%02d", hour), String.format("%02d", minute)));
            Log.e("__startNotify", info.toString());
            // Same duplicate rule as in setNotify, sharing the same info field.
            if (this.info == null || !this.info.getTime().equals(info.getTime()) || this.info.getValue() != info.getValue()) {
                this.info = info;
                ((BloodSugarFragment) mFragments.get(1)).setData(this.info);
            }
        } else if (type == 5) {
            Log.e("__startNotify", "\n收到05結束包");
        }
    }

    /**
     * initFragment data
     */
    public void initFragmentData(boolean needScan) {
        ((BloodSugarHistoryFragment) mFragments.get(0)).handler.sendEmptyMessage(2);
        // Message 2 goes to the history fragment on every call; a scan starts only when asked for
        // and a binding exists.
        if (needScan && !StringUtils.isEmpty(macAddress)) {
            mBle.startScan(scanCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a binding made after the screen was created. mBle from initData is rebuilt so
        // the UUIDs picked here apply.
        if (StringUtils.isEmpty(macAddress)) {
            macAddress = findByKey(R.string.key_device, String.valueOf(id));
            initSugarConf();
            if (!StringUtils.isEmpty(macAddress)) {
                mBle.destory(mContext);
                initBle();
                ((BloodSugarFragment) mFragments.get(1)).isBindDevice();
            }
        }
        // Refreshes the history page on every resume without starting a scan.
        initFragmentData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first so disconnect and scan-stop callbacks during teardown do not start a new
        // scan.
        scan = false;
        if (!StringUtils.isEmpty(macAddress)) {
            if (mBle.isScanning()) {
                mBle.stopScan();
            }
        }
        if (mDevice != null) {
            // The ZBleManager link is torn down only when connect() has run.
            if (mBleManager != null) {
                ZBleManager.getInstance().disConnectDevice(mDevice.getBleAddress());
                ZBleManager.getInstance().destroy(mDevice.getBleAddress());
            }
            mBle.cancelNotify(mDevice);
            // Turns off the auto-connect that initBle enabled, then refreshes the cached entry for
            // the device's address.
            mDevice.setAutoConnect(false);
            mDevice.setAutoConnectting(false);
            mBle.refreshDeviceCache(mDevice.getBleAddress());
        }
        if (mBle != null) {
            mBle.destory(mContext);
        }
    }
}

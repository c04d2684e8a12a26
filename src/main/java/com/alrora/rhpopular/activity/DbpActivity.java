/*
 * Connects to one saved Bluetooth blood-pressure device and feeds its readings into a two-page tab
 * view of history and live measurement. initData builds the pages, loads the saved address and the
 * UUID group, starts a five-second polling task and begins scanning. The scan listener keeps
 * restarting until the saved address is found, then stops scanning and connects. Once connected it
 * enables indications, sets isConnect, and sends the clock and a record request. Every
 * notification is routed through the UUID group to tongShengParse, which posts readings to the
 * live fragment's handler. A disconnect or failed connect resumes scanning.
 */
package com.alrora.rhpopular.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchResult;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.databinding.ActivityRecordsBinding;
import com.alrora.rhpopular.entity.BloodPressureEntity;
import com.alrora.rhpopular.entity.UuidGroupEntity;
import com.alrora.rhpopular.fragment.DbpFragment;
import com.alrora.rhpopular.fragment.DbpHistoryFragment;
import com.alrora.rhpopular.listener.IBleConnectStatusListener;
import com.alrora.rhpopular.listener.IBleIndicateListener;
import com.alrora.rhpopular.listener.IBleScanListener;
import com.alrora.rhpopular.util.GpsUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.util.TimeUtils;
import com.alrora.rhpopular.util.ZBleManager;
import com.alrora.rhpopular.util.ZHexUtil;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 血压
 */
public class DbpActivity extends BaseActivity<ActivityRecordsBinding> {
    /**
     * Tab titles come from R.array.records_tab; only the first two are used, one for each
     * fragment.
     */
    private String[] mTab;
    /**
     * Index of the page shown. It starts at 1, so the live page opens first, and tab selection
     * updates it.
     */
    private int current = 1;

    /**
     * The order matters: index 0 is DbpHistoryFragment and index 1 is DbpFragment. The casts in
     * setDeviceStatus, addData, setLastTime, initFragmentData and onResume rely on this order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void initData() {

        binding.titleBar.setTitle(getString(R.string.dbp));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.titleBar.setSubtitle(getString(R.string.alert_rule));
        binding.titleBar.getSubtitle().setTextColor(getColor(R.color.btn_negative_hover));
        binding.titleBar.getSubtitle().setTextSize(14f);
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(AboutActivity.class);
            }
        });
        initTabAndPager();

        GpsUtils.isOPen(mContext);

        // initConf loads macAddress and initUuidGroup registers the parser before scanning starts.
        // onDeviceFounded compares against macAddress, and notifications are delivered through the
        // group.
        initConf();
        initUuidGroup();
        initTask();

        mBleManager = ZBleManager.getInstance();
        mBleManager.initBle(mContext);
        startScan();
    }

    /**
     * 初始化 ViewPager 和 Tab
     */
    private void initTabAndPager() {
        mTab = getResources().getStringArray(R.array.records_tab);

        DbpHistoryFragment historyFragment = DbpHistoryFragment.newInstance();
        mFragments.add(historyFragment);

        DbpFragment patientFragment = DbpFragment.newInstance();
        mFragments.add(patientFragment);
        // A limit equal to the page count keeps both fragments alive off screen, so direct calls
        // and handler posts to them reach created pages.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        // Jumps without animation to page current (1) before the tabs are attached.
        binding.contentViewPager.setCurrentItem(current, false);
        QMUITabBuilder tabBuilder = binding.tabSegment.tabBuilder();
        int divider = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(divider, false, true));
        binding.tabSegment.addTab(tabBuilder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(tabBuilder.setText(mTab[1]).build(mContext));
        // Passing false keeps the two tabs added above instead of building them from the adapter's
        // titles.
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
                // Double-tapping a tab clears its badge count.
                binding.tabSegment.clearSignCountView(index);
            }
        });

    }


    /**
     * The same key selects the UUID group entry and, as text, the stored device address in
     * initConf.
     */
    private int id = 21;
    private ZBleManager mBleManager;
    private SearchResult mDevice;
    /**
     * Address of the bound device, which isMacAddress and onResume test for emptiness.
     */
    public String macAddress = "";
    private UuidGroupEntity uuidGroup;
    /**
     * This flag gates onDeviceFounded. stopWork clears it so later hits in the same scan do not
     * start a second connect, and startScan sets it again.
     */
    private boolean scan = true;
    /**
     * Set only after indications are enabled, not on GATT connect, so commands wait until replies
     * can be received.
     */
    public boolean isConnect = false;

    private void initUuidGroup() {
        uuidGroup = new UuidGroupEntity();
        // The parser is registered as this group entry's value callback, so anything passed to
        // onValue for this id reaches tongShengParse.
        uuidGroup.setData(id, new UuidGroupEntity.Data("", "", "", bytes -> tongShengParse(bytes)));
    }

    private void initConf() {
        // Reloads macAddress from the stored config under the device key, with the id as text
        // ("21").
        macAddress = findByKey(R.string.key_device, String.valueOf(id));
    }

    private Handler handler;
    private Runnable runnable;

    /**
     * Polls the current value every 5000 ms, starting at once. sendData discards each poll while
     * not connected, and onDestroy removes the callback to end the loop.
     */
    private void initTask() {
        handler = new Handler(Looper.getMainLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                getCurrentValue();
                // Reposting itself from run keeps the loop going; removing the runnable ends it.
                handler.postDelayed(this, 5000);
            }
        };
        handler.post(runnable);
    }


    public void startScan() {
        scan = true;
        // onScanStop calls back into this method, so each finished scan is followed by a new one.
        mBleManager.scan(scanListener);
    }

    private void connect() {
        // Uses the scan result's address, which onDeviceFounded has matched to macAddress; mDevice
        // has to be set first.
        mBleManager.connect(mDevice.getAddress(), connectListener);
    }

    /**
     * Status text goes to the live page at index 1.
     */
    private void setDeviceStatus(String status) {
        ((DbpFragment) mFragments.get(1)).setDeviceStatus(status);
    }

    private void sendData(byte[] value) {
        if (!isConnect) {
            return;
        }
        // Writes go to the group's service and write characteristic at the saved address, and no
        // write callback is passed.
        UuidGroupEntity.Data data = uuidGroup.getData(id);
        mBleManager.write(macAddress, data.getService(), data.getWrite(), value, null);
    }

    /**
     * 扫描监听
     */
    private IBleScanListener scanListener = new IBleScanListener() {
        @Override
        public void onScanStarted() {
        }

        @Override
        public void onScanStop() {
            startScan();
        }

        @Override
        public void onScanCanceled() {
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            // Only a scan result whose address equals the saved one triggers a connect.
            if (scan && device.getAddress().equals(macAddress)) {
                mDevice = device;
                // Scanning is cancelled before connecting, and scan is cleared so further hits are
                // ignored.
                stopWork();
                connect();
            }
        }
    };
    /**
     * 连接监听
     */
    private IBleConnectStatusListener connectListener = new IBleConnectStatusListener() {
        @Override
        public void onStartConnect() {
            Log.e("__startNotify", "onStartConnect ");

        }

        @Override
        public void onConnectFail() {
            Log.e("__startNotify", "onConnectFail ");
            // A failed connect restarts scanning, which finds the device again and retries.
            startScan();
        }

        @Override
        public void onConnectSuccess(int code, BleGattProfile data, String mac) {


            setDeviceStatus(getString(R.string.connected, mac));
            // After the GATT connect, indications are enabled on the group's notify
            // characteristic; commands flow only once that succeeds.
            mBleManager.indicate(mDevice.getAddress(),
                    uuidGroup.getData(id).getService(),
                    uuidGroup.getData(id).getNotify(), new IBleIndicateListener() {
                        @Override
                        public void onIndicateSuccess() {
                            Log.e("__startNotify", "onIndicateSuccess is success ");
                            isConnect = true;
                            // The clock is written first, then stored records are requested. Both
                            // pass sendData now that isConnect is true.
                            setTime();
                            getRecord();

                        }

                        @Override
                        public void onIndicateFailure(int code) {
                            Log.e("__startNotify", "onIndicateFailure is " + code);

                        }

                        @Override
                        public void onCharacteristicChanged(byte[] value) {
                            // Every notification goes through the group's callback to
                            // tongShengParse.
                            uuidGroup.getData(id).onValue(value);
                        }
                    });
        }

        @Override
        public void onDisConnected(String mac) {
            // Clearing isConnect blocks polling and other commands until the device reconnects and
            // indications are re-enabled.
            isConnect = false;
            setDeviceStatus(getString(R.string.not_connected));
            startScan();
        }
    };

    public void stopWork() {
        scan = false;
        mBleManager.cancelScan();
    }

    public boolean isMacAddress() {
        return !StringUtils.isEmpty(macAddress);
    }

    private void setTime() {
        // Eleven-byte frame. Bytes 4-9 take the year's last two digits, month, day, hour, minute
        // and second from the formatted time, and byte 10 is the sum of bytes 0-9. E.g. a time
        // ending "14:30:05" puts 14, 30 and 5 in bytes 7-9.
        byte[] arr = new byte[11];
        String nowTime = TimeUtils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");
        arr[4] = Byte.parseByte(nowTime.substring(2, 4));
        arr[5] = Byte.parseByte(nowTime.substring(5, 7));
        arr[6] = Byte.parseByte(nowTime.substring(8, 10));
        arr[7] = Byte.parseByte(nowTime.substring(11, 13));
        arr[8] = Byte.parseByte(nowTime.substring(14, 16));
        arr[9] = Byte.parseByte(nowTime.substring(17, 19));
        // Adding into a byte keeps only the low eight bits of the total.
        for (int i = 0; i < 10; i++) {
            arr[10] += arr[i];
        }
        sendData(arr);
    }


    public void startBp() {
        sendData(new byte[]{});
    }

    public void stopBp() {
        sendData(new byte[]{});
    }

    public void startAutoMeasurement(int time) {
        // Seven-byte frame with the argument in byte 5, cast so only its low eight bits are sent.
        // Byte 6 is the wrapping sum of bytes 0-5: with time 10 the bytes total
        // 85+170+7+183+24+10=479, which wraps to 223 (0xDF).
        byte[] arr = new byte[7];
        arr[0] = (byte) 0x55;
        arr[1] = (byte) 0xAA;
        arr[2] = 0x07;
        arr[3] = (byte) 0xB7;
        arr[4] = 0x18;
        arr[5] = (byte) time;
        arr[6] = 0x00;
        for (int i = 0; i < 6; i++) {
            arr[6] += arr[i];
        }
        sendData(arr);
    }

    public void stopAutoMeasurement() {
        sendData(new byte[]{});
    }

    public void getRecord() {
        // Six-byte frame using the same checksum scheme: byte 5 holds the wrapping sum of bytes
        // 0-4.
        byte[] arr = new byte[6];
        byte sum = 0;
        for (int i = 0; i < 5; i++) {
            sum += arr[i];
        }
        arr[5] = sum;
        sendData(arr);
    }

    public void delRecord() {
        sendData(new byte[]{});
    }

    public void getCurrentValue() {
        sendData(new byte[]{});
    }

    /**
     * 返回测量状态
     */
    public void getMeasurementStatus() {
        sendData(new byte[]{});
    }

    /**
     * 数据解析
     */
    private void tongShengParse(byte[] value) {
        Log.e("__startNotify", "同聲數據解析:" + Arrays.toString(value));
        Log.e("__startNotify", "同聲數據解析:" + ZHexUtil.encodeHexStr(value));
        // A frame must start with 0xAA then 0x55; anything else is ignored.
        if (value[0] != (byte) 0xAA || value[1] != (byte) 0x55) {
            return;
        }
        // A reading is taken when byte 2 is 0x0E and byte 3 is 0xB3, or byte 3 is 0xBA with a
        // positive byte 4. Bytes are signed, so byte 4 values of 0x80 and above fail that test. A
        // zero byte 6 skips the frame.
        if ((value[2] == (byte) 0x0E) && ((value[3] == (byte) 0xB3) ||
                (value[3] == (byte) 0xBA && value[4] > 0))
                && value[6] != (byte) 0x00) {
            BloodPressureEntity entity = new BloodPressureEntity();
            // Bytes are read unsigned, so 0xC8 gives 200 rather than -56. Bytes 6, 7 and 8 fill
            // systolic pressure, diastolic pressure and pulse.
            entity.setSystolicPressure(Byte.toUnsignedInt(value[6]));
            entity.setDiastolicPressure(Byte.toUnsignedInt(value[7]));
            entity.setPulse(Byte.toUnsignedInt(value[8]));
            entity.setType(3);
            // The time combines the current year with bytes 9-12 of the frame.
            entity.setTime(String.format("", TimeUtils.getCurrentDateTime("yyyy"),
                    value[9], value[10], value[11], value[12]));
            addData(entity);
        } else if (value[2] == (byte) 0x0E && value[3] == (byte) 0xBF) {
            String[] arr = new String[]{"", "", "", ""};
            // Byte 11 picks one of four state labels only when it is 0 to 3. Other values,
            // including negatives from bytes above 0x7F, give an empty state. The result is only
            // logged.
            String state = (value[11] >= 0 && !(4 <= value[11])) ? arr[value[11]] : "";

            Log.e("__startNotify", String.format("", value[10],
                    state, value[9], value[8],
                    value[7], value[6], value[5], value[4]));

        } else if ((value.length == 11 && value[3] == (byte) 0xB5)) {
            // Reached only for an 11-byte frame whose byte 3 is 0xB5. Byte 9 then chooses between
            // the "automatic measurement started" and "automatic measurement stopped" toasts, and
            // any other value is silent.
            if (value[9] == (byte) 0xB7) {
                Message message = new Message();
                message.obj = "自動測量啓動成功";
                // Toast text is posted through msgHandler, which runs on the main looper.
                msgHandler.sendMessage(message);
            } else if (value[9] == (byte) 0xB9) {
                Message message = new Message();
                message.obj = "自動測量已終止";
                msgHandler.sendMessage(message);
            }

        }
    }


    /**
     * Shows msg.obj as a toast, so every sender has to set obj.
     */
    public Handler msgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            showToast(msg.obj.toString());
        }
    };


    /**
     * 添加數據
     */
    private void addData(BloodPressureEntity entity) {
        // Readings go to the live page's handler as what = 2 with the entity as obj.
        Message message = new Message();
        message.what = 2;
        message.obj = entity;
        ((DbpFragment) mFragments.get(1)).handler.sendMessage(message);
    }

    public void setLastTime(String lastTime) {
        ((DbpFragment) mFragments.get(1)).setLastTime(lastTime);
    }

    /**
     * Sends message 2 to the history page's handler. Only when success is true and a device is
     * saved does scanning also restart.
     */
    public void initFragmentData(boolean success) {
        ((DbpHistoryFragment) mFragments.get(0)).handler.sendEmptyMessage(2);
        if (success && !StringUtils.isEmpty(macAddress)) {
            startScan();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Picks up a device bound while this screen was hidden. Only when no address was known
        // does it reload the address; if one now exists, it starts scanning and calls isBindDevice
        // on the live page.
        if (StringUtils.isEmpty(macAddress)) {
            initConf();
            if (!StringUtils.isEmpty(macAddress)) {
                startScan();
                ((DbpFragment) mFragments.get(1)).isBindDevice();
            }
        }
        // Passing false refreshes the history page without restarting scanning.
        initFragmentData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The poll loop and scan stop before the device is released. Only a device that a scan
        // actually found is disconnected and destroyed.
        handler.removeCallbacks(runnable);
        stopWork();
        if (mDevice != null) {
            ZBleManager.getInstance().disConnectDevice(mDevice.getAddress());
            ZBleManager.getInstance().destroy(mDevice.getAddress());
        }

    }
}

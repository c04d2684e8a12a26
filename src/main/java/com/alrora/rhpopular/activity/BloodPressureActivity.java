/*
 * Scans over BLE for blood-pressure monitors whose MAC addresses were saved under one of three
 * device-type ids, connects to the first match, and subscribes to that type's notify
 * characteristic. Each notification goes to the parser registered for the current type id in
 * uuidGroup. Parsers send live cuff pressure to the live-reading fragment through updateVal and
 * finished readings through setData, which drops repeats. Scanning restarts when a scan stops, a
 * connection fails or the device disconnects. The pager holds the history fragment at index 0 and
 * the live fragment at index 1, and the casts below depend on that order.
 */
package com.alrora.rhpopular.activity;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchResult;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.databinding.ActivityRecordsBinding;
import com.alrora.rhpopular.entity.BloodPressureEntity;
import com.alrora.rhpopular.entity.UuidGroupEntity;
import com.alrora.rhpopular.fragment.BloodPressureFragment;
import com.alrora.rhpopular.fragment.BloodPressureHistoryFragment;
import com.alrora.rhpopular.listener.IBleConnectStatusListener;
import com.alrora.rhpopular.listener.IBleIndicateListener;
import com.alrora.rhpopular.listener.IBleScanListener;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BloodPressureActivity extends BaseActivity<ActivityRecordsBinding> {
    /**
     * Device-type ids: keys for the saved-MAC lookup in initConf and for the UUID and parser table
     * in initUuidGroup.
     */
    private int BP_ID = 1;
    private int BP_1_ID = 13;
    private int BP_2_ID = 22;
    private ZBleManager mBleManager;
    /**
     * Selects the UUIDs and parser used after connecting; initConf or initUuid replace the initial
     * 13 once a saved device is known.
     */
    private int id = 13;
    private List<Integer> bpId = Arrays.asList(BP_ID, BP_1_ID, BP_2_ID);

    /**
     * Maps a saved MAC to its type id; if two ids store the same MAC, the later id in bpId wins.
     */
    private final HashMap<String, Integer> macMap = new HashMap<>();
    private String[] mTab;
    private int current = 1;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Gates onDeviceFounded. stopWork clears it, so only the first matching result is acted on
     * until startScan runs again.
     */
    private boolean scan = true;

    /**
     * An empty string means no device is bound; isMacAddress and onResume test this.
     */
    public String macAddress = "";

    private UuidGroupEntity uuidGroup;
    private BloodPressureEntity info;

    /**
     * Counts complete frame-buffer records in jkParse for repeat suppression; wraps back to 0 at
     * 3.
     */
    private int frame = 0;
    private SearchResult mDevice;

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.blood_pressure));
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
        // Fragments must exist before any BLE callback casts mFragments, and initConf must fill
        // macMap before startScan so scan results can be matched.
        initTabAndPager();
        GpsUtils.isOPen(mContext);
        initConf();
        initUuidGroup();
        mBleManager = ZBleManager.getInstance();
        mBleManager.initBle(mContext);
        startScan();
    }

    private void initUuidGroup() {
        uuidGroup = new UuidGroupEntity();
        // Each entry pairs a service UUID, a notify UUID and a parser; BP_1_ID and BP_2_ID share a
        // service but read different characteristics.
        uuidGroup.setData(BP_ID, new UuidGroupEntity.Data(Contast.GATT_SERVICE_PRIMARY, Contast.CHARACTERISTIC_READABLE, bs -> biolandParse(bs)));
        uuidGroup.setData(BP_1_ID, new UuidGroupEntity.Data("0000FFF0-0000-1000-8000-00805F9B34FB", "0000FFF6-0000-1000-8000-00805F9B34FB", bs -> chenHaoParse(bs)));
        uuidGroup.setData(BP_2_ID, new UuidGroupEntity.Data("0000FFF0-0000-1000-8000-00805F9B34FB", "0000FFF2-0000-1000-8000-00805F9B34FB", bs -> jkParse(bs)));
    }

    private void initConf() {
        macMap.clear();
        // Walks the ids in the order BP_ID, BP_1_ID, BP_2_ID; the first id with a saved MAC
        // becomes the default id and macAddress, while every saved MAC is still added to macMap.
        for (int id : bpId) {
            String macs = findByKey(R.string.key_device, String.valueOf(id));
            if (StringUtils.isEmpty(macs)) continue;
            macMap.put(macs, id);
            if (StringUtils.isEmpty(macAddress)) {
                this.id = id;
                macAddress = macs;
            }
        }
    }

    /**
     * Scanning is cancelled before connecting. A MAC equal to macAddress keeps the current id; any
     * other MAC takes its id from macMap, and one not in the map (default 0) leads to no
     * connection.
     */
    private void initUuid(String mac) {
        stopWork();
        if (mac.equals(macAddress)) {
            connect();
            return;
        }
        int i = macMap.getOrDefault(mac, 0);
        if (i > 0) {
            this.id = i;
            macAddress = mac;
            connect();
        }
    }

    private void initTabAndPager() {
        mTab = getResources().getStringArray(R.array.records_tab);
        mFragments.add(BloodPressureHistoryFragment.newInstance(mContext));
        mFragments.add(BloodPressureFragment.newInstance(mContext));

        // A limit equal to the page count keeps both pages retained, so the fragment casts and
        // handler calls have live fragments to reach.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        // Opens on index 1, the live-reading page, matching the initial value of current.
        binding.contentViewPager.setCurrentItem(current, false);
        final QMUITabBuilder builder = binding.tabSegment.tabBuilder();

        int space = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(space, false, true));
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


    public void startScan() {
        scan = true;
        mBleManager.scan(scanListener);
    }

    private void connect() {
        // mDevice is always set in onDeviceFounded before initUuid can reach this call.
        mBleManager.connect(mDevice.getAddress(), connectListener);
    }

    private IBleScanListener scanListener = new IBleScanListener() {
        @Override
        public void onScanStarted() {
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            // Unknown addresses default to 0; all type ids are positive, so only saved devices
            // pass.
            if (scan && macMap.getOrDefault(device.getAddress(), 0) > 0) {
                mDevice = device;
                initUuid(device.getAddress());
            }
        }

        @Override
        public void onScanStop() {
            // Restarting here keeps scanning in a loop; cancelScan from stopWork ends in
            // onScanCanceled, which does nothing.
            startScan();
        }

        @Override
        public void onScanCanceled() {
        }
    };

    private IBleConnectStatusListener connectListener = new IBleConnectStatusListener() {

        @Override
        public void onStartConnect() {
            Log.e("__startNotify", "onStartConnect ");
        }

        @Override
        public void onConnectFail() {
            Log.e("__startNotify", "onConnectFail ");
            startScan();
        }

        /**
         * 连接成功
         */
        @Override
        public void onConnectSuccess(int code, BleGattProfile data, String mac) {
            ((BloodPressureFragment) mFragments.get(1)).setDeviceStatus("已連接（" + mac + ")");
            // Looks up the service and notify UUIDs for the current id; each changed value is then
            // routed to that id's parser.
            mBleManager.indicate(mDevice.getAddress(), uuidGroup.getData(id).getService(), uuidGroup.getData(id).getNotify(), new IBleIndicateListener() {
                @Override
                public void onIndicateSuccess() {
                    Log.e("__startNotify", "onIndicateSuccess is success ");
                }

                @Override
                public void onIndicateFailure(int code) {
                    Log.e("__startNotify", "onIndicateFailure is " + code);
                }

                @Override
                public void onCharacteristicChanged(byte[] value) {
                    uuidGroup.getData(id).onValue(value);
                }
            });

        }

        @Override
        public void onDisConnected(String mac) {
            ((BloodPressureFragment) mFragments.get(1)).setDeviceStatus("未連接");
            startScan();
        }
    };

    private void setData(BloodPressureEntity data) {
        // Forwards a reading only if it is the first one or its time or systolic value differs.
        // Example: stored time T with systolic 120, new time T with systolic 120 and a different
        // diastolic, so it is dropped.
        if (info == null || !info.getTime().equals(data.getTime()) || !info.getSystolicPressure().equals(data.getSystolicPressure())) {
            info = data;
            ((BloodPressureFragment) mFragments.get(1)).setData(data, 1);
        }
    }

    // Parser for devices of type BP_ID
    private void biolandParse(byte[] input) {
        // Needs at least 4 bytes and a non-zero packet-type byte at index 2.
        if (input.length > 3 && input[2] != 0) {
            getValueData3(input);
        }
    }

    private void getValueData3(byte[] value) {
        if (value == null) return;
        String s = "";
        if (value.length < 3) return;
        // Index 2 is the packet type: -18 is an error end packet (5 bytes), 2 an intermediate
        // live-pressure packet (8 bytes), 3 the final result (14 bytes); other lengths are
        // ignored.
        switch (value[2]) {
            case -18:
                // 結束包
                if (value.length == 5) {
                    showToast("血壓測量出錯，測量中請保持坐姿、手勢平穩，勿動");
                }
                break;
            case 2:
                // 中間包
                if (value.length == 8) {
                    setPreValue(value);
                }
                break;
            case 3:
                // 最終包
                if (value.length != 14) {
                    return;
                }
                try {
                    // Date and time fields are signed single bytes, zero-padded and joined as
                    // "20yy-MM-dd HH:mm" followed by a full-width colon.
                    int yy = value[3];
                    int month = value[4];
                    int day = value[5];
                    int hour = value[6];
                    int minute = value[7];
                    int mode = value[8];
                    byte[] ms = new byte[2];
                    // Systolic is little-endian across bytes 9 and 10, swapped into big-endian
                    // order before hex parsing. Example: value[9]=0x78 and value[10]=0x00 give
                    // "0078", which is 120.
                    ms[0] = value[10];
                    ms[1] = value[9];
                    s = String.format("20%s-%s-%s %s:%s：", String.format("%02d", yy), String.format("%02d", month), String.format("%02d", day), String.format("%02d", hour), String.format("%02d", minute));
                    String sysAD = String.valueOf(Integer.valueOf(ZHexUtil.encodeHexStr(ms), 16));
                    // Single bytes for diastolic and pulse go through a hex string, so negative
                    // Java bytes come out in the 0–255 range.
                    String Diastolic = String.valueOf(Integer.valueOf(ZHexUtil.encodeHexStr(new byte[]{value[11]}), 16));
                    String pul = String.valueOf(Integer.valueOf(ZHexUtil.encodeHexStr(new byte[]{value[12]}), 16));
                    // Only mode 0 or 1 results are stored; any other mode discards the reading.
                    if (mode == 0 || mode == 1) {
                        BloodPressureEntity data = new BloodPressureEntity();
                        data.setSystolicPressure(Integer.valueOf(sysAD));
                        data.setDiastolicPressure(Integer.valueOf(Diastolic));
                        data.setPulse(Integer.valueOf(pul));
                        data.setTime(s);
                        setData(data);
                    }
                } catch (Exception e) {
                    // Parse errors are only logged and the reading is dropped.
                    Log.e("__startNotify", e.toString());
                }
                break;
        }
    }

    private void setPreValue(byte[] value) {//中间包
        byte[] bst1 = new byte[2];
        // Live pressure is little-endian in bytes 5 (low) and 6 (high), reordered before parsing
        // the same way as systolic.
        bst1[0] = value[6];
        bst1[1] = value[5];
        try {
            String currentPre = String.valueOf(Integer.valueOf(ZHexUtil.encodeHexStr(bst1), 16));
            ((BloodPressureFragment) mFragments.get(1)).updateVal(Integer.parseInt(currentPre));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Parser for devices of type BP_2_ID; frames are buffered until a full record arrives
    private byte[] ascii = new byte[]{};

    private void jkParse(byte[] value) {
        // Live-pressure frame: 6 bytes, header -2, -124, and byte 5 equal to 4. Pressure is
        // value[2]*256 plus unsigned value[3]; example 0x00, 0x96 gives 150.
        if (value.length == 6 && value[0] == -2 && value[1] == -124) {
            if (value[5] == 4) {
                int v = (value[2] * 256) + (value[3] & 0xFF);
                ((BloodPressureFragment) mFragments.get(1)).updateVal(v);
            }
        }

        // A chunk starting with -1 begins a new record, so older buffered bytes are discarded.
        if (value[0] == -1 && ascii.length >= 1)
            ascii = new byte[]{};

        ascii = Utils.byteMerger(ascii, value);

        // The buffer must start with -1 and, once 6 bytes are present, have 1 at indexes 1 and 2;
        // otherwise it is emptied. Live-pressure frames start with -2 and are discarded here.
        if (ascii[0] != -1 || (ascii.length >= 6 && (ascii[1] != 1 || ascii[2] != 1)))
            ascii = new byte[]{};

        // A record needs 24 bytes. The buffer is not cleared after parsing, so it grows until the
        // next chunk starting with -1 resets it.
        if (ascii.length < 24)
            return;

        BloodPressureEntity data = BloodPressureEntity.FormatJk(ascii);
        frame++;

        // After the first record, a record matching the stored systolic, diastolic and pulse is
        // skipped. Trace: frame 1 goes to setData; identical frames 2 and 3 are skipped, and 3
        // resets the counter so the next one counts as frame 1 again.
        if (frame > 1 && info != null && info.getSystolicPressure().equals(data.getSystolicPressure())
                && info.getDiastolicPressure().equals(data.getDiastolicPressure()) &&
                info.getPulse().equals(data.getPulse())) {
            if (frame >= 3)
                frame = 0;
            return;
        }

        setData(data);
    }


    // Parser for devices of type BP_1_ID
    private void chenHaoParse(byte[] value) {
        // Frames must start with -48, -62; 8-byte frames carry live pressure and 16-byte frames
        // carry results.
        if (value.length < 8 || value[0] != -48 ||
                value[1] != -62)
            return;
        if (value.length == 8) {
            // Live pressure is big-endian, unsigned, in bytes 4 and 5; example 0x01, 0x2C gives
            // 300.
            int v = ((value[4] & 0xFF) << 8) | (value[5] & 0xFF);
            ((BloodPressureFragment) mFragments.get(1)).updateVal(v);
            return;
        }

        if (value.length != 16) return;


        // Bytes 4 to 7 are read unsigned: systolic, diastolic, pulse, and a fourth byte that is
        // only tested for zero.
        int hy = value[4] & 0xFF;
        int ll = value[5] & 0xFF;
        int ip = value[6] & 0xFF;
        int bps = value[7] & 0xFF;

        // Zero in bytes 5, 6 and 7 means no result, so the live display is reset to 0 instead of
        // storing a reading.
        if (ll == 0 && ip == 0 && bps == 0) {
            ((BloodPressureFragment) mFragments.get(1)).updateVal(0);
            return;
        }

        BloodPressureEntity entity = new BloodPressureEntity();
        entity.setSystolicPressure(hy);
        entity.setDiastolicPressure(ll);
        entity.setPulse(ip);
        // These frames carry no time, so the phone clock stamps the reading, which also lets
        // setData accept each new result.
        entity.setTime(TimeUtils.dateToString(System.currentTimeMillis()));
        setData(entity);
    }

    public boolean isMacAddress() {
        return !StringUtils.isEmpty(macAddress);
    }

    public void stopWork() {
        // Clearing the flag first makes any scan results that still arrive get ignored by
        // onDeviceFounded.
        scan = false;
        mBleManager.cancelScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If no device was bound yet, the saved config is read again; finding one starts a scan
        // and notifies the live fragment. Every resume also sends message 2 to the history
        // fragment's handler.
        if (StringUtils.isEmpty(macAddress)) {
            initConf();
            if (!StringUtils.isEmpty(macAddress)) {
                startScan();
                ((BloodPressureFragment) mFragments.get(1)).isBindDevice();
            }
        }
        ((BloodPressureHistoryFragment) mFragments.get(0)).handler.sendEmptyMessage(2);
    }

    public void initFragmentData(boolean reLoadData) {
        ((BloodPressureHistoryFragment) mFragments.get(0)).handler.sendEmptyMessage(2);
        // Always refreshes history with message 2; a new scan starts only when asked and a device
        // is bound.
        if (reLoadData && !StringUtils.isEmpty(macAddress)) {
            startScan();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopWork();
        // Disconnect and release happen only if a device was found during this activity's
        // lifetime.
        if (mDevice != null) {
            ZBleManager.getInstance().disConnectDevice(mDevice.getAddress());
            ZBleManager.getInstance().destroy(mDevice.getAddress());
        }
    }

}

/*
 * Runs a live ECG screen over BLE. It sets the service UUIDs, loads the saved device address and
 * starts scanning for it. A broadcast receiver follows the connection: when notifications succeed
 * it starts an ECG session on the shared BLE helper, and on disconnect it stops the session and
 * may rescan. ECGCallBack posts each event to the live page's handler, using message 521 with arg1
 * to tell the kind, and feeds scaled samples into the StaticReceive buffers. Index 0 of mFragments
 * is the history page and index 1 the live page, and many casts depend on that order.
 */
package com.alrora.rhpopular.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.creative.base.BaseDate;
import com.creative.ecg.ECG;
import com.creative.ecg.IECGCallBack;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.ble.service.BLEManager;
import com.alrora.rhpopular.ble.service.BluetoothLeService;
import com.alrora.rhpopular.ble.service.ReaderBLE;
import com.alrora.rhpopular.ble.service.SenderBLE;
import com.alrora.rhpopular.databinding.ActivityRecordsBinding;
import com.alrora.rhpopular.ecg.recvdata.StaticReceive;
import com.alrora.rhpopular.fragment.EcgFragment;
import com.alrora.rhpopular.fragment.EcgHistoryFragment;
import com.alrora.rhpopular.util.GpsUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.UUID;
import java.util.Vector;

/**
 * 心电检测
 */
public class EcgActivity extends BaseActivity<ActivityRecordsBinding> {

    private ECG ecg;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Starts at 1 so the live page, not the history page, is shown first.
     */
    private int current = 1;
    /**
     * Used as the key suffix when reading the stored device address.
     */
    private int id = 11;
    public BLEManager mManager;
    public String macAddress;
    private String[] mTab;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    // 当设备连接上或断开后，由蓝牙服务广播，本控件动态显示。
    public final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                ((EcgFragment) mFragments.get(1)).setDeviceStatus("已連接（" + macAddress + ")");
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                // On disconnect the service is closed, the session is stopped and ecg is cleared,
                // so the next notification success builds a fresh session.
                if(mManager != null) {
                    mManager.closeService();
                }

                ((EcgFragment) mFragments.get(1)).setDeviceStatus("未連接");

                if (ecg != null) {
                    ecg.Stop();
                }

                ecg = null;

                // A rescan starts only while the live page's info value is still empty.
                if (StringUtils.isEmpty(((EcgFragment) mFragments.get(1)).info.getValue())) {
                    mManager.scanLeDevice(true);
                }

            } else if ("com.example.bluetooth.le.notification.success".equals(action)) {
                // startPC80B builds a session only if BLEManager's shared helper exists at this
                // point.
                startPC80B();
            } else if ("search_timeout".equals(action)) {
                // After a scan timeout, scanning restarts straight away.
                mManager.scanLeDevice(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is set on the window before the base onCreate runs, so the
        // display stays on while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.ecg));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // UUIDs are set first so they are in place before initBLE creates the manager and starts a
        // scan.
        initUuid();

        // Reads the saved address for key id (11). It may be empty when no device is bound, and
        // onResume reads it again in that case.
        macAddress = findByKey(R.string.key_device, String.valueOf(id));

        initTabAndPager();

        GpsUtils.isOPen(mContext);

        initBLE();

        // This registration is balanced by unregisterReceiver in onDestroy.
        registerReceiver(mGattUpdateReceiver, BLEManager.makeGattUpdateIntentFilter());
    }

    private void initUuid() {
        // These are static fields, so every user of BluetoothLeService sees the values this screen
        // writes.
        BluetoothLeService.UUID_SERVICE_DATA = UUID.fromString("0000FFF0-0000-1000-8000-00805f9b34fb");
        BluetoothLeService.UUID_CHARACTER_WRITE = UUID.fromString("0000FFF2-0000-1000-8000-00805f9b34fb");
        BluetoothLeService.UUID_CHARACTER_READ = UUID.fromString("0000FFF1-0000-1000-8000-00805f9b34fb");
    }

    private void initTabAndPager() {
        mTab = getResources().getStringArray(R.array.records_tab);

        // Order matters: index 0 is history, and index 1 is the live page that the receiver and
        // callbacks cast to EcgFragment.
        mFragments.add(EcgHistoryFragment.newInstance(mContext));
        mFragments.add(EcgFragment.newInstance(mContext));

        int space = QMUIDisplayHelper.dp2px(mContext, 2);

        // ViewPager
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(),mTab,mFragments));

        // Tab
        binding.contentViewPager.setCurrentItem(current, false);
        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        QMUITabIndicator indicator = new QMUITabIndicator(space, false, true);
        binding.tabSegment.setIndicator(indicator);
        binding.tabSegment.addTab(builder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[1]).build(mContext));
        binding.tabSegment.setupWithViewPager(binding.contentViewPager,false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                current = index;
            }
            @Override
            public void onTabUnselected(int index) { }
            @Override
            public void onTabReselected(int index) { }
            @Override
            public void onDoubleTap(int index) {
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }

    private void initBLE() {
        // Use this check to determine whether BLE is supported on the device.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showToast("BLE is not supported");
        }

        // Initializes a Bluetooth adapter.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            showToast("error, bluetooth is not supported");
        } else {
            // Bluetooth is switched on without asking the user. The manager is then created for
            // the saved address and starts scanning at once.
            mBluetoothAdapter.enable();

            mManager = new BLEManager(mContext, mBluetoothAdapter);
            mManager.setAddress(macAddress);
            mManager.scanLeDevice(true);
        }
    }

    private void startPC80B() {
        // mBleHelper is a static on BLEManager; while it is null no session starts and ecg stays
        // null.
        if (BLEManager.mBleHelper != null) {
            ReaderBLE rp = new ReaderBLE(BLEManager.mBleHelper);
            SenderBLE sp = new SenderBLE(BLEManager.mBleHelper);
            IECGCallBack ecgCallBack = new ECGCallBack();
            ecg = new ECG(rp, sp, ecgCallBack);
            ecg.Start();
        }
    }

    /**
     * Receives device events from the ECG library. Only the real-time prepare, measure and result
     * callbacks do anything; the rest are empty.
     */
    class ECGCallBack implements IECGCallBack {

        @Override
        public void OnConnectLose() {
        }

        @Override
        public void OnGetDeviceVer(String appver, String softver, String hardver) {
        }

        @Override
        public void OnGetRealTimeResult(String strID, int nTransMode, int nResult, int nHR) {
            // The result message uses arg1 6 and carries the mode, the result code, the heart rate
            // and strID under the key "time".
            Message msg = ((EcgFragment) mFragments.get(1)).handler.obtainMessage();
            msg.what = 521;
            msg.arg1 = 6;
            Bundle bundle = new Bundle(); // 我们将要传递的数据放在Bundle对象中
            bundle.putInt("nTransMode", nTransMode);
            bundle.putInt("nResult", nResult);
            bundle.putInt("nHR", nHR);
            bundle.putString("time", strID);
            msg.setData(bundle); // 把Bundle赋值给Message
            ((EcgFragment) mFragments.get(1)).handler.sendMessage(msg);
            // After the result is posted, scanning stops and the device is disconnected, which
            // ends this session.
            mManager.scanLeDevice(false);
            mManager.disconnect();
        }

        @Override
        public void OnGetPower(int power) {
        }

        @Override
        public void OnGetFileProgress(int transferPercent) {
        }

        @Override
        public void OnGetRequest(String macID, String productID, int sendMode, int recordMode) {
        }

        @Override
        public void OnGetRealTimeMeasure(boolean arg0, BaseDate.ECGData data, int sendMode, int nHR, int nPower, int gain) {
            // The measure message uses arg1 5 and carries the lead-off flag, mode, heart rate,
            // power and gain, and is sent before the samples are scaled.
            Message msg = ((EcgFragment) mFragments.get(1)).handler.obtainMessage();
            msg.what = 521;
            msg.arg1 = 5;
            Bundle bundle = new Bundle(); // 我们将要传递的数据放在Bundle对象中
            bundle.putBoolean("bLeadoff", arg0);
            bundle.putInt("nTransMode", sendMode);
            bundle.putInt("nHR", nHR);
            bundle.putInt("nPower", nPower);
            bundle.putInt("nGain", gain);
            msg.setData(bundle); // 把Bundle赋值给Message
            ((EcgFragment) mFragments.get(1)).handler.sendMessage(msg);

            for (int index = 0; index < data.data.size(); index++) {
                // Each sample's distance from 2048 is multiplied by gain, or by 2 when gain is 0.
                // For example, 2100 with gain 2 gives (2100-2048)*2+2048 = 2152, while 2048 itself
                // never moves.
                data.data.get(index).data = (data.data.get(index).data - 2048) * (gain == 0 ? 2 : gain) + 2048;
            }

            // The same scaled sample objects are added to both static lists, the drawing list and
            // the wave buffer.
            StaticReceive.DRAWDATA.addAll(data.data);
            StaticReceive.mWaveBuffer.addAll(data.data);
        }

        @Override
        public void OnGetRealTimePrepare(boolean arg0, BaseDate.ECGData data, int gain) {

            for (int index = 0; index < data.data.size(); index++) {
                // Prepare-phase samples are scaled the same way, but they are added only to
                // DRAWDATA.
                data.data.get(index).data = (data.data.get(index).data - 2048) * (gain == 0 ? 2 : gain) + 2048;
            }

            Message msg = ((EcgFragment) mFragments.get(1)).handler.obtainMessage();
            msg.what = 521;
            // The prepare message uses arg1 4 and carries only the lead-off flag and the gain.
            msg.arg1 = 4;
            Bundle bundle = new Bundle(); // 我们将要传递的数据放在Bundle对象中
            bundle.putBoolean("bLeadoff", arg0);
            bundle.putInt("nGain", gain);
            StaticReceive.DRAWDATA.addAll(data.data);
            msg.setData(bundle); // 把Bundle赋值给Message
            ((EcgFragment) mFragments.get(1)).handler.sendMessage(msg);
            // The wave buffer is cleared on every prepare packet, so it holds only measure samples
            // received since the last prepare.
            StaticReceive.mWaveBuffer.clear();
        }

        @Override
        public void OnGetFileTransmit(int recordMode, Vector<Integer> nRealTime) {
        }

        @Override
        public void OnReceiveTimeOut(int downtime) {
        }
    }

    /**
     * 初始化數據
     *
     * @param aUto 自动启动
     */
    public void initFragmentData(boolean aUto) {
        ((EcgHistoryFragment) mFragments.get(0)).handler.sendEmptyMessage(2);

        // The history page always gets message 2; only an automatic call goes on to scan again.
        if (!aUto) return;

        mManager.scanLeDevice(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 未绑定设备时重新读取设备地址
        if (StringUtils.isEmpty(macAddress)) {
            // While no address is known, it is read again on each resume. Once found, it is given
            // to the manager and the live page's isBindDevice is called.
            macAddress = findByKey(R.string.key_device, String.valueOf(id));
            if (!StringUtils.isEmpty(macAddress)) {
                if (mManager != null) {
                    mManager.setAddress(macAddress);
                }
                ((EcgFragment) mFragments.get(1)).isBindDevice();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closing the service and stopping ecg repeat the disconnect branch, and unregistering
        // balances the registration in initData.
        if(mManager != null) {
            mManager.closeService();
        }
        if (ecg != null) {
            ecg.Stop();
        }
        unregisterReceiver(mGattUpdateReceiver);
    }

}

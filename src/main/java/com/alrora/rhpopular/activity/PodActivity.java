/*
 * Screen for a BLE pulse oximeter, with two pages: page 0 shows history and page 1 shows the live
 * measurement, which opens first. initData sets the service UUIDs, reads the stored device address
 * and starts scanning. It also registers a receiver whose broadcasts drive the connection: after
 * notifications succeed it creates a FingerOximeter over the BLE helper, and after a disconnect it
 * stops that oximeter and scans again. The oximeter callback forwards readings to the live page's
 * handler as message 10, with arg1 4 for SpO2 parameters and 5 for work status. It appends
 * waveform points to lists in PodDataController, and once step 4 is reported it stops scanning and
 * disconnects.
 */
package com.alrora.rhpopular.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.creative.base.BaseDate;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.ble.service.BLEManager;
import com.alrora.rhpopular.ble.service.BluetoothLeService;
import com.alrora.rhpopular.ble.service.ReaderBLE;
import com.alrora.rhpopular.ble.service.SenderBLE;
import com.alrora.rhpopular.databinding.ActivityRecordsBinding;
import com.alrora.rhpopular.ecg.FingerOximeter.FingerOximeter;
import com.alrora.rhpopular.ecg.FingerOximeter.IFingerOximeterCallBack;
import com.alrora.rhpopular.ecg.FingerOximeter.IPC60FCallBack;
import com.alrora.rhpopular.ecg.recvdata.PodDataController;
import com.alrora.rhpopular.fragment.PodFragment;
import com.alrora.rhpopular.fragment.PodHistoryFragment;
import com.alrora.rhpopular.util.GpsUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PodActivity extends BaseActivity<ActivityRecordsBinding> {

    /**
     * id, turned into a string, is the key used to look up the stored device address; current = 1
     * opens the live page first.
     */
    private int id = 12, current = 1;
    private String[] mTab;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Stays empty when no device address has been stored; onResume reads it again in that case.
     */
    public String macAddress;
    public BLEManager mManager;
    private FingerOximeter ecg;
    private BluetoothAdapter mBluetoothAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so the screen stays on for the whole life of this
        // activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.pod));
        binding.titleBar.setLeftArrowClickListener(() -> finish());
        binding.titleBar.setSubtitle(getString(R.string.alert_rule));
        binding.titleBar.getSubtitle().setTextColor(getColor(R.color.btn_negative_hover));
        binding.titleBar.getSubtitle().setTextSize(14);
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(AboutActivity.class);
            }
        });

        // The UUIDs are assigned before initBLE creates the manager and starts scanning.
        initUuid();
        macAddress = findByKey(R.string.key_device, String.valueOf(id));
        initTabAndPager();
        GpsUtils.isOPen(mContext);
        initBLE();
        registerReceiver(mGattUpdateReceiver, BLEManager.makeGattUpdateIntentFilter());
    }

    private void initUuid() {
        BluetoothLeService.UUID_SERVICE_DATA = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
        BluetoothLeService.UUID_CHARACTER_WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
        BluetoothLeService.UUID_CHARACTER_READ = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    }

    private void initTabAndPager() {
        mTab = getResources().getStringArray(R.array.records_tab);
        mFragments.add(PodHistoryFragment.newInstance(mContext));
        mFragments.add(PodFragment.newInstance(mContext));

        // With a limit equal to the page count, both pages stay loaded, and the casts to
        // mFragments.get(0) and get(1) elsewhere depend on that fixed order.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        binding.contentViewPager.setCurrentItem(current, false);

        QMUITabBuilder tabBuilder = binding.tabSegment.tabBuilder();
        int indicatorHeight = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(indicatorHeight, false, true));
        binding.tabSegment.addTab(tabBuilder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(tabBuilder.setText(mTab[1]).build(mContext));
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Records the selected page index; the initial value 1 matches setCurrentItem
                // above.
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
                // A double tap clears the badge count shown on that tab.
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }

    private void initBLE() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showToast("BLE is not supported");
        }

        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            showToast("error, bluetooth is not supported");
        } else {
            // Turns Bluetooth on directly, then scans for the stored address, which may still be
            // empty here.
            mBluetoothAdapter.enable();
            mManager = new BLEManager(mContext, mBluetoothAdapter);
            mManager.setAddress(macAddress);
            mManager.scanLeDevice(true);
        }
    }

    private void startPC80B() {
        // The oximeter is only created once the shared BLE helper exists; otherwise the
        // notification broadcast has no effect.
        if (BLEManager.mBleHelper != null) {
            ecg = new FingerOximeter(new ReaderBLE(BLEManager.mBleHelper),
                    new SenderBLE(BLEManager.mBleHelper),
                    new FingerOximeterCallBack());

            // The live page starts drawing right after the oximeter starts, so waveform points
            // added to the shared lists are drawn.
            ecg.Start();
            ((PodFragment) mFragments.get(1)).startDraw();
        }
    }

    /**
     * Sends message 2 to the history page's handler; when startScan is true it also restarts the
     * BLE scan.
     */
    public void initFragmentData(boolean startScan) {
        ((PodHistoryFragment) mFragments.get(0)).handler.sendEmptyMessage(2);
        if (!startScan) {
            return;
        }
        mManager.scanLeDevice(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the store again only while no address is known, so an address saved while this
        // screen was in the background is passed to the manager and the live page is told a device
        // is bound.
        if (StringUtils.isEmpty(macAddress)) {
            String address = findByKey(R.string.key_device, String.valueOf(id));
            macAddress = address;
            if (!StringUtils.isEmpty(address)) {
                if (mManager != null) mManager.setAddress(macAddress);

                ((PodFragment) mFragments.get(1)).isBindDevice();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mManager != null) {
            mManager.closeService();
        }
        if (ecg != null) {
            ecg.Stop();
        }
        // Matches the registration in initData; the manager and oximeter are stopped first.
        unregisterReceiver(mGattUpdateReceiver);
    }

    public final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                ((PodFragment) mFragments.get(1)).setDeviceStatus("已連接（" + macAddress + ")");
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                if (mManager != null) mManager.closeService();

                ((PodFragment) mFragments.get(1)).setDeviceStatus("未連接");

                // ecg is set to null so the next notification broadcast builds a new oximeter
                // instead of reusing a stopped one.
                if (ecg != null) ecg.Stop();
                ecg = null;

                // Keep scanning until a measurement result has been received
                if (((PodFragment) mFragments.get(1)).info.getResult() == null) {
                    mManager.scanLeDevice(true);
                }
            } else if ("com.example.bluetooth.le.notification.success".equals(action)) {
                startPC80B();
            } else if ("search_timeout".equals(action)) {
                // After a search timeout the scan is started again at once, so scanning goes on
                // until a connection succeeds.
                mManager.scanLeDevice(true);
            }
        }
    };

    class FingerOximeterCallBack implements IFingerOximeterCallBack, IPC60FCallBack {
        private String TAG = "FingerOximeterCallBack";

        @Override
        public void OnConnectLose() {
        }

        @Override
        public void OnGetDeviceVer(String HardVer, String SoftVer, String DeviceName) {
        }

        @Override
        public void OnGetSpO2Param(int nSpO2, int nPR, float fPI, boolean nStatus, int nMode, float nPower, int powerLevel) {
            // Message 10 with arg1 4 carries the SpO2 parameters in a Bundle; onGetWorkStatus_60F
            // uses the same what with arg1 5.
            Handler h = ((PodFragment) mFragments.get(1)).handler;
            Message message = h.obtainMessage(10);
            message.arg1 = 4;
            Bundle argBundle = new Bundle();
            argBundle.putInt("nSpO2", nSpO2);
            argBundle.putInt("nPR", nPR);
            argBundle.putFloat("fPI", fPI);
            argBundle.putFloat("nPower", nPower);
            argBundle.putBoolean("nStatus", nStatus);
            argBundle.putInt("nMode", nMode);
            argBundle.putInt("powerLevel", powerLevel);
            message.setData(argBundle);
            h.sendMessage(message);
        }

        @Override
        public void OnGetSpO2Wave(List<BaseDate.Wave> waves) {
            // Each batch of points is appended to both shared lists in PodDataController.
            PodDataController.SPO_RECT.addAll(waves);
            PodDataController.SPO_WAVE.addAll(waves);
        }

        @Override
        public void onGetWorkStatus_60F(int nMode, int nStep, int nParam, int nPR) {
            Log.d(TAG, "60F mode:" + nMode + ",pointMesureStep:" + nStep + ",param:" + nParam
                    + ",pr:" + nPR);
            // Status updates go to the same live-page handler, told apart from SpO2 parameters
            // only by arg1 = 5.
            Handler h = ((PodFragment) mFragments.get(1)).handler;
            Message message = h.obtainMessage(10);
            message.arg1 = 5;
            Bundle arg = new Bundle();
            arg.putInt("mode", nMode);
            arg.putInt("pointMesureStep", nStep);
            arg.putInt("param", nParam);
            arg.putInt("pr", nPR);
            message.setData(arg);
            h.sendMessage(message);

            // Measurement finished: stop scanning and drop the connection
            if (nStep == 4) {
                mManager.scanLeDevice(false);
                mManager.disconnect();
            }
        }
    }
}

/*
 * Shows a two-page screen (history and live reading) and talks to one bound Bluetooth LE device
 * whose address is stored under the key for id. Once an address is known it scans for a device
 * named in bleName with that address, connects, and enables notifications. Notification chunks are
 * appended to ascii until a complete frame ends with asciiDef; the frame is parsed into a
 * BloodFatEntity and handed to the page at index 1. The scan flag is shared by the scan, connect
 * and destroy paths to decide whether a stopped scan or a disconnect starts a new scan.
 */
package com.alrora.rhpopular.activity;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.databinding.ActivityRecordsBinding;
import com.alrora.rhpopular.entity.BloodFatEntity;
import com.alrora.rhpopular.fragment.BloodFatFragment;
import com.alrora.rhpopular.fragment.BloodFatHistoryFragment;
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

public class BloodFatActivity extends BaseActivity<ActivityRecordsBinding> {
	
	/**
	 * Used as the lookup key (String.valueOf(id)) for the stored device address.
	 */
	private int id = 4;

	private String[] mTab;
	/**
	 * Starts at 1, so the pager opens on the second page, the BloodFatFragment.
	 */
	private int current = 1;
	/**
	 * Order matters: index 0 is the history page and index 1 the live page, and the callbacks cast
	 * by these indexes.
	 */
	private ArrayList<Fragment> mFragments = new ArrayList<>();

	public String macAddress;

	public Ble<BleDevice> mBle;
	private List<String> bleName = new ArrayList<>();

	private BleDevice mDevice;
	
	/**
	 * Six-byte terminator that marks the end of a complete notification frame.
	 */
	private byte[] asciiDef = {0x0D,0x0A,0x0D,0x0A,0x0D,0x0A};
	/**
	 * Grows with each notification chunk and is reset to empty after a frame is parsed.
	 */
	private byte[] ascii = {};

	/**
	 * While true, a finished scan or a disconnect starts a new scan; it is cleared on a match and
	 * in onDestroy.
	 */
	private boolean scan = true;

	private BloodFatEntity info;

	private BleScanCallback<BleDevice> scanCallback = new BleScanCallback<BleDevice>() {
		@Override
		public void onLeScan(final BleDevice device, int rssi, byte[] scanRecord) {
			// Only an unconnected device whose name is in bleName and whose address equals
			// macAddress is taken.
			if (!device.isConnected() && bleName.contains(device.getBleName()) && macAddress.equals(device.getBleAddress())) {
				// Cleared before stopping the scan so that onStop does not start scanning again.
				scan = false;
				mDevice = device;
				mBle.connect(device, connectCallback);
				mBle.stopScan();
			}
		}

		@Override
		public void onStop() {
			super.onStop();
			// When a 12-second scan period ends with no connected device, scanning resumes while
			// scan is still true.
			if (scan && (mDevice == null || !mDevice.isConnected())) {
				mBle.startScan(scanCallback);
			}
		}
	};

	private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
		@Override
		public void onConnectionChanged(BleDevice device) {
			if (device.isConnected()) {
				setNotify(device);
				((BloodFatFragment)mFragments.get(1)).setDeviceStatus("已連接（"+device.getBleAddress()+")");
			} else {
				// onLeScan clears scan on a match, so a disconnect after that does not start a
				// scan here.
				if (scan) {
					mBle.startScan(scanCallback);
					((BloodFatFragment)mFragments.get(1)).setDeviceStatus("未連接");
				}
			}
			Log.e("__onConnectionChanged", "onConnectionChanged: " + device.isConnected());
		}

		@Override
		public void onConnectException(BleDevice device, int errorCode) {
			super.onConnectException(device, errorCode);
			Log.e("onConnectException", "連接異常，異常狀態碼:" + errorCode);
			((BloodFatFragment)mFragments.get(1)).setDeviceStatus("連接異常");
		}
	};

	@Override
	protected void initData() {
		bleName.add("iGate");
		binding.titleBar.setTitle(getString(R.string.blood_fat));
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
		// Empty when no device is bound; initBle then skips scanning and onResume reads the key
		// again.
		macAddress = findByKey(R.string.key_device, String.valueOf(id));
		initTabAndPager();
		initBle();
		GpsUtils.isOPen(mContext);
	}

	private void initTabAndPager() {
		mTab = getResources().getStringArray(R.array.records_tab);
		mFragments.add(BloodFatHistoryFragment.newInstance(mContext));
		mFragments.add(BloodFatFragment.newInstance(mContext));
		// Keeping every page retained keeps both fragments alive for the index-based casts.
		binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
		binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(),mTab,mFragments));
		binding.contentViewPager.setCurrentItem(current, false);
		QMUITabBuilder builder = binding.tabSegment.tabBuilder();
		int space = QMUIDisplayHelper.dp2px(mContext, 2);
		binding.tabSegment.setIndicator(new QMUITabIndicator(space, false, true));
		binding.tabSegment.addTab(builder.setText(mTab[0]).build(mContext));
		binding.tabSegment.addTab(builder.setText(mTab[1]).build(mContext));
		binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
		binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
		binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
			@Override
			public void onTabSelected(int index) {
				// Keeps current in step with the selected tab.
				current = index;
			}

			@Override
			public void onTabUnselected(int index) {}

			@Override
			public void onTabReselected(int index) {}

			@Override
			public void onDoubleTap(int index) {
				// A double tap clears the badge count on that tab.
				binding.tabSegment.clearSignCountView(index);
			}
		});
	}

	private void initBle() {
		// The client is configured once here; scanning starts only when an address is already
		// stored.
		mBle = Ble.options()
				.setLogBleExceptions(true)
				.setThrowBleException(true)
				.setAutoConnect(true)//設置是否自動連接
				.setFilterScan(false)//設置是否過濾掃描到的設備
				.setConnectFailedRetryCount(3)//連接異常時重試次數
				.setConnectTimeout(10 * 1000)//設置連接超時時長
				.setScanPeriod(12 * 1000)//設置掃描時長
				.setUuidService(UUID.fromString("C14D2C0A-401F-B7A9-841F-E2E93B80F631"))  //設置主服務的uuid
				.setUuidNotify(UUID.fromString("81eb77bd-89b8-4494-8a09-7f83d986ddc7"))
				.create(mContext);
		if(!StringUtils.isEmpty(macAddress)) {
			mBle.startScan(scanCallback);
		}
	}

	//開啟監聽
	private void setNotify(BleDevice device) {
		mBle.startNotify(device, new BleNotiftCallback<BleDevice>() {
			@Override
			public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
				// Each chunk is appended, because one frame arrives across several notifications.
				ascii = Utils.byteMerger(ascii,characteristic.getValue());
				// A frame counts as complete only when the buffer exceeds 100 bytes and its last
				// six bytes equal asciiDef. For example, three 40-byte chunks give 120 bytes and
				// bytes 114 to 119 are compared; shorter buffers keep accumulating. The length
				// check also guarantees the six-byte copy stays in range.
				if(ascii.length>100){
					byte[] bytes = Arrays.copyOfRange(ascii, ascii.length - 6, ascii.length);
					if(Arrays.equals(asciiDef, bytes)){
						info = BloodFatEntity.FormatArray(ascii);
						// Cleared before the next frame so chunks from two readings are never
						// mixed.
						ascii = new byte[0];
						Log.e("收到設備通知數據", info.toString());
						((BloodFatFragment)mFragments.get(1)).setData(info);
						mBle.stopScan();
					}
				}
			}

			@Override
			public void onReady(BleDevice device) {
				Log.e("__startNotify", "onReady: " );
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt gatt) {
				Log.e("__startNotify", "onServicesDiscovered is success " );
			}

			@Override
			public void onNotifySuccess(BluetoothGatt gatt) {
				Log.e("__startNotify", "onNotifySuccess is success " );
			}
		});
	}

	/**
	 * Posts message 2 to the history page's handler; with isAll it also starts a scan when an
	 * address is known.
	 */
	public void initFragmentData(boolean isAll) {
		((BloodFatHistoryFragment)mFragments.get(0)).handler.sendEmptyMessage(2);
		if(isAll) {
			if (!StringUtils.isEmpty(macAddress)) {
				mBle.startScan(scanCallback);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Picks up an address stored while this screen was in the background, then starts scanning
		// and tells the live page a device is bound.
		if(StringUtils.isEmpty(macAddress)) {
			macAddress = findByKey(R.string.key_device, String.valueOf(id));
			if(!StringUtils.isEmpty(macAddress)) {
				mBle.startScan(scanCallback);
				((BloodFatFragment)mFragments.get(1)).isBindDevice();
			}
		}
		// The history page is asked to reload on every resume.
		initFragmentData(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared first so that scan-stop and disconnect callbacks during teardown do not start a
		// new scan.
		scan = false;
		if (!StringUtils.isEmpty(macAddress)) {
			if(mBle.isScanning()) {
				mBle.stopScan();
			}
		}
		// Notifications and auto-connect are turned off and the cached device state is refreshed,
		// so the device is not reconnected after the screen closes.
		if (mDevice != null) {
			mBle.cancelNotify(mDevice);
			mDevice.setAutoConnect(false);
			mDevice.setAutoConnectting(false);
			mBle.refreshDeviceCache(mDevice.getBleAddress());
		}
		if (!StringUtils.isEmpty(macAddress)) {
			// The client is released only when an address is known.
			mBle.destory(mContext);
		}
	}

}

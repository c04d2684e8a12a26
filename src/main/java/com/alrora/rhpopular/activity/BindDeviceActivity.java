/*
 * Lets the user pick a Bluetooth device for the item whose id, title and name filters arrive in
 * the launching intent, and keeps that device's code in local storage under the id. A BLE search
 * starts as soon as the screen loads. searchListener filters each result and appends it to two
 * parallel lists, datas for display and address for the codes, and the main-looper handler then
 * pushes datas into the adapter. Tapping a row or the bind button stores or clears the code and
 * calls unbind(). The title bar icon opens a QR scanner once camera and storage permissions are
 * granted, and onDestroy unregisters the listener and stops scanning.
 */
package com.alrora.rhpopular.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.inuker.bluetooth.library.search.SearchResult;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.BindDeviceAdapter;
import com.alrora.rhpopular.crash.PPApplication;
import com.alrora.rhpopular.databinding.ActivityBindDeviceBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.Ble;
import com.alrora.rhpopular.util.GpsUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BindDeviceActivity extends BaseActivity<ActivityBindDeviceBinding> {
    /**
     * Item id from the intent; it is the storage key for the bound code and the value unbind()
     * switches on.
     */
    private int id;
    private String title;
    /**
     * Name fragments a found device must contain; when the array is empty every named device
     * passes.
     */
    private String[] alias;
    /**
     * Display rows, kept index-aligned with address so that a clicked position maps to the code of
     * the same device.
     */
    private List<ItemEntity> datas = new ArrayList<>();
    private BindDeviceAdapter adapter;
    /**
     * Addresses already listed; besides supplying codes for clicks, it drops repeat sightings of a
     * device.
     */
    private List<String> address = new ArrayList<>();
    /**
     * Request code that onActivityResult matches to recognise the QR scanner's reply.
     */
    public static final int REQUEST_CODE_SCAN_ONE = 0X02;

    @Override
    protected void initData() {
        // Without extras, id stays 0 and the title is left unset.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            title = bundle.getString("title");
            alias = bundle.getStringArray("alias");

            binding.deviceName.setText(title);
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        Picasso.with(mContext).load(R.mipmap.scan_black).into(binding.titleBar.getRightIcon());
        binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });

        GpsUtils.isOPen(mContext);

        // The button text is the only record of whether a search is running, so it is set to the
        // stop label before scanning begins; onSearchStarted and onSearchStopped keep it in step
        // afterwards.
        binding.scan.setText(getString(R.string.stop_scan));
        Ble.getInstance(mContext).registerSearchListener(searchListener).startScan();
        binding.scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With location off the tap does nothing, leaving both the label and the scan
                // state unchanged.
                if (!GpsUtils.isOPen(mContext)) {
                    return;
                }
                // The start label means idle: a tap starts a search and shows stop; otherwise it
                // stops the search and shows start.
                if (binding.scan.getText().equals(getString(R.string.start_scan))) {
                    binding.scan.setText(getString(R.string.stop_scan));
                    Ble.getInstance(mContext).startScan();
                } else {
                    binding.scan.setText(getString(R.string.start_scan));
                    Ble.getInstance(mContext).stopScan();
                }
            }
        });

        // When a code is already stored for this id, it is shown and the button switches to
        // unbind.
        if (!StringUtils.isEmpty(findByKey(R.string.key_device, String.valueOf(id)))) {
            binding.deviceCode.setText(findByKey(R.string.key_device, String.valueOf(id)));
            binding.bind.setText(getString(R.string.unbind));
        }
        binding.bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text selects the action: bind saves the trimmed code typed in
                // deviceCode and rejects an empty one with a hint, while unbind removes the stored
                // code.
                if (binding.bind.getText().equals(getString(R.string.bind))) {
                    String code = binding.deviceCode.getText().toString().trim();
                    if (StringUtils.isEmpty(code)) {
                        showToast(getString(R.string.device_hint));
                        return;
                    }
                    saveVal(R.string.key_device, code, String.valueOf(id));
                    binding.bind.setText(getString(R.string.unbind));
                } else {
                    removeByKey(R.string.key_device, String.valueOf(id));
                    binding.bind.setText(getString(R.string.bind));
                }
                // Runs after both binding and unbinding, so for id 6 the identity unbind is called
                // either way.
                unbind();
            }
        });
		LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        adapter = new BindDeviceAdapter(this);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clears the previous binding before the tapped device's address is shown and
                // saved; position indexes address, which stays aligned with datas.
                unbind();
                binding.deviceCode.setText(address.get(position));
                saveVal(R.string.key_device, address.get(position), String.valueOf(id));
                binding.bind.setText(getString(R.string.unbind));
            }
        });
    }

    /**
     * Asks for camera and storage together, and the scanner opens only when all are granted. A
     * permanent denial shows a dialog that, on either button, closes this screen, with OK first
     * opening the permission settings; a plain denial only shows a toast.
     */
    private void startScan() {
        XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        ScanUtil.startScan(BindDeviceActivity.this, REQUEST_CODE_SCAN_ONE,
                                new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        if (never) {
                            new QMUIDialog.MessageDialogBuilder(mContext)
                                    .setTitle(getString(R.string.tips))
                                    .setMessage("被永久拒絕授權，請手動授予拍攝和讀寫權限")
                                    .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .addAction(0, getString(R.string.ok), 0, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                            XXPermissions.startPermissionActivity(mContext, permissions);
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .create(R.style.QMUI_Dialog).show();
                        } else {
                            showToast(getString(R.string.notify_image_permission));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or empty results are ignored.
        if ((resultCode != Activity.RESULT_OK) || (data == null)) {
            return;
        }
        if (requestCode == REQUEST_CODE_SCAN_ONE) {
            HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj != null) {
                // The scanned value is only shown as a toast; it is not written to deviceCode or
                // to storage.
                showToast(obj.originalValue);
            }
        }
    }

    /**
     * Only id 6 has an unbind action; every other id falls through with no effect.
     */
    private void unbind() {
        switch (id) {
            case 6:
                PPApplication.bleIdentityUnbind();
                break;
        }
    }

    private Ble.SearchListener searchListener = new Ble.SearchListener() {
        @Override
        public void onSearchStarted() {
            binding.scan.setText(getString(R.string.stop_scan));
        }

        @Override
        public void onSearchStopped() {
            binding.scan.setText(getString(R.string.start_scan));
        }

        @Override
        public void onDeviceFound(SearchResult device) {
            // Weak signals are dropped: rssi -80 returns here, while -70 continues.
            if (device.rssi <= -75) {
                return;
            }
            if (StringUtils.isEmpty(device.getName())) {
                return;
            }
            // A device passes if its name contains any alias; for example, aliases {"AB", "CD"}
            // accept the name "XCD1" and reject "XYZ".
            if (alias.length > 0) {
                boolean isContains = false;
                for (String s : alias) {
                    if (device.getName().contains(s)) {
                        isContains = true;
                        break;
                    }
                }
                if (!isContains) return;
            }
            // Each address is listed once, so later sightings of the same device add nothing.
            if (address.contains(device.getAddress())) {
                return;
            }
            ItemEntity p = new ItemEntity(1, device.getName());
            datas.add(p);
            address.add(device.getAddress());
            // The adapter is updated through the main-looper handler, so the list changes on the
            // UI thread whichever thread delivers the result.
            handler.sendEmptyMessage(0);
        }
    };

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Hands over the whole list each time, not just the new row.
                adapter.setDatas(datas);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters first, so no later result reaches a listener whose views are gone.
        Ble.getInstance(mContext).unregisterSearchListener(searchListener).stopScan();
    }
}

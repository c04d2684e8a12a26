/*
 * Binds a device code for one item to the current user through a server request, optionally
 * passing through a web page first. initData reads the id and title, shows the code stored under
 * the key built from id and uid, and fetches the web page url with getUrl. Pressing bind either
 * launches WebCallbackActivity with that url through launcher or goes straight to save(true). A
 * successful save with bind true sends message 1, so bind() stores the code locally on the main
 * thread. Pressing unbind clears the stored code and then reports bind false to the server, and
 * the title bar icon fills the code field from a QR scan.
 */
package com.alrora.rhpopular.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityBindDeviceBinding;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindWbDeviceActivity extends BaseActivity<ActivityBindDeviceBinding> {
    private int id;
    private String title;
    /**
     * Storage key combining item id and user id, built once in initData.
     */
    private String key;
    /**
     * Code being bound; it comes from storage, from the typed text on bind, or from a QR scan, and
     * save() sends it.
     */
    private String mac;
    /**
     * Stays "not" until getUrl succeeds, which blocks the bind button; an empty url from the
     * server skips the web step.
     */
    private String url = "not";
    /**
     * Registered in a field initializer so it exists before the activity starts, as the AndroidX
     * result API requires; only a true result from the web page leads to save(true).
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new BindWbDeviceActivity.ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            if (!result) {
                return;
            }
            save(true);
        }
    });
    public static final int REQUEST_CODE_SCAN_ONE = 0X02;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is set up: no listeners are attached and no url is fetched.
        if (null == bundle) {
            return;
        }
        id = bundle.getInt("id");
        title = bundle.getString("title");

        binding.deviceName.setText(title);
        // Stored codes are kept per item and per user; for example, id 3 with uid u7 gives
        // "id:3,uid:u7".
        key = String.format("id:%d,uid:%s", id, JWTUtils.uid);
        mac = findByKey(R.string.key_device, key);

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
        // This screen runs no Bluetooth search, so the scan toggle is hidden.
        binding.scan.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(mac)) {
            binding.deviceCode.setText(mac);
            binding.bind.setText(getString(R.string.unbind));
        }
        binding.bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before getUrl has returned, or after it failed, only shows the network
                // message.
                if ("not".equals(url)) {
                    showToastSync(getString(R.string.network_anomaly));
                    return;
                }
                if (binding.bind.getText().equals(getString(R.string.bind))) {
                    mac = binding.deviceCode.getText().toString().trim();
                    // With no url or no code, the web step is skipped; an empty code is still
                    // sent, and bind() then shows the hint if the server accepts it.
                    if (StringUtils.isEmpty(url) || StringUtils.isEmpty(mac)) {
                        save(true);
                        return;
                    }
                    // The web page's boolean reply decides whether save(true) follows.
                    launcher.launch(url);
                } else {
                    unBind();
                }
            }
        });
        getUrl();
    }

    /**
     * Runs bind() on the main thread after a network callback sends message 1.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                bind();
            }
        }
    };

    /**
     * Local half of binding, reached only after the server has accepted the request.
     */
    private void bind() {
        if (StringUtils.isEmpty(mac)) {
            showToast(getString(R.string.device_hint));
            return;
        }
        binding.bind.setText(getString(R.string.unbind));
        saveVal(R.string.key_device, mac, key);
    }

    /**
     * Local state is cleared before the server is told, and save() ignores success when bind is
     * false, so the code stays removed here even if the request fails.
     */
    private void unBind() {
        removeByKey(R.string.key_device, key);
        binding.bind.setText(getString(R.string.bind));
        save(false);
    }

    /**
     * Same permission flow as the scan icon elsewhere: all permissions granted opens the scanner,
     * a permanent denial offers settings and closes the screen, and a plain denial shows a toast.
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
                        ScanUtil.startScan(BindWbDeviceActivity.this, REQUEST_CODE_SCAN_ONE,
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

        if ((resultCode != Activity.RESULT_OK) || (data == null)) {
            return;
        }
        // A scan only fills mac and the code field; the user still has to press bind to save it.
        if (requestCode == REQUEST_CODE_SCAN_ONE) {
            HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
            if (null != obj) {
                mac = obj.originalValue;
                binding.deviceCode.setText(mac);
            }
        }
    }

    /**
     * Turns a url into an intent for WebCallbackActivity and turns its reply into a boolean.
     */
    class ResultContract extends ActivityResultContract<String, Boolean> {

        @Override
        public Intent createIntent(@NonNull Context context, String input) {
            Intent intent = new Intent(mContext, WebCallbackActivity.class);
            intent.putExtra("url", input);
            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null) {
                return false;
            }
            return intent.getBooleanExtra("result", false);
        }
    }

    /**
     * Posts type, mac and bind to user/deviceSave. Only a success with bind true continues,
     * through message 1, to the local bind(); failures show a toast.
     */
    private void save(boolean bind) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", id);
        params.put("mac", mac);
        params.put("bind", bind);
        Api.config(this,
                        "user/deviceSave", params)
                .postRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String message) {
                        if (!bind){
                            return;
                        }
                        // Goes through the handler because bind() updates views.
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
                }, true);
    }

    /**
     * Loads the web page url for this id; on success the returned message becomes url, and on
     * failure url keeps "not".
     */
    private void getUrl() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Api.config(this,
                        "user/device", params)
                .getRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String message) {
                        url = message;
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
}

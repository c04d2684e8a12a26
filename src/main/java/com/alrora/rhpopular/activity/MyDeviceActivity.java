/*
 * Shows the user's devices in a vertical list and sends a tapped device to one of two binding
 * screens. initData wires the title bar and adapter, then starts the device request and the
 * location/Bluetooth permission prompt together. The request callback replaces the shared datas
 * list, marks each device's type as 1 (bound) or 0, and posts to a main-looper handler that gives
 * the list to the adapter. Ids in networkId open BindWbDeviceActivity and have their cid stored
 * locally on load. Any other id opens BindDeviceActivity, and counts as bound when a value is
 * found under its id.
 */
package com.alrora.rhpopular.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.DeviceAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityMyDeviceBinding;
import com.alrora.rhpopular.entity.DeviceEntity;
import com.alrora.rhpopular.entity.DeviceResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.BluetoothUtils;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MyDeviceActivity extends BaseActivity<ActivityMyDeviceBinding> {

    private DeviceAdapter adapter;
    /**
     * Arrays.asList gives a fixed-size list, so ids can be changed here but not added at run time.
     */
    private List<Integer> networkId = Arrays.asList(20);    //需要连网的设备id
    private List<DeviceEntity> datas = new ArrayList<>();
    /**
     * The adapter is updated here on the main looper rather than inside the request callback, and
     * the message's what value is ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Passes the current datas reference, because onSuccess reassigns the field instead of
            // filling the list the adapter was built with.
            adapter.setDatas(datas);
        }
    };

    @Override
    protected void initData() {
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        adapter = new DeviceAdapter(this, datas);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id",datas.get(position).getId());
                bundle.putString("title",datas.get(position).getName());
                // When StringUtils.isEmpty reports the alias empty, an empty array is sent;
                // otherwise it is split on commas, so "A,B" becomes {"A","B"}.
                bundle.putStringArray("alias",StringUtils.isEmpty(datas.get(position).getAlias())
                        ?new String[]{}:datas.get(position).getAlias().split(","));
                // For example, id 20 opens BindWbDeviceActivity and every other id opens
                // BindDeviceActivity, each with the same bundle.
                if(networkId.contains(datas.get(position).getId())){
                    navigateToWithBundle(BindWbDeviceActivity.class,bundle);
                }else {
                    navigateToWithBundle(BindDeviceActivity.class,bundle);
                }
            }
        });

        // The load does not wait for permissions, and a denial finishes the activity whatever
        // state the load is in.
        getList();
        initPermissions();
    }

    private void initPermissions(){
        String[] permissions = new String[]{};
        // Below Android 12 (S) only the two location permissions are requested; from S on, the
        // Bluetooth permission group is added to them.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = Permission.Group.BLUETOOTH;
        }
        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(permissions)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Bluetooth is turned on only when every requested permission was granted;
                        // a partial grant leaves it untouched.
                        if (!all) {
                            return;
                        }
                        //打开蓝牙设备
                        BluetoothUtils.openBluetooth(mContext);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            showToast("被永久拒絕授權，請手動授予定位、藍牙權限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        } else {
                            showToast("定位、藍牙權限未正常授予，可能導致部分功能無法正常運行");
                        }
                        // Both denial branches end here, so the screen stays open only after a
                        // grant.
                        finish();
                    }
                });
    }

    /**
     * 获取列表
     */
    private void getList(){
        HashMap<String, Object> map = new HashMap<>();
        // No page parameter is sent and no later page is requested, so this single response is the
        // whole list.
        map.put("limit",100);
        Api api = Api.config(this,"user/device",map);
        api.getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                DeviceResponse response = new Gson().fromJson(res,DeviceResponse.class);
                datas = response.getData();
                // A null or empty result becomes a new empty list, so the loop and the adapter
                // never see null.
                if(datas == null || datas.isEmpty()){
                    datas = new ArrayList<>();
                }
                for(DeviceEntity device : datas){
                    if(networkId.contains(device.getId())){
                        if(StringUtils.isEmpty(device.getCid())){
                            // A network device without a cid is skipped and keeps whatever type it
                            // was parsed with.
                            continue;
                        }
                        // Stores the cid with a value such as "id:20,uid:" followed by
                        // JWTUtils.uid, then marks the device bound.
                        saveVal(R.string.key_device,device.getCid(), String.format("id:%d,uid:%s",device.getId(),JWTUtils.uid));
                        device.setType(1);
                    }else {
                        // Type is 0 when nothing is stored under the device's id as a string, for
                        // example "7", and 1 otherwise.
                        device.setType(StringUtils.isEmpty(findByKey(R.string.key_device, String.valueOf(device.getId()))) ? 0 : 1);
                    }
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
                // A failure only shows a toast; datas and the adapter keep their previous
                // contents.
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
}

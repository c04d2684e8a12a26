/*
 * Shows the current thermometer reading for the hosting TemActivity and lets the user save it to
 * "tem/create". A reading comes either from JSON cached under key at startup (initDataInfo) or
 * from setData, which caches it and posts message 2 to the main-thread handler to refresh the
 * gauge and button. The activity's macAddress and isData together decide whether save is enabled,
 * and with no bound device the button shows a bind hint instead. A successful save resets info and
 * posts message 1, which clears the cache, zeroes the gauge and asks the activity to reinitialise
 * its fragment data. Several methods cast context to TemActivity, so the fragment must be hosted
 * there.
 */
package com.alrora.rhpopular.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.ManualEntryActivity;
import com.alrora.rhpopular.activity.MyDeviceActivity;
import com.alrora.rhpopular.activity.SeekMedicalActivity;
import com.alrora.rhpopular.activity.TemActivity;
import com.alrora.rhpopular.activity.TemReportActivity;
import com.alrora.rhpopular.activity.TemTrendActivity;
import com.alrora.rhpopular.activity.UserListActivity;
import com.alrora.rhpopular.adapter.HealthArchivesAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentBloodSugarBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.entity.TemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TemFragment extends BaseFragment<FragmentBloodSugarBinding> {

    /**
     * String resource id used as the cache key for findByKey, saveVal and removeByKey.
     */
    private int key;
    private String[] menuName;
    private TypedArray menuIcon;
    private TemEntity info = new TemEntity();
    /**
     * True once a reading is loaded or received, false again after a successful save; only matters
     * when a device is bound.
     */
    private boolean isData = false;

    public TemFragment() {
    }

    public TemFragment(Context context) {
    }

    public static TemFragment newInstance(Context context) {
        return new TemFragment(context);
    }

    /**
     * Refreshed on every resume so a member switched via UserListActivity shows up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.userName.setText(JWTUtils.userName);
    }

    @Override
    protected void initData() {
        key = R.string.key_thermometer;
        binding.gauge.init("%.1f", 1000, 0, 0.1f);
        binding.gauge.setColor(context.getColor(R.color.teal_200));
        binding.gauge.setLabelText("°C");
        // Called before any reading is loaded so the button reflects device binding even when
        // nothing is cached; initDataInfo calls it again after loading.
        isBindDevice();
        binding.switchMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("switch", true);
                navigateToWithBundle(UserListActivity.class, bundle);
            }
        });
        binding.trend.setText(context.getString(R.string.temperature) + context.getString(R.string.trend));
        binding.trend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", binding.trend.getText().toString());
                navigateToWithBundle(TemTrendActivity.class, bundle);
            }
        });
        binding.langBroadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(getString(R.string.under_development));
            }
        });
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        initMenu();
        initDataInfo();
    }

    //初始化显示信息
    public void initDataInfo() {
        String json = findByKey(key);
        // With nothing cached, info stays empty and the button state set by isBindDevice stands.
        if (StringUtils.isEmpty(json)) {
            return;
        }
        info = new Gson().fromJson(json, TemEntity.class);
        isData = true;
        setDataView();
        isBindDevice();
        TemActivity activity = (TemActivity) this.context;
        // When a cached reading is restored and a device is bound, the activity's BLE scan is
        // stopped.
        if (!StringUtils.isEmpty(activity.macAddress)) {
            activity.mBle.stopScan();
        }
    }

    //是否绑定设备
    public void isBindDevice() {
        // Without a mac address the button is disabled whatever isData says.
        if (StringUtils.isEmpty(((TemActivity) context).macAddress)) {
            setBtnEnabled(false);
            binding.save.setText(getString(R.string.bind_hint));
        } else {
            setBtnEnabled(isData);
            binding.save.setText(getString(R.string.save));
        }
    }

    //设置设备连接状态
    public void setDeviceStatus(String status) {
        binding.deviceStatus.setText(status);
    }

    //通讯数据设置
    public void setData(TemEntity data) {
        // Only a reading with a time is accepted, and only while info has no time, so the first
        // reading wins; e.g. after a cached reading is restored, device readings are ignored until
        // a save resets info.
        if (!StringUtils.isEmpty(data.getTime()) && StringUtils.isEmpty(info.getTime())) {
            info.setValue(data.getValue());
            info.setTime(data.getTime());
            saveVal(key, info.toString());
            isData = true;
            // The handler runs on the main looper, so the view updates happen on the main thread
            // whichever thread calls setData.
            handler.sendEmptyMessage(2);
        }
    }

    //数据设置
    private void setDataView() {
        // An empty time zeroes the gauge and disables save; otherwise the gauge shows the value
        // but enabling is left to isBindDevice.
        if (StringUtils.isEmpty(info.getTime())) {
            binding.gauge.updateVal(0);
            setBtnEnabled(false);
        } else {
            binding.gauge.updateVal((float) info.getValue());
        }
    }

    private void setBtnEnabled(boolean enable) {
        binding.save.setEnabled(enable);
    }

    private void initMenu() {
        List<ItemEntity> arr = new ArrayList<>();
        menuName = getResources().getStringArray(R.array.menu_trend);
        menuIcon = getResources().obtainTypedArray(R.array.menu_trend_ic);
        // Names and icons are read by the same index, so the two arrays must stay in the same
        // order; a missing icon gives resource id 0.
        for (int i = 0; i < menuName.length; i++) {
            arr.add(new ItemEntity(i, menuName[i], menuIcon.getResourceId(i, 0), 0));
        }
        // The TypedArray is recycled once the ids are copied and must not be read afterwards.
        menuIcon.recycle();
        int gridCount = 4;
        GridLayoutManager layoutManager = new GridLayoutManager(context, gridCount);
        binding.recycler.setLayoutManager(layoutManager);
        HealthArchivesAdapter adapter = new HealthArchivesAdapter(context, arr);
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(gridCount, 20, true));
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Positions follow the order of R.array.menu_trend; entries beyond index 3 only
                // show the under-development toast.
                switch (position) {
                    case 0:
                        navigateTo(SeekMedicalActivity.class);
                        break;
                    case 1:
                        navigateTo(TemReportActivity.class);
                        break;
                    case 2:
                        navigateToWithBundle(MyDeviceActivity.class, bundle);
                        break;
                    case 3:
                        // Passes current 5 so ManualEntryActivity can choose its page; that key's
                        // meaning lies in ManualEntryActivity.
                        bundle.putInt("current", 5);
                        navigateToWithBundle(ManualEntryActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                }
            }
        });
        binding.recycler.setNestedScrollingEnabled(false);
    }

    //保存数据
    public void save() {
        HashMap<String, Object> param = new HashMap<>();
        // Posts only type 1 and the value, unlike TemEntryFragment, which also sends time and com.
        param.put("type", 1);
        param.put("value", info.getValue());
        Api.config(context, "tem/create", param).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // A fresh entity has an empty time, which lets setData accept the next device
                // reading.
                info = new TemEntity();
                isData = false;
                handler.sendEmptyMessage(1);
                showToastSync(msg);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * Message 1 follows a successful save and message 2 follows a newly accepted device reading.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Removing the cache keeps initDataInfo from restoring the reading that was
                    // just saved.
                    removeByKey(key);
                    setDataView();
                    ((TemActivity) context).initFragmentData(true);
                    break;
                case 2:
                    setDataView();
                    isBindDevice();
                    break;
            }
        }
    };
}

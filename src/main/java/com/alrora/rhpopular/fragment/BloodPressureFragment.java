/*
 * Shows the latest blood-pressure reading from a paired device on a gauge and text fields, and
 * lets the user save it with an arm side chosen. The hosting BloodPressureActivity feeds data in
 * through setData, updateVal and setDeviceStatus. setData and updateVal change the shared info
 * entity and post messages to a main-looper handler, which redraws the views. A received reading
 * is stored under key_blood_pressure until the save request succeeds, so initDataInfo can bring it
 * back when the fragment is rebuilt. Whether save is enabled depends on the host having a device
 * address and on isData, and a grid menu opens related screens.
 */
package com.alrora.rhpopular.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.BloodPressureActivity;
import com.alrora.rhpopular.activity.BloodPressureReportActivity;
import com.alrora.rhpopular.activity.BloodPressureTrendActivity;
import com.alrora.rhpopular.activity.ManualEntryActivity;
import com.alrora.rhpopular.activity.MyDeviceActivity;
import com.alrora.rhpopular.activity.SeekMedicalActivity;
import com.alrora.rhpopular.activity.UserListActivity;
import com.alrora.rhpopular.adapter.HealthArchivesAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentBloodPressureBinding;
import com.alrora.rhpopular.entity.BloodPressureEntity;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BloodPressureFragment extends BaseFragment<FragmentBloodPressureBinding> {

    /**
     * The current reading; an empty time means "no reading", and setDataView, setData and the
     * radio listener all test for it.
     */
    private BloodPressureEntity info = new BloodPressureEntity();
    /**
     * Set once a reading is restored or received; isBindDevice reads it to decide whether save is
     * enabled.
     */
    private boolean isData = false;
    private String[] menuName;
    private TypedArray menuIcon;

    /**
     * The context argument is not used.
     */
    public static BloodPressureFragment newInstance(Context context) {
        return new BloodPressureFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the shown name follows JWTUtils.userName after returning from
        // another screen, such as the member switch.
        binding.userName.setText(JWTUtils.userName);
    }

    @Override
    protected void initData() {
        binding.gauge.init("%.0f", 300f, 0f, 30);
        // Runs before any data loads, so save starts disabled either way, with the bind hint or
        // the save label depending on the device address.
        isBindDevice();
        binding.switchMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("switch", true);
                navigateToWithBundle(UserListActivity.class, bundle);
            }
        });
        binding.trend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateTo(BloodPressureTrendActivity.class);
            }
        });
        binding.langBroadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast(getString(R.string.under_development));
            }
        });
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                // clearCheck fires this listener again with no checked id, so findViewById returns
                // null and the call returns here instead of reading a tag.
                if (radioButton == null) return;
                // No side can be picked before a reading exists; the check is undone at once.
                if (StringUtils.isEmpty(info.getTime())) {
                    binding.radioGroup.clearCheck();
                } else {
                    info.setTag(radioButton.getTag().toString());
                }
            }
        });
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        initMenu();
        initDataInfo();
    }

    public void initDataInfo() {
        // Restores a reading that setData stored but that has not yet been saved to the server.
        String str = findByKey(R.string.key_blood_pressure);
        if (StringUtils.isEmpty(str)) {
            return;
        }
        Gson gson = new Gson();
        info = gson.fromJson(str, BloodPressureEntity.class);
        isData = true;
        setDataView();
        isBindDevice();
        //停止设备工作
        BloodPressureActivity context = (BloodPressureActivity) this.context;
        if (context.isMacAddress()) {
            context.stopWork();
        }
    }

    public void isBindDevice() {
        BloodPressureActivity context = (BloodPressureActivity) this.context;
        // Without a device address, save is disabled and shows the bind hint; with one, it is
        // enabled only when a reading is present.
        if (!context.isMacAddress()) {
            setBtnEnabled(false);
            binding.save.setText(getString(R.string.bind_hint));
            return;
        }
        setBtnEnabled(isData);
        binding.save.setText(getString(R.string.save));
    }

    //显示连接状态
    public void setDeviceStatus(String status) {
        binding.deviceStatus.setText(status);
    }

    public void updateVal(int val) {
        // The gauge is redrawn through handler message 3, so the view is touched on the main
        // looper whatever thread calls this.
        info.setPulseLevel(val);
        handler.sendEmptyMessage(3);
    }

    public void setData(BloodPressureEntity Entity, int tag) {
        // Only the first timed reading is taken; a second one that arrives before a successful
        // save is dropped, and the shown reading stays the same.
        if (!StringUtils.isEmpty(Entity.getTime()) && StringUtils.isEmpty(info.getTime())) {
            info = Entity;
            // info and Entity are now the same object, so the type is set before the reading is
            // stored and sent later by save().
            Entity.setType(tag);
            saveVal(R.string.key_blood_pressure, info.toString());
            isData = true;
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Message codes are 1 after a successful save, 2 when a new reading arrives, and 3 for a live
     * gauge update.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://保存接口成功后执行
                    // Clears the stored copy so it is not restored later; info was already reset
                    // in onSuccess, so setDataView takes its empty branch, blanking the views and
                    // disabling save.
                    removeByKey(R.string.key_blood_pressure);
                    setDataView();
                    //刷新报告和记录模块
                    ((BloodPressureActivity) context).initFragmentData(true);
                    break;
                case 2:
                    //显示数据
                    setDataView();
                    isBindDevice();
                    break;
                case 3:
                    // Draws the live value set by updateVal.
                    binding.gauge.updateVal(info.getPulseLevel());
                    break;
            }
        }
    };

    private void setDataView() {
        // The empty branch also clears the tag, so each new reading needs its side chosen again.
        if (StringUtils.isEmpty(info.getTime())) {
            binding.gauge.updateVal(0);
            binding.systolicPressure.setText("- -");
            binding.diastolicPressure.setText("- -");
            binding.heartRate.setText("- -");
            binding.radioGroup.clearCheck();
            info.setTag("");
            setBtnEnabled(false);
            return;
        }
        // The pulse level may be missing, for example in a restored reading, so the gauge is only
        // moved when it is present.
        if (info.getPulseLevel() != null) {
            binding.gauge.updateVal(info.getPulseLevel());
        }
        binding.systolicPressure.setText(String.valueOf(info.getSystolicPressure()));
        binding.diastolicPressure.setText(String.valueOf(info.getDiastolicPressure()));
        binding.heartRate.setText(String.valueOf(info.getPulse()));
        if (!StringUtils.isEmpty(info.getTag())) {
            // Any tag other than "left" checks the right-side button.
            if ("left".equals(info.getTag())) {
                binding.leftSide.setChecked(true);
            } else {
                binding.rightSide.setChecked(true);
            }
        }
    }

    private void setBtnEnabled(boolean enable) {
        binding.save.setEnabled(enable);
    }

    private void initMenu() {
        List<ItemEntity> list = new ArrayList<>();
        menuName = getResources().getStringArray(R.array.menu_trend);
        menuIcon = getResources().obtainTypedArray(R.array.menu_trend_ic);
        for (int i = 0; i < menuName.length; i++) {
            // getResourceId returns 0 when the icon array has no entry at that index.
            list.add(new ItemEntity(i, menuName[i], menuIcon.getResourceId(i, 0), 0));
        }
        // Recycled only after the loop, since the TypedArray must not be read after recycle.
        menuIcon.recycle();

        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        binding.recycler.setLayoutManager(layoutManager);
        HealthArchivesAdapter adapter = new HealthArchivesAdapter(context, list);
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Positions follow the order of the menu_trend array; only 0 to 3 lead somewhere,
                // and any later item shows the under-development toast.
                switch (position) {
                    case 0: //心康服務
                        navigateTo(SeekMedicalActivity.class);
                        break;
                    case 1: //監測報告
                        navigateTo(BloodPressureReportActivity.class);
                        break;
                    case 2://我的設備
                        navigateToWithBundle(MyDeviceActivity.class, bundle);
                        break;
                    case 3://錄數據
                        // Opens the manual-entry screen with "current" set to 0.
                        bundle.putInt("current", 0);
                        navigateToWithBundle(ManualEntryActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
        // Nested scrolling is turned off so the grid scrolls with its parent view instead of on
        // its own.
        binding.recycler.setNestedScrollingEnabled(false);
    }

    /**
     * 新增記錄
     */
    public void save() {
        // Only the side is checked here because the values come from the device reading; unlike
        // the manual form, no time is sent.
        if (StringUtils.isEmpty(info.getTag())) {
            showToast(getString(R.string.side_hint));
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("systolic_pressure", info.getSystolicPressure());
        map.put("diastolic_pressure", info.getDiastolicPressure());
        map.put("pulse", info.getPulse());
        map.put("tag", info.getTag());
        map.put("type", info.getType());
        Api.config(context, "blood_pressure/create", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // info is reset before message 1 is posted, so the handler's setDataView sees an
                // empty reading.
                info = new BloodPressureEntity();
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

}

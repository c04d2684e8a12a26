/*
 * Drives a jump-rope session screen: the user picks a mode from a two-column menu, and for timed
 * or counted modes also picks a preset or a custom target. The hosting SkipActivity then starts
 * the device in that mode. Live ICSkipData arrives through setData, is copied into a SkipEntity
 * and shown on screen. Once the device reports the data as stabilized, the record is cached
 * locally under key_skip. The save button either stops the device or posts the finished record to
 * "skip/create", and on success the main-thread handler clears the cache and returns to the menu.
 */
package com.alrora.rhpopular.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.data.ICSkipFreqData;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.SkipActivity;
import com.alrora.rhpopular.activity.SkipModeSettingActivity;
import com.alrora.rhpopular.activity.UserListActivity;
import com.alrora.rhpopular.adapter.SkipMenuAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentSkipBinding;
import com.alrora.rhpopular.entity.MenuEntity;
import com.alrora.rhpopular.entity.SkipEntity;
import com.alrora.rhpopular.entity.SkipFreqEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.util.TimeUtils;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SkipFragment extends BaseFragment<FragmentSkipBinding> {

    /**
     * The hosting activity, cast from context in initData; every device start and stop goes
     * through it, so this fragment only works inside a SkipActivity.
     */
    private SkipActivity activity;

    /**
     * True once a finished, stabilized record exists, either restored from cache or set in
     * setData; while true, setData ignores device data and the save button uploads instead of
     * stopping.
     */
    public boolean isData = false;
    /**
     * Set by setDeviceStatus; while false, menu taps are refused with a toast showing the current
     * status text.
     */
    private boolean isStatus = false;
    /**
     * Marks that stop was pressed while a count existed, so setData uploads on its own as soon as
     * the data stabilizes.
     */
    private boolean isSave = false;
    private int key;
    /**
     * Target passed to the last startSkipMode call (0 for free mode); setData accepts only data
     * whose setting equals this and whose mode equals mode.
     */
    private int setting = 0;
    private SkipEntity info = SkipEntity.newInstance();
    private SkipMenuAdapter adapter;
    private ICConstant.ICSkipMode mode;
    /**
     * Loaded from resources in initModeMenu: menu labels, timing picker labels with their parallel
     * numeric values, and count picker labels.
     */
    private String[] skipModeCn, skipModeTiming, skipModeTimingValue, skipModeCount;

    public static SkipFragment newInstance(Context context) {
        return new SkipFragment(context);
    }

    public SkipFragment() {
    }

    public SkipFragment(Context context) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume so the name follows a member switch made in UserListActivity.
        binding.userName.setText(JWTUtils.userName);
    }

    @Override
    protected void initData() {
        activity = (SkipActivity) context;
        key = R.string.key_skip;
        // 切換用戶
        binding.switchMember.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("switch", true);
            navigateToWithBundle(UserListActivity.class, bundle);
        });
        // 初始化模式菜單
        initModeMenu();

        // Before a record is finished the button stops the device; afterwards it uploads the
        // record.
        binding.save.setOnClickListener(v -> {
            if (!isData) {
                stopSkip();
                return;
            }
            save();
        });

        // A cached, unsaved record is restored here and opens the result view directly.
        initDataInfo();
    }

    /**
     * Receives the custom value chosen in SkipModeSettingActivity; a null or 0 result starts
     * nothing, otherwise the mode set just before launch is started with that value.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), result -> {
        if (result != null && result != 0) { // 傳遞數值
            startSkipMode(mode, result);
        }
    });
    /**
     * Sends 1 for timing or 2 for count as the "mode" extra and reads back the "result" extra,
     * which defaults to 0 when absent.
     */
    class ResultContract extends ActivityResultContract<Integer, Integer> {
        @Override
        public Intent createIntent(@NonNull Context context, Integer mode) {
            Intent intent = new Intent(context, SkipModeSettingActivity.class);
            intent.putExtra("mode", mode);
            return intent;
        }

        @Override
        public Integer parseResult(int resultCode, @Nullable Intent intent) {
            return intent == null ? null : intent.getIntExtra("result", 0);
        }
    }

    private void initModeMenu() {
        skipModeCn = getResources().getStringArray(R.array.menu_skip_mode);
        skipModeTiming = getResources().getStringArray(R.array.menu_skip_mode_timing);
        skipModeTimingValue = getResources().getStringArray(R.array.menu_skip_mode_timing_value);
        skipModeCount = getResources().getStringArray(R.array.menu_skip_mode_count);
        List<MenuEntity> list = new ArrayList<>();
        // One entry per label with its index as id, so position 0 is free mode, 1 is timing and
        // any later position is count.
        for (int i = 0; i < skipModeCn.length; i++) {
            list.add(new MenuEntity(i, skipModeCn[i], ""));
        }
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 40, true));
        adapter = new SkipMenuAdapter(context, list);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(position -> {
            if (!isStatus) {
                showToast(binding.deviceStatus.getText().toString());
                return;
            }
            switch (position) {
                case 0: { // 自由模式
                    mode = ICConstant.ICSkipMode.ICSkipModeFreedom;
                    startSkipMode(mode, 0);
                    break;
                }
                case 1: { // 定时模式
                    showPicker(skipModeCn[position], skipModeTiming, value -> {
                        mode = ICConstant.ICSkipMode.ICSkipModeTiming;
                        // Any index past the end of skipModeTimingValue, such as index 3 when it
                        // holds three values, opens the custom settings screen instead of a
                        // preset.
                        if (value >= skipModeTimingValue.length) {
                            launcher.launch(Integer.valueOf(1));
                            return;
                        }
                        startSkipMode(mode, Integer.valueOf(skipModeTimingValue[value]));
                    });
                    break;
                }
                default: { // 计数模式
                    showPicker(skipModeCn[position], skipModeCount, value -> {
                        mode = ICConstant.ICSkipMode.ICSkipModeCount;
                        // The last count label is the custom option: with 5 labels, index 4 opens
                        // the settings screen and indexes 0 to 3 are parsed directly as the target
                        // count.
                        if (value >= skipModeCount.length - 1) {
                            launcher.launch(Integer.valueOf(2));
                            return;
                        }
                        startSkipMode(mode, Integer.valueOf(skipModeCount[value]));
                    });
                }
            }
        });
    }

    /**
     * True shows the mode menu; false shows the result box and save button and refreshes the
     * numbers.
     */
    private void ModeMenuVisibility(boolean bool) {
        if (bool) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.skipBox.setVisibility(View.GONE);
            binding.save.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.skipBox.setVisibility(View.VISIBLE);
            binding.save.setVisibility(View.VISIBLE);
            setDataView();
        }
    }

    /**
     * Builds a single-column options picker titled with the mode name; it takes any label array,
     * and only the selected index (options1) reaches the listener.
     */
    private void showPicker(String name, String[] skipModeCount, OnItemClickListener listener) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < skipModeCount.length; i++) {
            list.add(skipModeCount[i]);
        }
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {//条件选择器初始化
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                listener.onItemClick(options1);
            }
        }).setTitleText(name)
                .setSubmitColor(context.getColor(R.color.main))
                .setCancelColor(context.getColor(R.color.black_8a))
                .setLineSpacingMultiplier(3)
                .build();
        pvNoLinkOptions.setPicker(list);
        pvNoLinkOptions.show();
    }

    private void startSkipMode(ICConstant.ICSkipMode mode, Integer param) {
        // Stored before the device answers so data for this run already matches in setData; mode
        // and setting go into info only on a success callback, which also switches to the result
        // view.
        setting = param;
        activity.startSkipMode(mode, param, code -> {
            if (code == ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess) { // 启动成功
                info.setType(mode);
                info.setSetting(param);
                ModeMenuVisibility(false);
                return;
            }
            showToast("請檢查設備狀態");
        });
    }

    private void stopSkip() {
        // After the stop callback, if jumps were counted the upload waits for stabilized data via
        // isSave; with no jumps the menu reappears at once.
        activity.stopSkip(code -> {
            if (info.getValue() != null && info.getValue() > 0) {
                isSave = true;
                return;
            }
            ModeMenuVisibility(true);
        });
    }

    public void initDataInfo() {
        // An empty cached value means nothing is pending; otherwise the JSON is parsed and the
        // record is marked finished so it can be saved.
        String val = findByKey(key);
        if (StringUtils.isEmpty(val)) {
            return;
        }
        info = new Gson().fromJson(val, SkipEntity.class);
        isData = true;
        setDataView();
        ModeMenuVisibility(false);
    }

    /**
     * Called by the activity with a status text and whether the device can take a new mode.
     */
    public void setDeviceStatus(String status, boolean bool) {
        isStatus = bool;
        binding.deviceStatus.setText(status);
    }

    public void setData(ICSkipData data) {
        // Ignoring data once a record is finished keeps later readings from overwriting the cached
        // record.
        if (!isData && (mode == data.getMode() && setting == data.getSetting())) { // 只處理當前模式的數據
            List<SkipFreqEntity> list = new ArrayList<>();
            for (ICSkipFreqData e : data.getFreqs()) {
                list.add(new SkipFreqEntity(e.duration, e.skip_count));
            }
            info.setType(data.getMode());
            info.setSetting(data.getSetting());
            info.setElapsedTime(data.getElapsed_time());
            info.setValue(data.getSkip_count());
            info.setAvgFreq(data.getAvg_freq());
            info.setFastestFreq(data.getFastest_freq());
            info.setFreqs(list);
            info.setFreqCount(data.getFreq_count());
            info.setMostJump(data.getMost_jump());
            info.setBurned(data.getCalories_burned());
            info.setEfficiency(data.getFat_burn_efficiency());
            if (data.isStabilized()) { // 數據穩定後本地緩存
                info.setTime(TimeUtils.dateToString(System.currentTimeMillis()));
                // initDataInfo later parses this stored string back with Gson.
                saveVal(key, info.toString());
                isData = true;
                // Stop was pressed earlier with a count, so the upload happens now that the record
                // is final.
                if (isSave) {
                    isSave = false;
                    save();
                }
            }
            setDataView();
        }
    }

    private void setDataView() {
        // Nothing is shown before any mode has been set.
        if (info.getType() == null) {
            return;
        }
        // 類型 2: 計數模式顯示剩餘次數; 類型 1: 定時模式顯示剩餘時間
        binding.skipCount.setText(String.valueOf(info.getType() == 2 ? info.getSetting() - info.getValue() : info.getValue()));
        // Example: timed mode with setting 60 and elapsed time 25 passes 35 to secondToTime; other
        // modes show the elapsed time.
        binding.skipTime.setText(StringUtils.secondToTime(info.getType() == 1 ? info.getSetting() - info.getElapsedTime() : info.getElapsedTime()));
        binding.burned.setText(StringUtils.convertByPattern(info.getBurned()));
        binding.efficiency.setText(StringUtils.convertByPattern(info.getEfficiency()));
        // The label is save for a finished record, "end and save" when jumps were counted, and
        // plain "end" otherwise.
        binding.save.setText(isData ? context.getString(R.string.save) : (info.getValue() > 0 ? "結束並保存" : "結束"));
    }

    /**
     * Bound to the main looper so the reset after an upload, started from a network callback,
     * touches views on the UI thread. Message 1 deletes the cache, clears isData, shows the menu
     * and asks the activity to refresh its fragments.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 1) return;
            removeByKey(key);
            isData = false;
            setDataView();
            ModeMenuVisibility(true);
            activity.initFragmentData(true);
        }
    };

    /**
     * Sends every record field to "skip/create", with freqs as its toString text. On success info
     * becomes an empty entity before the reset message; on failure the cache and isData stay, so
     * save can be pressed again.
     */
    private void save() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", info.getType());
        map.put("setting", info.getSetting());
        map.put("elapsed_time", info.getElapsedTime());
        map.put("value", info.getValue());
        map.put("avg_freq", info.getAvgFreq());
        map.put("fastest_freq", info.getFastestFreq());
        map.put("freqs", info.getFreqs().toString());
        map.put("freq_count", info.getFreqCount());
        map.put("most_jump", info.getMostJump());
        map.put("burned", info.getBurned());
        map.put("efficiency", info.getEfficiency());
        map.put("time", info.getTime());
        Api.config(context, "skip/create", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                info = SkipEntity.newInstance();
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
        }, true, context.getString(R.string.submit_hint));
    }

}

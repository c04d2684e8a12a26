/*
 * Shows one body-measurement reading, received from a device, as an arc gauge plus a grid of
 * standard values, and posts it to "bmi/create". The host must be BmiActivity, since the code
 * casts context to it for the bound address, stopSearch and initFragmentData. setData takes a
 * measurement map, stamps the time, stores its JSON under key with saveVal and draws it;
 * initDataInfo restores the same JSON with findByKey on start. updStandardData turns params into
 * info, setDataView draws info, and isBindDevice sets the save button. After a successful save,
 * handler clears the stored value and the view on the main thread and asks the activity to reload.
 */
package com.alrora.rhpopular.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.BmiActivity;
import com.alrora.rhpopular.activity.UserListActivity;
import com.alrora.rhpopular.adapter.BmiAdapter;
import com.alrora.rhpopular.adapter.ColorsAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentBmiBinding;
import com.alrora.rhpopular.entity.BmiEntity;
import com.alrora.rhpopular.entity.BmiStandardEntity;
import com.alrora.rhpopular.entity.ColorEntity;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.util.TimeUtils;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BmiFragment extends BaseFragment<FragmentBmiBinding> {

    /**
     * True once a reading is held; setData ignores new readings while it is set, and the save
     * button is enabled only when it is true and a device is bound.
     */
    public boolean isData = false;
    /**
     * Default gauge boundaries: four values bounding three bands, one per entry of colors and
     * evalType; initColor pairs colors[i] with evalType[i], so those two arrays must be the same
     * length.
     */
    private float[] interval = {47.2f, 57.3f, 77.5f, 87.6f};
    private int[] colors = new int[]{R.color.golden, R.color.main, R.color.live_color_red};
    private String[] evalType = new String[]{"偏低", "標準", "偏高"};
    private BmiEntity info = new BmiEntity();
    private BmiAdapter adapter;
    private ColorsAdapter colorsAdapter;
    /**
     * String resource id used as the storage key for the saved reading's JSON.
     */
    private int key;
    /**
     * Raw reading sent unchanged to "bmi/create"; null means there is nothing to save.
     */
    private HashMap<String, Object> params;


    public BmiFragment() {
    }

    public BmiFragment(Context context) {

    }

    public static BmiFragment newInstance(Context context) {
        return new BmiFragment(context);
    }

    /**
     * Refreshes the shown user name on every resume, so a member picked in UserListActivity
     * appears on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.userName.setText(JWTUtils.userName);
    }

    @Override
    protected void initData() {
        // key must be set before initDataInfo, which reads the stored reading under it.
        key = R.string.key_bmi;
        isBindDevice();
        binding.switchMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("switch", true);
                navigateToWithBundle(UserListActivity.class, bundle);
            }
        });
        initColor();
        initField();
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Starts the gauge with the default bands; a stored or new reading later replaces them in
        // setDataView.
        binding.arc.init(interval, colors, 2);
        binding.arc.setUnit("kg");
        binding.arc.setEvalType(evalType);
        initDataInfo();
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Sent after a successful save: drops the stored JSON, clears isData and redraws the
            // empty state before the activity reloads.
            if (msg.what == 1) {
                removeByKey(key);
                isData = false;
                setDataView();
                ((BmiActivity) context).initFragmentData(true);
            }
        }
    };

    private void initColor() {
        List<ColorEntity> list = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            list.add(new ColorEntity(evalType[i], colors[i]));
        }
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        binding.colors.setLayoutManager(manager);
        colorsAdapter = new ColorsAdapter(context, list);
        binding.colors.setAdapter(colorsAdapter);
    }

    private void initField() {
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 30, false));
        adapter = new BmiAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    public void initDataInfo() {
        String origin = findByKey(key);
        // Nothing stored under key leaves the empty view in place.
        if (StringUtils.isEmpty(origin)) return;
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        // Parsing into HashMap<String, Object> leaves nested values as generic maps and lists,
        // which is why updStandardData converts "standard" again.
        params = new Gson().fromJson(origin, type);
        updStandardData();
        isData = true;
        setDataView();
        isBindDevice();
        ((BmiActivity) context).stopSearch();
    }

    /**
     * 判断是否綁定設備
     */
    public void isBindDevice() {
        //判断是否绑定设备
        if (StringUtils.isEmpty(((BmiActivity) context).getMacAddress())) {
            setBtnEnabled(false);
            binding.save.setText(getString(R.string.bind_hint));
        } else {
            setBtnEnabled(isData);
            binding.save.setText(getString(R.string.save));
        }
    }

    /**
     * 合并数据
     */
    private void updStandardData() {
        if (params == null) return;
        // Re-serializing "standard" and parsing it with a typed TypeToken turns the generic lists
        // into BmiStandardEntity objects.
        String standardJson = new Gson().toJson(params.get("standard"));
        if (StringUtils.isEmpty(standardJson)) return;
        Type type = new TypeToken<List<BmiStandardEntity>>() {
        }.getType();
        info.setStandard(new Gson().fromJson(standardJson, type));
        info.setTime(params.get("time").toString());
    }

    public void setMsg(String msg) {
        binding.msg.setText(msg);
    }

    /**
     * 设置设备状态
     */
    public void setDeviceStatus(String msg) {
        binding.deviceStatus.setText(msg);
    }

    public void setData(HashMap<String, Object> data) {
        if (isData) return;
        // The time stamped here is copied into info by updStandardData, and setDataView needs both
        // time and standard before it draws anything.
        data.put("time", TimeUtils.dateToString(System.currentTimeMillis()));
        params = data;
        // Saved before drawing so initDataInfo can restore the same reading when the fragment
        // starts again.
        saveVal(key, new Gson().toJson(data));
        isData = true;
        updStandardData();
        setDataView();
        isBindDevice();
    }


    /**
     * 设置展示数据
     */
    private void setDataView() {
        // Without both a time and a standard list, the view falls back to the default bands, an
        // empty grid and a disabled save button.
        if (StringUtils.isEmpty(info.getTime()) || info.getStandard() == null) {
            //关闭保存按钮
            setBtnEnabled(false);
            binding.arc.init(interval, colors, 2);
            adapter.setData(null);
            return;
        }
        // Only the first entry keyed "weight" drives the gauge: its standard list becomes the band
        // boundaries and its value the needle; all entries fill the grid.
        for (BmiStandardEntity entity : info.getStandard()) {
            if ("weight".equals(entity.getKey())) {
                binding.arc.init(listToFloatArray(entity.getStandard()), colors, 2);
                binding.arc.updateVal(entity.getValue());
                break;
            }
        }
        adapter.setData(info.getStandard());
    }

    /**
     * Unboxes each element in order; a null element throws a NullPointerException.
     */
    public static float[] listToFloatArray(List<Float> floatList) {
        float[] result = new float[floatList.size()];
        for (int i = 0; i < floatList.size(); i++) {
            result[i] = floatList.get(i);
        }
        return result;
    }

    /**
     * 设置保存按钮是否可以点击状态
     *
     * @param flag
     */
    private void setBtnEnabled(boolean flag) {
        binding.save.setEnabled(flag);
    }

    private void save() {
        // Without a reading no request is sent.
        if (params == null) return;
        String url = "bmi/create";
        Api.config(context, url, params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // State is cleared on the callback's thread, and message 1 then redraws it on the
                // main thread.
                params = null;
                info = new BmiEntity();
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
        });
    }
}

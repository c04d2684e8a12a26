/*
 * Shows the blood-pressure readings that the host DbpActivity delivers, keeps them in a pending
 * list until the user uploads them, and offers the measurement controls and a menu around that
 * list. Readings arrive as message 2 on the main-thread handler, pass a time cutoff and a
 * duplicate check in addTempData, and the save button is enabled only while a device is bound and
 * readings are pending. save() posts every pending reading in one request; on success, message 1
 * removes the uploaded readings, moves the cutoff to the last uploaded time and asks the activity
 * to clear its record and reload. The cutoff lastTimestamp is shared with the public setLastTime,
 * which can only move it forward or reset it.
 */
package com.alrora.rhpopular.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.BloodPressureReportActivity;
import com.alrora.rhpopular.activity.BloodPressureTrendActivity;
import com.alrora.rhpopular.activity.DbpActivity;
import com.alrora.rhpopular.activity.ManualEntryActivity;
import com.alrora.rhpopular.activity.MyDeviceActivity;
import com.alrora.rhpopular.activity.SeekMedicalActivity;
import com.alrora.rhpopular.activity.UserListActivity;
import com.alrora.rhpopular.adapter.DbpTempAdapter;
import com.alrora.rhpopular.adapter.HealthArchivesAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentDbpBinding;
import com.alrora.rhpopular.entity.BloodPressureEntity;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.util.TimeUtils;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DbpFragment extends BaseFragment<FragmentDbpBinding> {


    /**
     * True while the pending list holds readings not yet uploaded; isBindDevice enables the save
     * button from it only when a device is bound.
     */
    private boolean isData = false;

    /**
     * Pending readings waiting for upload; message 1 removes the uploaded ones from the front of
     * its list.
     */
    private DbpTempAdapter tempAdapter;

    // 健康档案
    private String[] menuName;

    /// 血压类型
    private String type = "3";

    /// 客户选择左右侧
    private String tag = "left";

    /// 测试间隔
    private int interval [] = {15, 30, 45, 60, 90, 120};

    /**
     * Interval in minutes passed to startAutoMeasurement; stays 0 until the spinner reports a
     * selection, then holds interval[position].
     */
    private int minute;

    private ArrayAdapter<String> adapter;

    /**
     * Taken from context in initData, so every method that reads it needs initData to have run
     * first.
     */
    private DbpActivity activity;

    /**
     * Readings whose time parses to this value or earlier are dropped by addTempData; 0 sets no
     * cutoff for any positive parsed time.
     */
    private long lastTimestamp = 0;

    /**
     * Pattern used both for reading times in addTempData and for setLastTime, so the two sides of
     * each comparison are parsed the same way.
     */
    private String format = "yyyy-MM-dd HH:mm";

    public static DbpFragment newInstance(){
        return new DbpFragment();
    }

    /**
     * Bound to the main looper, so the pending list and views change on the UI thread whichever
     * thread posts. Message 1 carries the uploaded count in arg1; message 2 carries a
     * BloodPressureEntity in obj.
     */
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 1:
                    // Must run before the removal below: the last uploaded entry gives the new
                    // cutoff time.
                    lastTimestamp = TimeUtils.dateToTimestamp(tempAdapter.getData().get(msg.arg1 - 1).getTime(), format);
                    // With 5 pending and 3 uploaded, the 2 readings that arrived during the
                    // request stay, 5 > 3 keeps isData true, and entries 0 to 2 are removed.
                    isData = tempAdapter.getItemCount() > msg.arg1;
                    tempAdapter.getData().subList(0, msg.arg1).clear();
                    tempAdapter.notifyDataSetChanged();
                    // Runs after isData is updated, so the save button matches what is left.
                    isBindDevice();
                    activity.delRecord();
                    activity.initFragmentData(true);
                    break;

                case 2:
                    // The reading is filtered in addTempData; the button state is refreshed even
                    // when the reading is rejected.
                    addTempData((BloodPressureEntity) msg.obj);
                    isBindDevice();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a change to JWTUtils.userName made while another screen
        // was open shows on return.
        binding.userName.setText(JWTUtils.userName);
    }

    @Override
    protected void initData() {
        // Context must be a DbpActivity, or this cast throws; the handler, buttons and save all
        // rely on this field.
        activity = (DbpActivity) context;

        // Runs before any reading arrives, so the save button starts disabled, or shows the bind
        // hint when no device is bound.
        isBindDevice();

        // 测试间隔
        initSpinner();

        // 暂存数据
        initTemp();

        // 加载菜单
        initMenu();

        // 切换成员
        binding.switchMember.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("switch", true);
            navigateToWithBundle(UserListActivity.class, bundle);
        });


        // 开启连续测量
        binding.startAuto.setOnClickListener(view -> {
            // Start and stop both only toast while the activity reports no connection; start
            // passes the currently selected interval.
            if (!activity.isConnect){
                showToast(getString(R.string.not_connected));
                return;
            }

            activity.startAutoMeasurement(minute);
        });

        // 停止连续测量
        binding.stopAuto.setOnClickListener(view -> {
            if (!activity.isConnect){
                showToast(getString(R.string.not_connected));
                return;
            }

            activity.stopAutoMeasurement();
        });

        // 血压趋势
        binding.trend.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.dbp) + getString(R.string.trend));
            bundle.putString("type", type);
            navigateToWithBundle(BloodPressureTrendActivity.class, bundle);
        });

        // 客户选择左右手
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = group.findViewById(checkedId);
            if (radioButton == null){
                return;
            }

            // The button's tag string, not its label, becomes the side sent with each upload and
            // is stored under key_dbp_tag.
            tag = radioButton.getTag().toString();

            saveVal(R.string.key_dbp_tag, tag);
        });

        // 设置默认选择
        binding.radioGroup.check(binding.rightSide.getTag().toString().equals(findByKey(R.string.key_dbp_tag)) ? binding.rightSide.getId() : binding.leftSide.getId());


        // 保存数据
        binding.save.setOnClickListener(view -> {
            if (tempAdapter.getItemCount() == 0){
                return;
            }

            save();
        });
    }

    private void initSpinner(){
        // Labels such as "15分鐘" keep the order of interval, so a spinner position maps straight
        // back to interval[position].
        String[] interval_arr = new String[interval.length];
        for (int i=0; i < interval.length; i++){
            interval_arr[i] = String.format("%d分鐘", interval[i]);
        }


        adapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, interval_arr);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);

        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                minute = interval[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 初始化暂存数据
     */
    private void initTemp(){
        tempAdapter = new DbpTempAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.list.setLayoutManager(layoutManager);
        binding.list.setAdapter(tempAdapter);
    }

    /**
     * Without a stored device address, the button is disabled and shows the bind hint whatever is
     * pending; with one, it is enabled exactly when isData is true.
     */
    public void isBindDevice(){
        if (activity.isMacAddress()){
            setBtnEnabled(isData);

            binding.save.setText(getString(R.string.save));
        } else {
            setBtnEnabled(false);

            binding.save.setText(getString(R.string.bind_hint));
        }
    }

    public void setDeviceStatus(String desc){
        binding.deviceStatus.setText(desc);
    }

    public void setLastTime(String time){
        // An empty time resets the cutoff, so any reading is accepted again.
        if (StringUtils.isEmpty(time)){
            lastTimestamp = 0;
            return;
        }

        long timestamp = TimeUtils.dateToTimestamp(time, format);

        // The cutoff only moves forward: if the cutoff is at 10:30, passing 10:00 leaves it
        // unchanged.
        if (lastTimestamp >= timestamp){
            return;
        }

        lastTimestamp = timestamp;
    }

    /**
     * 添加数据到暂存列表
     *
     * @param info 血压数据
     */
    private void addTempData(BloodPressureEntity info){

        // Rejects readings at or before the cutoff, which after an upload covers the uploaded
        // batch.
        if (TimeUtils.dateToTimestamp(info.getTime(), format) <= lastTimestamp){
            return;
        }

        int total = tempAdapter.getData().size();

        // With five or more pending readings, only the oldest and the newest are compared; with
        // four or fewer, every entry is checked. For example, with 6 pending, a repeat of the
        // third reading is still added.
        if (total > 4){
            BloodPressureEntity bds = tempAdapter.getData().get(0);
            BloodPressureEntity bde = tempAdapter.getData().get(total - 1);

            if (equalsData(bds, info)){
                return;
            }

            if (equalsData(bde, info)){
                return;
            }

        } else {
            for (BloodPressureEntity bp : tempAdapter.getData()){
                if (equalsData(bp, info)){
                    return;
                }
            }
        }

        // Set before adding; the caller's isBindDevice then enables the save button.
        isData = true;

        tempAdapter.addData(info);
        binding.list.smoothScrollToPosition(tempAdapter.getData().size() - 1);
    }



    private boolean equalsData(BloodPressureEntity data, BloodPressureEntity info){
        // All four values must match; type and side are not compared.
        return data.getTime().equals(info.getTime())
                && data.getPulse().equals(info.getPulse())
                && data.getDiastolicPressure().equals(info.getDiastolicPressure())
                && data.getSystolicPressure().equals(info.getSystolicPressure());
    }

    /// 设置保存按钮是否可点击
    private void setBtnEnabled(boolean isEnabled){
        binding.save.setEnabled(isEnabled);
    }

    /**
     * Used only inside initMenu and recycled there, so it must not be read afterwards.
     */
    private TypedArray menuIcon;

    private void initMenu(){

        List<ItemEntity> itemList = new ArrayList<>();
        menuName = getResources().getStringArray(R.array.menu_trend);
        menuIcon = getResources().obtainTypedArray(R.array.menu_trend_ic);

        // Stops one short of the name array, so its last entry gets no tile; each tile's id is its
        // index, which the click handler switches on.
        for (int i = 0; i < menuName.length - 1; i++){
            itemList.add(new ItemEntity(i, menuName[i], menuIcon.getResourceId(i, 0), 0));
        }
        // Released once the resource ids have been copied into the items.
        menuIcon.recycle();


        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        binding.recycler.setLayoutManager(layoutManager);

        HealthArchivesAdapter adapter = new HealthArchivesAdapter(context, itemList);
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Positions follow the array order: 0 finds a doctor, 1 opens reports with title
                // and type, 2 opens my device, 3 opens manual entry with current 0; any other tile
                // only shows a toast.
                switch (position){
                    case 0:
                        // 找医生
                        navigateTo(SeekMedicalActivity.class);
                        break;
                    case 1:
                        // 历史报告
                        bundle.putString("title", getString(R.string.dbp));
                        bundle.putString("type", type);
                        navigateToWithBundle(BloodPressureReportActivity.class, bundle);
                        break;

                    case 2:
                        // 我的设备
                        navigateToWithBundle(MyDeviceActivity.class, bundle);
                        break;

                    case 3:
                        // 手动录入
                        bundle.putInt("current", 0);
                        navigateToWithBundle(ManualEntryActivity.class, bundle);
                        break;

                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
        // Lets the enclosing view handle scrolling instead of the grid scrolling on its own.
        binding.recycler.setNestedScrollingEnabled(false);
    }

    /**
     * 上传暂存的血压数据
     */
    public void save(){
        // Each pending reading becomes one map, and the current side in tag is applied to all of
        // them.
        List<HashMap<String, Object>> maps = new ArrayList<>();
        HashMap<String, Object> map;
        for (int i = 0; i < tempAdapter.getItemCount(); i++){
            BloodPressureEntity entity = tempAdapter.getData().get(i);

            map = new HashMap<>();
            map.put("systolic_pressure", entity.getSystolicPressure());
            map.put("diastolic_pressure", entity.getDiastolicPressure());
            map.put("pulse", entity.getPulse());
            map.put("type", entity.getType());
            map.put("tag", tag);
            map.put("time", entity.getTime());

            maps.add(map);
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        // The whole batch goes as one body under "data", so a single onSuccess or onFail covers
        // it.
        hashMap.put("data", maps);
        Api.config(context, "blood_pressure/createAll", hashMap).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The count is fixed when the request was built, so readings added while it was in
                // flight survive the removal in message 1.
                handler.obtainMessage(1, maps.size(), 0).sendToTarget();
                showToastSync(msg);
            }

            @Override
            public void onFail(String msg) {
                // Nothing is removed and isData is unchanged, so the same readings can be saved
                // again.
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        }, true);
    }
}

/*
 * Shows one pending blood-fat reading (total cholesterol, HDL, triglycerides, LDL) held in info,
 * lets the user upload it, and offers a four-column menu of related screens. A reading arrives
 * either from storage under key in initDataInfo or through setData, which also stores it. Both
 * paths end in setDataView and isBindDevice, which redraw the values and decide whether the save
 * button works. After a successful save, message 1 on the main-thread handler clears storage and
 * the view and asks BloodFatActivity to reload. The host must be BloodFatActivity, since context
 * is cast to it in several places.
 */
package com.alrora.rhpopular.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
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
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.BloodFatActivity;
import com.alrora.rhpopular.activity.BloodFatReportActivity;
import com.alrora.rhpopular.activity.BloodFatTrendActivity;
import com.alrora.rhpopular.activity.ManualEntryActivity;
import com.alrora.rhpopular.activity.MyDeviceActivity;
import com.alrora.rhpopular.activity.SeekMedicalActivity;
import com.alrora.rhpopular.activity.UserListActivity;
import com.alrora.rhpopular.adapter.HealthArchivesAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentBloodFatBinding;
import com.alrora.rhpopular.entity.BloodFatEntity;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BloodFatFragment extends BaseFragment<FragmentBloodFatBinding> {

    private TypedArray menuIcon;
    private String[] menuName;
    /**
     * Current unsaved reading; an empty createtime means "no reading", which both setDataView and
     * the setData guard rely on.
     */
    private BloodFatEntity info = new BloodFatEntity();
    /**
     * Holds the resource id itself, not the string it names, and is used as the storage key for
     * findByKey, saveVal and removeByKey.
     */
    private int key;
    /**
     * Set once a reading is loaded or received; with a bound device it is what enables the save
     * button.
     */
    private boolean isData = false;

    public BloodFatFragment() {
    }

    /**
     * The context argument is ignored; the fragment's own context field is used instead.
     */
    public BloodFatFragment(Context context) {
    }

    public static BloodFatFragment newInstance(Context context) {
        return new BloodFatFragment(context);
    }

    /**
     * The user name is read again on every resume, so a change made on another screen, such as the
     * member switch below, shows when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();

        binding.userName.setText(JWTUtils.userName);
    }

    @Override
    protected void initData() {
        key = R.string.key_blood_fat;
        // Runs before any stored reading is read, so the button starts disabled (isData is false)
        // and initDataInfo can enable it later.
        isBindDevice();

        binding.switchMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("switch",true);
                navigateToWithBundle(UserListActivity.class,bundle);
            }
        });
        binding.trend.setText(context.getString(R.string.blood_fat) + context.getString(R.string.trend));
        binding.trend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(BloodFatTrendActivity.class);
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

        // Runs last so a stored reading can override the button state set above.
        initDataInfo();
    }

    public void initDataInfo() {
        // A missing or empty stored value leaves the empty entity and the disabled button in
        // place.
        String val = findByKey(key);

        if (StringUtils.isEmpty(val)) {
            return;
        }

        info = new Gson().fromJson(val, BloodFatEntity.class);
        isData = true;

        setDataView();
        isBindDevice();


        // With a stored reading and a bound device, scanning stops; setData would drop new
        // readings anyway while info has a createtime.
        BloodFatActivity activity = (BloodFatActivity) context;
        if(!StringUtils.isEmpty(activity.macAddress)){
            activity.mBle.stopScan();
        }
    }

    /**
     * No MAC address means the button is disabled and shows the bind hint whatever the data. With
     * a MAC address, it is enabled only if a reading exists.
     */
    public void isBindDevice() {
        BloodFatActivity activity = (BloodFatActivity) context;

        if(StringUtils.isEmpty(activity.macAddress)){
            setBtnEnabled(false);
            binding.save.setText(getString(R.string.bind_hint));
        }else{
            setBtnEnabled(isData);
            binding.save.setText(getString(R.string.save));
        }
    }

    public void setDeviceStatus(String status){
        binding.deviceStatus.setText(status);
    }

    public void setData(BloodFatEntity dataVal) {
        // Only the first reading is kept: a reading without a createtime is dropped, and so is any
        // reading that arrives while info already has one. For example, after a save resets info,
        // the next reading with a createtime is accepted.
        if (StringUtils.isEmpty(dataVal.getCreatetime()) || !StringUtils.isEmpty(info.getCreatetime())) {
            return;
        }

        this.info = dataVal;

        // Stored so initDataInfo can restore the reading if the fragment is rebuilt before it is
        // saved.
        saveVal(key, dataVal.toString());

        isData = true;

        // Views are touched only through the main-looper handler, so setData may be called from
        // any thread.
        handler.sendEmptyMessage(0);
    }

    /**
     * Message 0 shows a newly received reading. Message 1 runs after a successful save: it drops
     * the stored copy, redraws the now empty info (dashes, disabled button) and tells the activity
     * to reload its fragments.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    setDataView();
                    isBindDevice();
                }
                break;
                case 1: {
                    removeByKey(key);
                    setDataView();
                    ((BloodFatActivity) context).initFragmentData(true);
                    break;
                }
            }
        }
    };

    private void setDataView() {
        if (StringUtils.isEmpty(info.getCreatetime())) {
            binding.chol.setText("- -");
            binding.hdl.setText("- -");
            binding.trig.setText("- -");
            binding.ldl.setText("- -");
            // Without a reading there is nothing to save, whatever isBindDevice decided.
            setBtnEnabled(false);
            return;
        }
        //总胆固醇
        binding.chol.setText(StringUtils.isEmpty(info.getChol()) ? "- -" : info.getChol());
        //高密度脂蛋白
        binding.hdl.setText(StringUtils.isEmpty(info.getHdl()) ? "- -" : info.getHdl());
        //甘油三酯
        binding.trig.setText(StringUtils.isEmpty(info.getTrig()) ? "- -" : info.getTrig());
        //低密度脂蛋白
        binding.ldl.setText(StringUtils.isEmpty(info.getLdl()) ? "- -" : info.getLdl());
    }

    private void setBtnEnabled(boolean type) {
        binding.save.setEnabled(type);
    }

    private void initMenu() {
        List<ItemEntity> itemEntities = new ArrayList<>();
        menuName = getResources().getStringArray(R.array.menu_trend);
        menuIcon = getResources().obtainTypedArray(R.array.menu_trend_ic);

        for (int i = 0; i < menuName.length; i++) {
            itemEntities.add(new ItemEntity(i, menuName[i], menuIcon.getResourceId(i, 0), 0));
        }
        // The icon ids have already been copied into the items, so the TypedArray can be released
        // here.
        menuIcon.recycle();

        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        binding.recycler.setLayoutManager(layoutManager);

        HealthArchivesAdapter adapter = new HealthArchivesAdapter(context, itemEntities);

        // Four columns to match the layout manager, 20 px spacing, with edges included.
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
        binding.recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();

                switch (position) {
                    case 0:
                        navigateTo(SeekMedicalActivity.class);
                        break;
                    case 1:
                        navigateTo(BloodFatReportActivity.class);
                        break;
                    case 2: {
                        navigateToWithBundle(MyDeviceActivity.class, bundle);
                    }
                    break;
                    case 3:

                        // The input 3 reaches ManualEntryActivity as the "current" extra through
                        // ResultContract.createIntent; the returned flag is ignored by the
                        // callback.
                        launcher.launch(3);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });

        binding.recycler.setNestedScrollingEnabled(false);
    }

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {

        }
    });

    class ResultContract extends ActivityResultContract<Integer, Boolean> {
        // 传入的数据
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Integer input) {
            Intent intent = new Intent(context, ManualEntryActivity.class);
            intent.putExtra("current", input);
            return intent;
        }

        // 解析回传回来的Intent
        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            // Returns true only if the activity sent back "refresh" set to true; a missing intent
            // or extra gives false.
            if (intent == null){
                return false;
            }else {
                return intent.getBooleanExtra("refresh",false);
            }
        }
    }

    public void save() {
        // A reading with no total cholesterol is not sent, so the empty entity left after a save
        // cannot be posted again.
        if (this.info == null || StringUtils.isEmpty(this.info.getChol())) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("chol", this.info.getChol());
        map.put("hdl", this.info.getHdl());
        map.put("trig", this.info.getTrig());
        map.put("chol_hdl", this.info.getCholHdl());
        map.put("ldl", this.info.getLdl());
        map.put("type", 1);

        Api.config(context, "blood_fat/create", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // Reset before message 1 so setDataView draws the empty state and setData accepts
                // the next reading.
                info = new BloodFatEntity();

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

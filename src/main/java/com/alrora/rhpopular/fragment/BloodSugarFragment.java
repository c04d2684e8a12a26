/*
 * Shows one of three kinds of measurement on a gauge and holds one pending reading in `info`,
 * which comes from the host BloodSugarActivity or from local storage under a key that depends on
 * the type. initData picks the storage key, upload path, label and gauge setup for the type. It
 * then builds the category tabs (type 1 only) and the menu grid, and restores any stored reading.
 * setData accepts the first timed reading, stores it and posts message 2 to the main-thread
 * handler; save uploads the reading and on success posts message 1 to clear storage and reset the
 * view. Several methods cast the context to BloodSugarActivity, so the fragment only works inside
 * that activity.
 */
package com.alrora.rhpopular.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.BloodSugarActivity;
import com.alrora.rhpopular.activity.BloodSugarReportActivity;
import com.alrora.rhpopular.activity.BloodSugarTrendActivity;
import com.alrora.rhpopular.activity.ManualEntryActivity;
import com.alrora.rhpopular.activity.MyDeviceActivity;
import com.alrora.rhpopular.activity.SeekMedicalActivity;
import com.alrora.rhpopular.activity.UserListActivity;
import com.alrora.rhpopular.adapter.HealthArchivesAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentBloodSugarBinding;
import com.alrora.rhpopular.entity.BeneCheckEntity;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BloodSugarFragment extends BaseFragment<FragmentBloodSugarBinding> {
    /**
     * Read from the arguments bundle: 1 and 2 pick their own setup in initData, and any other
     * value falls to the default setup.
     */
    private int type;
    private String[] menuName;
    private TypedArray menuIcon;
    private String[] mTab;
    /**
     * String resource id used as the storage key for findByKey, saveVal and removeByKey, so each
     * type keeps its own stored reading.
     */
    private int key;
    private String label;
    private String urlAdd;
    /**
     * The pending reading; an empty time means no reading is held, and a successful save replaces
     * it with a fresh empty entity.
     */
    private BeneCheckEntity info = new BeneCheckEntity();
    /**
     * Together with a bound device address, this decides whether the save button is enabled.
     */
    private boolean isData = false; // 是否有数据

    public BloodSugarFragment() {

    }
    /**
     * Both arguments are ignored; the type reaches the fragment only through the bundle set in
     * newInstance.
     */
    public BloodSugarFragment(Context context, int type) {
    }

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created; the
     * callback does nothing with the returned flag.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(),
            new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean result) {
                }
            });

    /**
     * Input is the fragment type, sent to ManualEntryActivity as "current"; output is the
     * "refresh" extra from the returned intent.
     */
    class ResultContract extends ActivityResultContract<Integer, Boolean> {

        @Override
        public Intent createIntent(Context context, Integer input) {
            Intent intent = new Intent(context, ManualEntryActivity.class);
            intent.putExtra("current", input);

            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, Intent intent) {
            // An activity that finishes without setting result data returns no intent, which
            // counts as no refresh.
            if (intent == null) {
                return false;
            }
            return intent.getBooleanExtra("refresh", false);
        }

    }

    /**
     * The type goes into the arguments bundle so initData can read it back, including after the
     * system recreates the fragment with the no-argument constructor.
     */
    public static BloodSugarFragment newInstance(Context context, int type) {
        BloodSugarFragment fragment = new BloodSugarFragment(context, type);
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume so the name follows any change made while another screen was
        // in front.
        binding.userName.setText(JWTUtils.userName);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // Each branch sets a format with one, zero or two decimals, the gauge's numeric setup, its
        // colour and its unit label.
        switch (type) {
            case 1:
                key = R.string.key_blood_sugar;
                urlAdd = "blood_sugar/create";
                label = context.getString(R.string.blood_sugar);
                binding.gauge.init("%.1f", 280, 0, 0.1f);
                binding.gauge.setColor(context.getColor(R.color.live_color_light_red));
                binding.gauge.setLabelText("mmol/L");
                break;
            case 2:
                key = R.string.key_blood_ua;
                urlAdd = "blood_ua/create";
                label = context.getString(R.string.blood_ua);
                binding.gauge.init("%.0f", 700, 0);
                binding.gauge.setColor(context.getColor(R.color.main));
                binding.gauge.setLabelText("umol/L");
                break;
            default:
                key = R.string.key_chol;
                urlAdd = "chol/create";
                label = context.getString(R.string.chol);
                binding.gauge.init("%.2f", 1000, 0, 0.01f);
                binding.gauge.setColor(context.getColor(R.color.golden));
                binding.gauge.setLabelText("mmol/L");
                break;
        }
        // Called early so the save button shows the bind hint or save state before any stored
        // reading is loaded.
        isBindDevice();

        binding.switchMember.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("switch", true);
            navigateToWithBundle(UserListActivity.class, bundle);
        });
        // The same combined text is passed on as the trend screen's title.
        binding.trend.setText(label + context.getString(R.string.trend));
        binding.trend.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("title", binding.trend.getText().toString());
            navigateToWithBundle(BloodSugarTrendActivity.class, bundle);
        });
        binding.langBroadcast.setOnClickListener(view -> showToast(getString(R.string.under_development)));
        binding.save.setOnClickListener(view -> save());

        initTab();
        initMenu(); // 菜单
        // Runs last because setDataView needs the gauge already initialised.
        initDataInfo(); // 加载本地存储的数据
    }

    /**
     * When nothing is stored under the key, it returns and leaves the defaults. Otherwise it
     * parses the JSON, marks data present, shows it and updates the button. If the activity has a
     * device address, it also stops the activity's scan.
     */
    public void initDataInfo() {
        String data = findByKey(key);
        if (StringUtils.isEmpty(data)) {
            return;
        }
        info = new Gson().fromJson(data, BeneCheckEntity.class);
        isData = true;
        setDataView();
        isBindDevice();
        BloodSugarActivity activity = (BloodSugarActivity) context;
        if (StringUtils.isEmpty(activity.macAddress)) {
            return;
        }
        activity.mBle.stopScan();
    }

    /**
     * With no device address the button is disabled and shows the bind hint. With an address it is
     * enabled only when a reading is held.
     */
    public void isBindDevice() {
        BloodSugarActivity activity = (BloodSugarActivity) context;
        if (StringUtils.isEmpty(activity.macAddress)) {
            setBtnEnabled(false);
            binding.save.setText(getString(R.string.bind_hint));
            return;
        }
        setBtnEnabled(isData);
        binding.save.setText(getString(R.string.save));
    }

    public void setDeviceStatus(String status) {
        binding.deviceStatus.setText(status);
    }

    /**
     * Sets only the value, not the time, so live values do not block the first timed reading that
     * setData accepts.
     */
    public void updateValue(float num) {
        binding.gauge.updateVal(num);
        this.info.setValue(num);
    }

    public void setData(BeneCheckEntity info) {
        // Only the first reading that has a time is taken. For example, if a reading is already
        // held and a second timed one arrives, the second is dropped until a successful save
        // resets info.
        if (!StringUtils.isEmpty(info.getTime()) && StringUtils.isEmpty(this.info.getTime())) {
            this.info.setValue(info.getValue());
            this.info.setType(info.getType());
            this.info.setTime(info.getTime());
            // The stored string is what initDataInfo later parses with Gson.
            saveVal(key, this.info.toString());
            isData = true;
            // View updates go through the main-looper handler, so this method can be called from
            // any thread.
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * With no time, the gauge drops to 0, the category and radio check are cleared, and saving is
     * disabled; with a time, only the gauge value is shown.
     */
    private void setDataView() {
        if (StringUtils.isEmpty(info.getTime())) {
            binding.gauge.updateVal(0);
            binding.radioGroup.clearCheck();
            info.setCategory(null);
            setBtnEnabled(false);
        } else {
            binding.gauge.updateVal((float) info.getValue());
        }
    }

    private void setBtnEnabled(boolean val) {
        binding.save.setEnabled(val);
    }

    private void initTab() {
        // Only type 1 has categories; for the other types the radio group is left as it is.
        if (type != 1) {
            return;
        }
        binding.radioGroup.setVisibility(View.VISIBLE);
        mTab = getResources().getStringArray(R.array.blood_sugar_tab);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) getResources().getDimension(R.dimen.dimen_10dp);
        params.leftMargin = (int) getResources().getDimension(R.dimen.dimen_10dp);

        for (int i = 0; i < mTab.length; i++) {
            // Inflated without a parent, so the shared params object set below supplies the layout
            // and margins.
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.tabmenu_radiobutton, null);
            radioButton.setText(mTab[i]);
            // Tags start at 1, so choosing the third tab sets category 3, while null still means
            // no choice.
            radioButton.setTag(i + 1);
            radioButton.setLayoutParams(params);
            binding.radioGroup.addView(radioButton);
        }

        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton childView = group.findViewById(checkedId);
                // clearCheck fires this listener with no valid id, which yields null here, so the
                // category set in setDataView stays null.
                if (childView == null) {
                    return;
                }
                info.setCategory((int) childView.getTag());
            }
        });
    }

    private void initMenu() {
        List<ItemEntity> menuList = new ArrayList<>();
        menuName = getResources().getStringArray(R.array.menu_trend);
        menuIcon = getResources().obtainTypedArray(R.array.menu_trend_ic);
        for (int i = 0; i < menuName.length; i++) {
            menuList.add(new ItemEntity(i, menuName[i], menuIcon.getResourceId(i, 0), 0));
        }
        // The TypedArray is recycled once every icon id has been copied into the items.
        menuIcon.recycle();
        // Four columns, matching the four-column spacing decoration added below.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        binding.recycler.setLayoutManager(manager);

        HealthArchivesAdapter trendAdapter = new HealthArchivesAdapter(context, menuList);
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
        binding.recycler.setAdapter(trendAdapter);
        trendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Positions 0 to 3 open seek medical, the report (with type), my device (with an
                // empty bundle) and manual entry through the launcher. Any other position shows a
                // toast.
                switch (position) {
                    case 0:
                        navigateTo(SeekMedicalActivity.class);
                        break;
                    case 1:
                        bundle.putInt("type", type);
                        navigateToWithBundle(BloodSugarReportActivity.class, bundle);
                        break;
                    case 2:
                        navigateToWithBundle(MyDeviceActivity.class, bundle);
                        break;
                    case 3:
                        launcher.launch(type);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });

        // Turned off so the grid scrolls along with its scrolling parent instead of on its own.
        binding.recycler.setNestedScrollingEnabled(false);
    }

    public void save() {
        // For type 1 a category is required, so the request stops with a hint when no tab has been
        // chosen.
        if (type == 1 && info.getCategory() == null) {
            showToast(getString(R.string.blood_sugar_type_hint));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        if (type == 1) {
            params.put("category", info.getCategory());
        }
        params.put("type", 1);
        params.put("value", info.getValue());

        Api.config(context, urlAdd, params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The reset happens only on success; on failure the reading and the stored copy
                // stay so the user can retry.
                info = new BeneCheckEntity();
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
     * Runs on the main looper so view work posted from callbacks happens on the UI thread. Message
     * 1 follows a successful save, and message 2 follows setData.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The stored reading is removed first so a later initDataInfo finds nothing;
                    // then the view resets and the activity is asked to reload its fragment data.
                    removeByKey(key);
                    setDataView();
                    ((BloodSugarActivity) context).initFragmentData(true);
                    break;
                case 2:
                    // Shows the newly accepted reading and enables save if a device is bound.
                    setDataView();
                    isBindDevice();
                    break;
                default:
                    break;
            }
        }
    };

}

/*
 * Manual entry form for a single reading: type 1 is blood sugar (with a category), type 2 is uric
 * acid, and any other value is lipid. initData reads the type, sets the scale's step, range and
 * unit and picks the create endpoint, then builds the category buttons (type 1 only) and the time
 * picker. The scale, the radio group and the date dialog each write into the shared info object
 * and calendar. Save checks the category for type 1, formats the time and posts the fields; on
 * success the host activity is closed.
 */
package com.alrora.rhpopular.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.ManualEntryActivity;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentBloodSugarEntryBinding;
import com.alrora.rhpopular.entity.BeneCheckEntity;
import com.alrora.rhpopular.listener.OnScrollListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class BloodSugarEntryFragment extends BaseFragment<FragmentBloodSugarEntryBinding> implements View.OnClickListener {
    /**
     * The type is passed through the arguments bundle because the two-argument constructor stores
     * nothing, so initData reads it from there.
     */
    public static BloodSugarEntryFragment newInstance(Context context, int type) {
        BloodSugarEntryFragment fragment = new BloodSugarEntryFragment(context, type);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used both for the visible time label and for the "time" value sent when saving.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Calendar calendar = Calendar.getInstance(java.util.Locale.CHINA);
    /**
     * Collects value, category and time from separate callbacks until save sends them.
     */
    private BeneCheckEntity info = new BeneCheckEntity();
    private String[] mTab;
    private String urlAdd;
    /**
     * Stays 1 (blood sugar) when the fragment has no arguments.
     */
    private int type = 1;

    public BloodSugarEntryFragment() {
    }

    public BloodSugarEntryFragment(Context context, int type) {
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }

        // Type 1 uses step 0.1 over 20–280, type 2 uses unit umol/L over 100–700, and every other
        // type uses step 0.01 over 100–1000; urlAdd chosen here is the endpoint onClick posts to.
        switch (type) {
            case 1: {//血糖
                urlAdd = "blood_sugar/create";
                binding.systolicPressure.setStep((float) 0.1);
                binding.systolicPressure.setMin(20);
                binding.systolicPressure.setMax(280);
                break;
            }
            case 2: {//血尿酸
                urlAdd = "blood_ua/create";
                binding.systolicPressure.setUnitName("umol/L");
                binding.systolicPressure.setMin(100);
                binding.systolicPressure.setMax(700);
                break;
            }
            default: {//血脂
                urlAdd = "chol/create";
                binding.systolicPressure.setStep((float) 0.01);
                binding.systolicPressure.setMin(100);
                binding.systolicPressure.setMax(1000);
                break;
            }
        }

        initTab();
        initDate();
        binding.systolicPressure.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollScale(int scale, String number) {
                // Stores the scale's reading parsed as a double; only scrolling the scale updates
                // info's value.
                info.setValue(Double.parseDouble(number));
            }
        });
        binding.save.setOnClickListener(this);
    }

    private void initTab() {
        // Only type 1 builds category buttons; for other types the radio group is left as the
        // layout defines it.
        switch (type) {
            case 1: {//血糖
                binding.radioGroup.setVisibility(View.VISIBLE);
                mTab = getResources().getStringArray(R.array.blood_sugar_tab);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = (int) getResources().getDimension(R.dimen.dimen_10dp);
                params.leftMargin = (int) getResources().getDimension(R.dimen.dimen_10dp);

                for (int i = 0; i < mTab.length; i++) {
                    final RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.tabmenu_radiobutton, null);
                    radioButton.setText(mTab[i]);
                    // Tags are 1-based, so the first tab maps to category 1 and the third to
                    // category 3.
                    radioButton.setTag(i + 1);
                    radioButton.setLayoutParams(params);
                    binding.radioGroup.addView(radioButton);
                }
                binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton radioButton = group.findViewById(checkedId);
                        // The category comes from the checked button's tag, not from its view id.
                        info.setCategory((Integer) radioButton.getTag());
                    }
                });

            }

        }

    }

    private void initDate() {
        // The label starts at the current time, which is what gets saved if no time is picked.
        binding.date.setText(format.format(calendar.getTime()));
        binding.dateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(context);
                //设置上下年分限制
                dialog.setYearLimt(5);
                //设置标题
                dialog.setTitle("選擇時間");
                //设置类型
                dialog.setType(DateType.TYPE_ALL);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                //设置选择回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // The picked moment replaces calendar, and save formats calendar again at
                        // click time.
                        calendar.setTime(date);
                        binding.date.setText(format.format(calendar.getTime()));
                    }
                });
                dialog.show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Blood sugar cannot be saved without a category; the other types send a null category.
        if (type == 1 && info.getCategory() == null) {
            showToast(getString(R.string.blood_sugar_type_hint));
            return;
        }

        info.setTime(format.format(calendar.getTime()));

        HashMap<String, Object> map = new HashMap<>();
        map.put("time", info.getTime());
        map.put("category", info.getCategory());
        // "type" is always 2 here, whatever the fragment's own type is.
        map.put("type", 2);
        map.put("value", info.getValue());

        Api.config(context, urlAdd, map).postRequest(new ApiCallback() {
            // Casts context to ManualEntryActivity to close it, so the fragment must be hosted by
            // that activity.
            @Override
            public void onSuccess(String res, String message) {
                ((ManualEntryActivity) context).finish();
            }

            @Override
            public void onFail(String message) {
                // Shows the failure message reported by the server.
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        }, true);
    }
}

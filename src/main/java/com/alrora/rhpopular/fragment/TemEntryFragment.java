/*
 * Lets the user enter a temperature reading by hand and post it to the "tem/create" endpoint.
 * initData builds the type radio buttons, shows the current time and sets up the scroll scale.
 * Scale scrolls write the value into info, radio checks write the com code, and the date dialog
 * moves the shared calendar. onClick needs a checked type first, then stamps info with the
 * calendar time, posts time, type 2, com and value, and closes the hosting ManualEntryActivity on
 * success.
 */
package com.alrora.rhpopular.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import com.alrora.rhpopular.entity.TemEntity;
import com.alrora.rhpopular.listener.OnScrollListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TemEntryFragment extends BaseFragment<FragmentBloodSugarEntryBinding> implements View.OnClickListener {

    /**
     * One pattern serves both the shown date text and the posted "time" field, so what the user
     * sees is exactly what is sent.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Holds the chosen time; it starts at the moment the fragment is created and changes only when
     * the date dialog is confirmed.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Collects the value from the scale and com from the radio group; com stays null until a radio
     * button is checked, which onClick rejects.
     */
    private TemEntity info = new TemEntity();
    private String[] mTab;

    public TemEntryFragment() {
    }

    public TemEntryFragment(Context context) {
    }

    public static TemEntryFragment newInstance(Context context) {
        return new TemEntryFragment(context);
    }


    @Override
    protected void initData() {
        initTab();
        initDate();
        binding.systolicPressure.setUnitName("°C");
        binding.systolicPressure.setStep(0.1f);
        binding.systolicPressure.setMin(350);
        binding.systolicPressure.setMax(460);
        binding.systolicPressure.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollScale(int scale, String fraction) {
                // The stored value is parsed from the fraction string, not the integer scale, so a
                // non-numeric fraction throws NumberFormatException.
                info.setValue(Double.parseDouble(fraction));
            }
        });
        binding.save.setOnClickListener(this);
    }

    private void initTab() {
        binding.type.setText(R.string.type);
        binding.radioGroup.setVisibility(View.VISIBLE);
        mTab = getResources().getStringArray(R.array.tem_tab);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) getResources().getDimension(R.dimen.dimen_10dp);
        params.leftMargin = (int) getResources().getDimension(R.dimen.dimen_10dp);
        for (int n = 0; n < mTab.length; n++) {
            // Inflating with a null parent drops the layout params of the XML root, so the shared
            // params object is applied by hand below.
            RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.tabmenu_radiobutton, null);
            rb.setText(mTab[n]);
            // Tags are boxed Integers that the change listener casts back: index 1 gets 2 and
            // every other index gets 0, e.g. with three tabs the tags are 0, 2, 0.
            rb.setTag(n == 1 ? n + 1 : 0);
            rb.setLayoutParams(params);
            binding.radioGroup.addView(rb);
        }
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = group.findViewById(checkedId);
                info.setCom((Integer) button.getTag());
            }
        });
    }

    private void initDate() {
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
                        // Updating the shared calendar is what makes onClick send the picked time
                        // instead of the creation time.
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
        if (info.getCom() == null) {
            showToast(getString(R.string.please_select_type));
            return;
        }
        // Time is taken at save time from the calendar, so it reflects the last confirmed pick or
        // else the fragment's creation time.
        info.setTime(format.format(calendar.getTime()));
        HashMap<String, Object> param = new HashMap<>();
        param.put("time", info.getTime());
        // Fixed at 2 here, while TemFragment's save posts 1.
        param.put("type", 2);
        param.put("com", info.getCom());
        param.put("value", info.getValue());
        Api.config(context, "tem/create", param).postRequest(new ApiCallback() {
            // Success casts context to ManualEntryActivity, so hosting this fragment in any other
            // activity throws ClassCastException here.
            @Override
            public void onSuccess(String res, String msg) {
                ((ManualEntryActivity)context).finish();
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

/*
 * Collects a blood-pressure reading typed in by hand and posts it to the "blood_pressure/create"
 * endpoint. The listeners set up in initData share two fields. The two scale controls write
 * systolic and diastolic values into info as they move, the radio group writes the arm-side tag,
 * and the date picker overwrites calendar. The save click then reads calendar and the pulse field,
 * checks that pulse and side are present, builds the request map, and finishes the hosting
 * ManualEntryActivity once the request succeeds.
 */
package com.alrora.rhpopular.fragment;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.ManualEntryActivity;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentBloodPressureEntryBinding;
import com.alrora.rhpopular.entity.BloodPressureEntity;
import com.alrora.rhpopular.listener.OnScrollListener;
import com.alrora.rhpopular.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class BloodPressureEntryFragment extends BaseFragment<FragmentBloodPressureEntryBinding> implements View.OnClickListener {

    /**
     * One pattern serves both the on-screen date and the "time" value sent to the server, so both
     * always match at minute precision and seconds are dropped.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Starts at the current moment and changes only when the picker's onSure fires, so a save
     * without opening the picker records the time the form opened.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Filled in piece by piece by the listeners; a scale that is never moved leaves whatever value
     * the entity starts with in the request.
     */
    private BloodPressureEntity info = new BloodPressureEntity();

    public BloodPressureEntryFragment() {
    }

    /**
     * The argument is not stored; later code uses the inherited context field.
     */
    public BloodPressureEntryFragment(Context context) {
    }

    public static BloodPressureEntryFragment newInstance(Context context) {
        return new BloodPressureEntryFragment(context);
    }

    @Override
    protected void initData() {
        initTab();
        initDate();
        // Systolic runs 30–250 and diastolic 30–150, and every value the scale reports is stored
        // right away through onScrollScale.
        binding.systolicPressure.setMin(30);
        binding.systolicPressure.setMax(250);
        binding.systolicPressure.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollScale(int scale, String centerText) {
                // Only the integer scale is kept; centerText is ignored.
                info.setSystolicPressure(scale);
            }
        });
        binding.diastolicPressure.setMin(30);
        binding.diastolicPressure.setMax(150);
        binding.diastolicPressure.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollScale(int scale, String centerText) {
                info.setDiastolicPressure(scale);
            }
        });
        binding.save.setOnClickListener(this);
    }

    private void initTab() {
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The side value comes from the checked button's view tag, so info's tag stays
                // empty until a button is checked, and the save check depends on that.
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                info.setTag(radioButton.getTag().toString());
            }
        });
    }

    private void initDate() {
        // Shows the starting time right away so the screen matches the time that would be sent if
        // the picker is never used.
        binding.date.setText(format.format(calendar.getTime()));
        binding.dateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickDialog dialog = new DatePickDialog(context);
                dialog.setYearLimt(5);
                dialog.setTitle("選擇時間");
                dialog.setType(DateType.TYPE_ALL);
                dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Updates the shared calendar, which onClick reads again when the save is
                        // pressed.
                        calendar.setTime(date);
                        binding.date.setText(format.format(calendar.getTime()));
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        info.setTime(format.format(calendar.getTime()));
        String pulse = binding.pulse.getText().toString().trim();
        // Pulse is checked before side, so with both missing only the pulse hint is shown.
        if (StringUtils.isEmpty(pulse)) {
            showToast(getString(R.string.sphygmus_hint));
            return;
        }
        if (StringUtils.isEmpty(info.getTag())) {
            showToast(getString(R.string.side_hint));
            return;
        }
        if (!StringUtils.isEmpty(pulse)) {
            // Integer.valueOf throws NumberFormatException if the trimmed text is not a plain
            // decimal integer.
            info.setPulse(Integer.valueOf(pulse));
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("systolic_pressure", info.getSystolicPressure());
        map.put("diastolic_pressure", info.getDiastolicPressure());
        map.put("pulse", info.getPulse());
        map.put("tag", info.getTag());
        map.put("time", info.getTime());
        // Type is fixed at 2 for hand-entered readings, whereas the device screen sends the
        // reading's own type.
        map.put("type", 2);
        // On success the host, cast to ManualEntryActivity, is closed; both failure paths only
        // show a toast, so the form stays filled in for another try.
        Api.config(context, "blood_pressure/create", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                //添加记录成功
                ((ManualEntryActivity) context).finish();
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

/*
 * Builds an appointment from three radio groups and a remarks field, then posts it to
 * follow_up/save. The launching extras supply an optional title and the id stored as did. The date
 * choices are today and the next five days, the time choices are two fixed slots, and the types
 * come from a string array tagged from 1. Taps store the choices in date, time and info; save
 * checks that all three are set, joins the date and slot into start and end strings, and closes
 * the screen once the server accepts.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityFollowUpAddBinding;
import com.alrora.rhpopular.entity.FollowUpEntity;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 预约
 */
public class FollowUpAddActivity extends BaseActivity<ActivityFollowUpAddBinding> {
    private String title;
    private RadioGroup.LayoutParams params;

    private String date;
    private String time;

    /**
     * Collects the request: did from the intent, type from the type group, start and end from date
     * plus slot, and remarks at save time.
     */
    private FollowUpEntity info = new FollowUpEntity();

    /**
     * Adds whole days in milliseconds to the current time and formats the result as yyyy-MM-dd;
     * 24L makes the product long arithmetic. Example: beforeAfter 2 adds 172800000 ms, which gives
     * the day after tomorrow.
     */
    public String beforeAfterDate(int beforeAfter) {
        long currentTime = System.currentTimeMillis();
        long time = currentTime + beforeAfter * 24L * 60L * 60L * 1000L;
        return getStrTime(time + "", "yyyy-MM-dd");
    }

    //时间戳转换成字符窜
    public String getStrTime(String cc_time, String type) {
        // cc_time must be a decimal millisecond timestamp, or Long.valueOf throws
        // NumberFormatException; this SimpleDateFormat constructor uses the device's default
        // locale.
        SimpleDateFormat formatter = new SimpleDateFormat(type);
        String re_StrTime = formatter.format(new Date(Long.valueOf(cc_time)));
        return re_StrTime;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // The launching Intent must carry extras; if "id" is absent, getInt returns 0 and that
        // becomes did.
        title = bundle.getString("title");
        info.setDid(bundle.getInt("id"));
        if (!StringUtils.isEmpty(title))
            binding.titleBar.setTitle(title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.titleBar.setSubtitle(getString(R.string.appoin_record));
        binding.titleBar.getSubtitle().setTextSize(14);
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateTo(FollowUpActivity.class);
            }
        });
        // One LayoutParams instance is shared by every radio button in all three groups, so they
        // all get the same margins.
        params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) getResources().getDimension(R.dimen.dimen_15dp);
        params.leftMargin = (int) getResources().getDimension(R.dimen.dimen_10dp);
        params.rightMargin = (int) getResources().getDimension(R.dimen.dimen_10dp);
        initDate();
        initTime();
        initType();
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void initDate() {
        // Offsets 0 to 5 give today and the next five days; the button text is the value later
        // stored in date.
        for (int i = 0; i < 6; i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(mContext)
                    .inflate(R.layout.tabmenu_radiobutton, null);
            rb.setText(beforeAfterDate(i));
            rb.setLayoutParams(params);
            binding.dateGroup.addView(rb);
        }
        binding.dateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // findViewById returns null when no button matches checkedId, for example -1 after
                // the group is cleared, so that case is ignored.
                RadioButton rb = (RadioButton)group.findViewById(checkedId);
                if(null==rb) {
                    return;
                }
                date = rb.getText().toString();
            }
        });
    }

    private void initTime() {
        List<String> menus = new ArrayList<>();
        menus.add("08:00~12:00");
        menus.add("14:00~18:00");
        for (int i = 0; i < menus.size(); i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(mContext)
                    .inflate(R.layout.tabmenu_radiobutton, null);
            rb.setText(menus.get(i));
            rb.setLayoutParams(params);
            binding.timeGroup.addView(rb);
        }
        binding.timeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton)group.findViewById(checkedId);
                if(null==rb) {
                    return;
                }
                time = rb.getText().toString();

                // Splitting on "~" gives the slot's bounds. Example: "14:00~18:00" with a chosen
                // date D gives start "D 14:00" and end "D 18:00".
                String[] array = time.split("~");
                info.setStartDate(date + " " + array[0]);
                info.setEndDate(date + " " + array[1]);
            }
        });
    }

    private void initType() {
        String[] menus = getResources().getStringArray(R.array.menu_appoin);
        for (int i = 0; i < menus.length; i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(mContext)
                    .inflate(R.layout.tabmenu_radiobutton, null);
            rb.setText(menus[i]);
            // Tags start at 1, so the first entry of menu_appoin is sent as type 1; the listener
            // below unboxes the Integer tag.
            rb.setTag(i + 1);
            rb.setLayoutParams(params);
            binding.typeGroup.addView(rb);
        }
        binding.typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton)group.findViewById(checkedId);
                if(null==rb) {
                    return;
                }
                info.setType((int) (rb.getTag()));
            }
        });
    }

    private void save() {
        // Checks date, then time, then type; the first missing choice is shown as a toast and
        // stops the save. Type is tested against null because it stays unset until a type button
        // is picked.
        if (StringUtils.isEmpty(date)) {
            showToast(getString(R.string.please_select_date));
            return;
        }
        if (StringUtils.isEmpty(time)) {
            showToast(getString(R.string.please_select_time));
            return;
        }
        if (info.getType() == null) {
            showToast(getString(R.string.please_select_type));
            return;
        }
        // the date may have been picked after the time slot
        String[] array = time.split("~");
        info.setStartDate(date + " " + array[0]);
        info.setEndDate(date + " " + array[1]);
        // Remarks are trimmed and may be empty; nothing requires them.
        info.setRemarks(binding.remarks.getText().toString().trim());
        HashMap<String, Object> map = new HashMap<>();
        map.put("start_date", info.getStartDate());
        map.put("end_date", info.getEndDate());
        map.put("type", info.getType());
        map.put("did", info.getDid());
        map.put("remarks", info.getRemarks());
        Log.e("params", map.toString());

        Api.config(this, "follow_up/save", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The screen closes first, and the server's message is then shown as a toast.
                finish();
                showToastSync(msg);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, true);
    }
}

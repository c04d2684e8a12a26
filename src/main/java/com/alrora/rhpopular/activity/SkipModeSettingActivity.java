/*
 * Collects a target value for a skip mode and returns it to the calling screen. The "mode" extra
 * picks the form: 1 shows minute and second fields for a countdown time, and any other value keeps
 * the count field. onClick validates the input and converts it to one integer. On success it
 * finishes with RESULT_OK and that integer under "result"; invalid input only shows a toast and
 * keeps the screen open.
 */
package com.alrora.rhpopular.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alrora.rhpopular.databinding.ActivitySkipModeSettingBinding;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;

public class SkipModeSettingActivity extends BaseActivity<ActivitySkipModeSettingBinding> implements View.OnClickListener {

    /**
     * Used as the fallback when the intent carries no "mode" extra, so the count form is shown.
     */
    private Integer mode = 2;
    private Integer value = 0;

    @Override
    protected void initData() {
        mode = getIntent().getExtras().getInt("mode", mode);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        if (mode == 1) {
            binding.etCount.setVisibility(View.GONE);
            binding.tips.setText("輸入倒計時1分-99分59秒");
            binding.timingBox.setVisibility(View.VISIBLE);
        }
        binding.btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mode == 1) {
            String m = binding.etMinute.getText().toString();
            String s = binding.etSecond.getText().toString();
            if (StringUtils.isEmpty(m) && StringUtils.isEmpty(s)) {
                showToast("輸入倒計時錯誤");
                return;
            }
            // A blank field counts as zero, so only one of minute and second has to be filled.
            int minute = StringUtils.isEmpty(m) ? 0 : Integer.parseInt(m);
            int second = StringUtils.isEmpty(s) ? 0 : Integer.parseInt(s);
            // Accepts 0:01 through 99:59; 0:00 or a part over its limit shows the error toast.
            if (minute > 99 || second > 59 || (minute == 0 && second == 0)) {
                showToast("輸入倒計時錯誤");
                return;
            }
            // The result is in seconds: 2 minutes 30 seconds gives 2*60+30 = 150.
            if (minute > 0) {
                value = minute * 60;
            }
            value += second;
        } else {
            String v1 = binding.etCount.getText().toString();
            if (StringUtils.isEmpty(v1)) {
                showToast("輸入倒計數錯誤");
                return;
            }
            value = Integer.valueOf(v1);
            // The count must lie between 50 and 9999 inclusive.
            if (value < 50 || value > 9999) {
                showToast("輸入倒計數錯誤");
                return;
            }
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra("result", value));
        finish();
    }

}

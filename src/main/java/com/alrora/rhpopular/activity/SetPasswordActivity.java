/*
 * Resets the password of the logged-in account by SMS code. initData sets up the fields and
 * buttons, then asks user/getMobile for the account's mobile, which the main-thread handler writes
 * into the mobile field. Tapping the code button validates the mobile, requests a code from
 * login/getCode and starts a 60-second countdown. save checks the inputs and posts mobile, code
 * and password to user/updPwd. The code field links the two steps: save refuses to submit until a
 * code request has succeeded.
 */
package com.alrora.rhpopular.activity;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.View;

import androidx.annotation.NonNull;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivitySetPasswordBinding;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.LabelEditView;
import com.alrora.rhpopular.view.TitleBar;

import java.util.HashMap;

/**
 * 设置密码: the account's mobile gets an SMS code, and the code with the new password goes to
 * user/updPwd. The password then works for the password login.
 */
public class SetPasswordActivity extends BaseActivity<ActivitySetPasswordBinding> {

    /**
     * Non-empty once a code was sent, as in the login screen.
     */
    private String code = "";
    /**
     * Set by getMobile's callback and read by the handler. The local mobile variables in the code
     * listener and in save shadow it and take the field's current text instead.
     */
    private String mobile;
    // True while the code button counts down
    private boolean counting = false;
    private CountDownTimer timer;

    /**
     * Message 1 fills in the account's mobile.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                binding.mobile.setValue(mobile);
            }
        }
    };

    @Override
    protected void initData() {
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.mobile.setInputType(InputType.TYPE_CLASS_PHONE);
        binding.code.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true);
        binding.pwdTwo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true);

        // 获取验证码
        binding.code.setClickListener(new LabelEditView.OnClickListener() {
            @Override
            public void onItemClick(LabelEditView layout) {
                // Taps during the countdown are ignored, so a second code request cannot start
                // before the first countdown ends.
                if (counting) return;
                String mobile = binding.mobile.getValue();
                if (StringUtils.isEmpty(mobile)) {
                    showToast(getString(R.string.mobile_hint));
                    return;
                }
                if (!StringUtils.mobileValidate(mobile)) {
                    showToast("您的手機號格式不正確");
                    return;
                }
                // The countdown starts as soon as the request is sent, not when it succeeds, so
                // the button stays locked for 60 s either way.
                getCode(mobile);
                // The button shows the seconds left for 60 s and takes no taps meanwhile.
                counting = true;
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Example: with 59400 ms left, integer division gives 59 and the button
                        // reads "59秒".
                        binding.code.setBtnText(millisUntilFinished / 1000 + "秒");
                    }

                    @Override
                    public void onFinish() {
                        binding.code.setBtnText("重新獲取");
                        counting = false;
                    }
                }.start();
            }
        });

        binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        getMobile();
    }

    /**
     * 解析手机号: the mobile of the logged-in account.
     */
    private void getMobile() {
        Api.config(this, "user/getMobile", new HashMap<>()).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // An empty reply leaves the mobile field as it is.
                if (StringUtils.isEmpty(res)) return;
                mobile = res;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode(String mobile) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        Api.config(this, "login/getCode", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // This is only a marker that a code was sent. The typed code, not this value, is
                // what goes to user/updPwd.
                code = "success";
            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, false);
    }

    private void save() {
        // The mobile is read from the field at submit time, so an edited number is the one
        // user/updPwd receives.
        String mobile = binding.mobile.getValue();
        String inputCode = binding.code.getValue();
        String pwd = binding.pwd.getValue();
        if (StringUtils.isEmpty(mobile)) {
            showToast(getString(R.string.mobile_hint));
            return;
        }
        // Without a successful code request, save stops here even if a code was typed.
        if (StringUtils.isEmpty(code)) {
            showToast("暫未獲取驗證碼");
            return;
        }
        if (StringUtils.isEmpty(inputCode)) {
            showToast("請輸入驗證碼");
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            showToast("請輸入密碼");
            return;
        }
        // Only pwd is checked for emptiness; pwdTwo must equal it exactly, with no trimming.
        if (!pwd.equals(binding.pwdTwo.getValue())) {
            showToast("兩次輸入的密碼不一致");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", inputCode);
        map.put("pwd", pwd);
        Api.config(this, "user/updPwd", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                finish();
                showToastSync(message);
            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, true, getString(R.string.submit_hint));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onTick and onFinish from writing to the button after the activity is
        // destroyed. timer is null if no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
    }
}

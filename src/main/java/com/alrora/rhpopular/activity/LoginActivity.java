/*
 * Phone-number login with an SMS code, also used to bind a phone when started with type "bind".
 * The code button checks the number, requests a code and starts a 60-second countdown that keeps
 * the button disabled. A successful code request sets the code field, and login refuses to post
 * until it is set. A successful login stores the token and its expiry, decodes the token, removes
 * the activation key and opens MainActivity in a fresh task.
 */
package com.alrora.rhpopular.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.google.gson.Gson;
import com.alrora.rhpopular.MainActivity;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityLoginBinding;
import com.alrora.rhpopular.entity.LoginResponse;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;

import java.util.HashMap;

/**
 * 登入页
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    /**
     * Stays "login" unless the extras give another value; only "bind" changes the texts.
     */
    private String type = "login";//类型
    /**
     * Does not hold the SMS code: it becomes "success" once getCode succeeds and serves only as a
     * flag that a code was requested.
     */
    private String code = "";//校验码
    private CountDownTimer countDownTimer;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // Bind mode relabels the title and button; the request path stays the same.
        if (type.equals("bind")) {
            binding.titleHint.setText(R.string.bing_mobile);
            binding.btnLogin.setText(R.string.bing);
        }
        binding.btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = binding.etMobile.getText().toString().trim();
                if (StringUtils.isEmpty(mobile)) {
                    showToast("請輸入手機號碼");
                } else if (!StringUtils.mobileValidate(mobile)) {
                    showToast("您的手機號格式不正確");
                } else {
                    getCode(mobile);
                    // 60000 ms in total with a tick every 1000 ms; the label shows whole seconds
                    // left, so 45300 ms shows 45.
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            binding.btnCode.setText((millisUntilFinished / 1000) + "秒");
                            // ... 每隔 1 秒，btnCode執行這裡的程式碼
                        }

                        @Override
                        public void onFinish() {
                            binding.btnCode.setText("重新獲取");
                            binding.btnCode.setEnabled(true);
                            // ... 倒數完成後，btnCode執行這裡的程式碼
                        }
                    };
                    // The countdown starts right after the request is sent, without waiting for
                    // its result, so it also runs when the request fails.
                    countDownTimer.start();
                    // Stays disabled until onFinish re-enables it, so this screen can request at
                    // most one code per minute.
                    binding.btnCode.setEnabled(false);
                }
            }
        });
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = binding.etMobile.getText().toString().trim();
                String authCode = binding.etCode.getText().toString().trim();
                // All validation happens inside login, not here.
                login(mobile, authCode);
            }
        });
        binding.agreementdtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", 3);
                bundle.putString("type", "agreementdtl");
                navigateToWithBundle(AboutActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when no code was ever requested; cancelling stops ticks from writing
        // to the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 获取校验码
     *
     * @param mobile 手机号码
     */
    private void getCode(String mobile) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        Api.config(LoginActivity.this, "login/getCode", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The reply body is ignored; only the non-empty flag matters.
                code = "success";
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, false);
    }

    /**
     * 登入事件
     *
     * @param mobile   手机号码
     * @param authCode 验证码
     */
    private void login(String mobile, String authCode) {
        // Checks run in this order: code requested, number present, number format, code entered;
        // only the first failing check shows a toast.
        if (StringUtils.isEmpty(code)) {
            showToast("暫未獲取驗證碼");
        } else if (StringUtils.isEmpty(mobile)) {
            showToast("請輸入手機號碼");
        } else if (!StringUtils.mobileValidate(mobile)) {
            showToast("您的手機號格式不正確");
        } else if (StringUtils.isEmpty(authCode)) {
            showToast("請輸入驗證碼");
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("code", authCode);
            Api.config(LoginActivity.this, "login/login", params).postRequest(new ApiCallback() {
                @Override
                public void onSuccess(String res, String msg) {
                    // The success body is parsed as LoginResponse JSON.
                    LoginResponse loginResponse = new Gson().fromJson(res, LoginResponse.class);
                    saveVal(R.string.key_token, loginResponse.getToken());
                    saveVal(R.string.key_exp, loginResponse.getExp().toString());
                    JWTUtils.decoded(loginResponse.getToken());
                    removeByKey(R.string.key_activate);
                    // NEW_TASK together with CLEAR_TASK empties the task first, so pressing back
                    // from MainActivity does not return to login.
                    navigateToWithFlag(MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }

                @Override
                public void onFail(String msg) {
                    showToastSync(msg);
                }

                @Override
                public void onFailure(Exception e) {
                    showToastSync(getString(R.string.network_anomaly));
                }
            });
        }
    }
}

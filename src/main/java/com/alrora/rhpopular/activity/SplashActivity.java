/*
 * Login screen that also runs app-wide startup. initData sets up the WeChat API, the
 * device-manager SDK, the sound and vibration flags and the nine-grid image loader, then routes on
 * any stored token. The user logs in by SMS code, password or WeChat. Each path sets the shared
 * type field and posts to its own endpoint, and all of them are answered by the single
 * apiCallback. That callback stores the id, token and expiry, then finishes into MainActivity,
 * switches the form to phone binding, or opens UserDetailsActivity through the main-looper
 * handler.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import cn.galvilio.icdevicemanager.ICDeviceManager;
import cn.galvilio.icdevicemanager.model.other.ICDeviceManagerConfig;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.alrora.rhpopular.MainActivity;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.app.AppStatusManager;
import com.alrora.rhpopular.databinding.ActivitySplashBinding;
import com.alrora.rhpopular.entity.LoginResponse;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.util.VibratorUtils;
import com.alrora.rhpopular.view.NineGridLayout;
import com.alrora.rhpopular.wxapi.WXApi;
import com.alrora.rhpopular.wxapi.WXEntryActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动/登录页
 */
public class SplashActivity extends BaseActivity<ActivitySplashBinding> {

    /**
     * Parallel to acOptions: a mobile number whose length sits at index i here selects the area
     * code at index i, so 11 digits gives +86 and 8 digits gives +852.
     */
    List<Integer> mobileAsAc = Arrays.asList(11, 8);
    List<String> acOptions = Arrays.asList("86", "852");

    private boolean isPwdLogin = false;
    private String mobile;
    private String pwd;
    /**
     * Set to "success" only when getCode's request succeeds, and login refuses a code login while
     * it is still empty. The local code variables in login and the click handler shadow it.
     */
    private String code = "";
    /**
     * Records which login path sent the last request, so the shared apiCallback knows how to
     * finish; it is set just before each request.
     */
    private String type = "code";
    /**
     * Kept as a field so onDestroy can cancel it; each click on the code button replaces it with a
     * new one.
     */
    private CountDownTimer timer;

    /**
     * 获取验证码
     */
    private void getCode(String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // Uses its own callback rather than apiCallback, so a success only marks code and never
        // triggers navigation.
        Api.config(SplashActivity.this, "login/getCode", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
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

    @Override
    protected void initView() {
        binding.ac.setOnClickListener(view -> {
            // Drops the leading "+" to find the shown code among acOptions; an unknown value
            // starts the picker at index 0 ("86").
            int i = acOptions.indexOf(binding.ac.getText().toString().substring(1));
            if (i < 0) {
                i = 0;
            }
            // The chosen index maps straight back into acOptions and is shown with a "+" prefix.
            OptionsPickerView build = new OptionsPickerBuilder(mContext, (OnOptionsSelectListener) (options1, option2, options3, v) -> binding.ac.setText("+" + acOptions.get(options1)))
                    .setSubmitColor(getColor(R.color.main))
                    .setCancelColor(getColor(R.color.hint))
                    .setLineSpacingMultiplier(3)
                    .setSelectOptions(i)
                    .build();
            build.setPicker(acOptions);
            build.show();
        });
        // 获取验证码
        binding.btnCode.setOnClickListener(v -> {
            String mobile = binding.etMobile.getText().toString().trim();
            if (StringUtils.isEmpty(mobile)) {
                showToast(getString(R.string.mobile_hint));
                return;
            }
            if (!StringUtils.mobileValidate(mobile)) {
                showToast("您的手機號格式不正確");
                return;
            }
            // Fills in the area code from the number's length; any other length leaves the current
            // choice unchanged.
            if (mobileAsAc.indexOf(mobile.length()) >= 0) {
                binding.ac.setText("+" + acOptions.get(mobileAsAc.indexOf(mobile.length())));
            }
            // The request is sent before the countdown starts, and the countdown runs whether or
            // not the request succeeds.
            getCode(mobile);
            // Sixty one-second ticks; integer division means 42500 ms remaining shows "42秒". The
            // button is disabled right after start, and only onFinish enables it again.
            timer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    binding.btnCode.setText((millisUntilFinished / 1000) + "秒");
                }

                @Override
                public void onFinish() {
                    binding.btnCode.setText("重新獲取");
                    binding.btnCode.setEnabled(true);
                }
            };
            timer.start();
            binding.btnCode.setEnabled(false);
        });
        // 登录
        binding.btnLogin.setOnClickListener(view -> {
            // Stored in the field because login and accountLogin read mobile from there rather
            // than from a parameter.
            mobile = binding.etMobile.getText().toString().trim();
            if (StringUtils.isEmpty(mobile)) {
                showToast(getString(R.string.mobile_hint));
                return;
            }
            if (!StringUtils.mobileValidate(mobile)) {
                showToast("您的手機號格式不正確");
                return;
            }
            if (isPwdLogin) {
                pwd = binding.etPwd.getText().toString().trim();
                accountLogin();
            } else {
                String code = binding.etCode.getText().toString().trim();
                login(code);
            }
        });
        // 密码 / 验证码登录 切换
        binding.hint.setOnClickListener(view -> {
            // The hint's current text decides the direction: if it shows the password-login label,
            // the form switches to password mode and relabels the hint for code login; otherwise
            // it switches back.
            if (binding.hint.getText().toString().equals(getString(R.string.pwd_login))) {
                isPwdLogin = true;
                binding.etPwd.setVisibility(View.VISIBLE);
                binding.code.setVisibility(View.GONE);
                binding.hint.setText(getString(R.string.veri_code_login));
            } else {
                isPwdLogin = false;
                binding.etPwd.setVisibility(View.GONE);
                binding.code.setVisibility(View.VISIBLE);
                binding.hint.setText(getString(R.string.pwd_login));
            }
        });
        binding.agreementdtl.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("id", 3);
            bundle.putString("type", "agreementdtl");
            navigateToWithBundle(AboutActivity.class, bundle);
        });
        // 微信登录
        binding.btnWechat.setOnClickListener(view -> {
            // A false return from sendAuth is reported as WeChat not installed; the auth code
            // itself arrives later through WXEntryActivity.code and is picked up in onResume.
            if (!WXApi.sendAuth(getIntent())) {
                showToast("您的設備尚未安裝微信，請安裝後再登錄");
            }
        });
    }

    @Override
    protected void initData() {
        WXApi.init(mContext);
        ICDeviceManagerConfig config = new ICDeviceManagerConfig();
        config.setContext(mContext);
        //初始化SDK
        ICDeviceManager.shared().initMgrWithConfig(config);
        // 获取铃声震动开关
        VibratorUtils.SOUND = Boolean.parseBoolean(findByKey(R.string.key_sound));
        VibratorUtils.SHOCKS = Boolean.parseBoolean(findByKey(R.string.key_shocks));

        //初始化九宫格图片加载
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default);
        NineGridLayout.setImageLoader((context, imageView, url) -> Glide.with(context).load(url).apply(options).into(imageView));


        // When JWTUtils.isExpired() reports true, the stored activate value chooses the next step:
        // "bind" goes to phone binding, "not" goes to the user-details screen, and anything else
        // goes straight to MainActivity. When it reports false, the token and type keys are
        // removed and the login form stays.
        if (!StringUtils.isEmpty(findByKey(R.string.key_token))) {
            JWTUtils.decoded(findByKey(R.string.key_token));
            if (JWTUtils.isExpired() && findByKey(R.string.key_activate).equals("bind")) {
                initBing();
            } else if (JWTUtils.isExpired() && findByKey(R.string.key_activate).equals("not")) {
                handler.sendEmptyMessage(1);
            } else if (JWTUtils.isExpired()) {
                defaultLogin();
            } else {
                removeByKey(R.string.key_token);
                removeByKey(R.string.key_type);
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared after use so a later resume does not send the same WeChat code again.
        if (WXEntryActivity.code != null) {
            wxLogin(WXEntryActivity.code);
            WXEntryActivity.code = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing into the binding after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 初始化绑定手机
     */
    private void initBing() {
        // Repurposes the login form for binding a phone: the title and button text change, and the
        // mode switch and iconBox are hidden.
        binding.titleHint.setText(R.string.bing_mobile);
        binding.btnLogin.setText(R.string.bing);
        binding.hint.setVisibility(View.GONE);
        binding.iconBox.setVisibility(View.GONE);
    }

    private void defaultLogin() {
        // finish removes this screen, so going back from MainActivity does not return to login.
        navigateTo(MainActivity.class);
        finish();
    }

    /**
     * 验证码登录
     */
    private void login(String code) {
        // this.code is the field set by getCode, while the parameter code is what the user typed.
        if (StringUtils.isEmpty(this.code)) {
            showToast("暫未獲取驗證碼");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            showToast("請輸入驗證碼");
            return;
        }
        type = "code";
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        Api.config(this, "login/login", map).postRequest(apiCallback, true, getString(R.string.loginin));
    }

    /**
     * 密码登录
     */
    private void accountLogin() {
        if (StringUtils.isEmpty(pwd)) {
            showToast("請輸入密碼");
            return;
        }
        type = "pwd";
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("pwd", pwd);
        Api.config(this, "login/accountLogin", map).postRequest(apiCallback, true, getString(R.string.loginin));
    }

    /**
     * 微信登录
     */
    private void wxLogin(String code) {
        type = "wx";
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        Api.config(this, "login/getLogin", map).postRequest(apiCallback, true, getString(R.string.loginin));
    }

    /**
     * Shared by all three login requests; the type field tells which one is being answered.
     */
    private ApiCallback apiCallback = new ApiCallback() {
        @Override
        public void onSuccess(String res, String message) {
            Gson gson = new Gson();
            LoginResponse response = gson.fromJson(res, LoginResponse.class);
            saveVal(R.string.key_sdk_app_id, response.getId().toString());
            saveVal(R.string.key_token, response.getToken());
            saveVal(R.string.key_exp, response.getExp().toString());
            JWTUtils.decoded(response.getToken());
            // An inactive account of type "not" is sent to the user-details screen, whatever the
            // login path.
            if (!response.getActivate() && response.getType().equals("not")) {
                saveVal(R.string.key_activate, response.getType());
                handler.sendEmptyMessage(1);
            } else {
                // Code login clears any saved activate value, and password login saves the server
                // message under key_type. A WeChat login for an inactive "bind" account switches
                // to phone binding and returns without navigating. Every other case ends in
                // MainActivity.
                switch (type) {
                    case "code":
                        removeByKey(R.string.key_activate);
                        break;
                    case "pwd":
                        saveVal(R.string.key_type, message);
                        break;
                    case "wx":
                        if (!response.getActivate() && response.getType().equals("bind")) {
                            saveVal(R.string.key_activate, response.getType());
                            handler.sendEmptyMessage(0);
                            return;
                        }
                        break;
                    default:
                        break;
                }
                defaultLogin();
            }
        }

        @Override
        public void onFail(String message) {
            showToastSync(message);
        }

        @Override
        public void onFailure(Exception e) {
            showToastSync(getString(R.string.network_anomaly));
        }
    };

    @Override
    protected void validateAppStatus() {
        AppStatusManager.getInstance().setAppStatus(1);
    }

    /**
     * Screen changes requested from initData and apiCallback go through this main-looper handler:
     * 0 switches to phone binding, and 1 opens UserDetailsActivity with main=true and closes this
     * screen.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initBing();
                    break;
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("main", true);
                    navigateToWithBundle(UserDetailsActivity.class, bundle);
                    finish();
                    break;
                default:
                    break;
            }

        }
    };
}

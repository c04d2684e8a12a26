/*
 * Loads one ECG record by id from the server and shows the user's details with the record's time,
 * heart rate, result and waveform. initData reads the id and calls getInfo. The getInfo callback
 * parses both JSON strings and posts message 0 to a main-looper handler, and setDataView then
 * fills the views on the main thread.
 */
package com.alrora.rhpopular.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityEcgDetailsBinding;
import com.alrora.rhpopular.entity.EcgEntity;
import com.alrora.rhpopular.entity.UserEntity;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;

import java.util.HashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 心电检测详情
 */
public class EcgDetailsActivity extends BaseActivity<ActivityEcgDetailsBinding> {

    private UserEntity user;
    private EcgEntity info;
    private int id;

    @Override
    protected void initData() {
        // The id extra selects which record getInfo requests; if the key is absent, getInt returns
        // 0.
        id = getIntent().getExtras().getInt("id");

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        getInfo();
    }

    /**
     * Because the handler runs on the main looper, the network callback can hand off to view
     * updates no matter which thread it runs on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setDataView();
                    break;
            }
        }
    };

    private void setDataView() {
        // Nothing is shown until the record has been parsed.
        if(info == null) return;
        binding.fullname.setText(user.getFullname());
        binding.sex.setText(user.getSexCn());
        binding.birthday.setText(user.getBirthday());
        binding.stature.setText(String.valueOf(user.getStature()));
        binding.weight.setText(StringUtils.convertByPattern(user.getWeight().doubleValue()));

        binding.time.setText(info.getTime());
        binding.hr.setText(String.valueOf(info.getHr()));
        binding.result.setText(info.getResultCn());

        // The value field is a comma-separated list of integers. For example, "512,530,498"
        // becomes [512, 530, 498] for the waveform view.
        binding.drawRunable.setData(Stream.of(info.getValue().split(",")).map(i -> Integer.parseInt(i)).collect(Collectors.toList()));
    }

    private void getInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);

        Api.config(mContext, "ecg/info", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The second callback string carries the user JSON and the first carries the
                // record JSON. Both are set before the handler message, so setDataView sees them
                // together.
                user = new Gson().fromJson(msg, UserEntity.class);
                info = new Gson().fromJson(res, EcgEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                // Server-side failures show the returned message, while exceptions show a generic
                // network error.
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }

        }, true, getString(R.string.loading));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

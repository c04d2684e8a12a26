/*
 * Shows one question item handed over by the list screen, with its icon, name, sum and
 * description. It then asks the server for a fresher sum and a total count. The reply updates the
 * fields, and a main-looper handler copies them into the views. The start button moves on to the
 * question screen only when the user has a uid.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityMmptDetailsBinding;
import com.alrora.rhpopular.entity.MmptEntity;
import com.alrora.rhpopular.entity.MmptQuesResponse;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class MmptDetailsActivity extends BaseActivity<ActivityMmptDetailsBinding> {

    private String title;
    private MmptEntity info;
    private int total = 0;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // The extras are read without a null check, so this screen needs "title" and a serialized
        // MmptEntity under "data", as MmptActivity sends them.
        title = bundle.getString("title");
        info = (MmptEntity) bundle.getSerializable("data");
        if (!StringUtils.isEmpty(title)) binding.titleBar.setTitle(title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        if (!StringUtils.isEmpty(info.getImgurl()))
            Picasso.with(mContext).load(info.getImgurl()).into(binding.icon);
        binding.name.setText(info.getName());
        binding.sum.setText(info.getSum() + "");
        binding.desc.setText(info.getDesc());
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty uid stops navigation and shows a toast instead.
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }
                Bundle b = new Bundle();
                b.putString("title", title);
                b.putInt("id", info.getId());
                b.putString("name", info.getName());
                b.putString("icon", info.getImgurl());
                // The key is put only when sexcheck is non-null, so when it is unknown the key is
                // simply absent from the bundle.
                if (info.getSexcheck() != null) {
                    b.putBoolean("sexcheck", info.getSexcheck());
                }
                navigateToWithBundle(MmptQuesActivity.class, b);
            }
        });

        getInfo();
    }

    private void getInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "no");
        map.put("id", info.getId());
        Api.config(this, "mmpt_question/info", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                MmptQuesResponse entity = new Gson().fromJson(res, MmptQuesResponse.class);
                // Each value is taken only when present: a null sum keeps the value passed in, and
                // a null total leaves total at 0.
                if (entity.getSum() != null)
                    info.setSum(entity.getSum());
                if (entity.getTotal() != null)
                    total = entity.getTotal();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The sum is read back from info, so it shows the server value when one came
                    // and the original one otherwise.
                    binding.sum.setText(info.getSum() + "");
                    binding.subject.setText(total + "");
                    break;
            }
        }
    };
}

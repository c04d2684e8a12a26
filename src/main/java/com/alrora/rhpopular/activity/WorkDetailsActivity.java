/*
 * Shows one saved work record read-only, reusing the add screen's layout: the person picker is
 * hidden, a message button is shown, and the row adapter is disabled. getInfo loads the record by
 * the id passed in the extras, replaces info, and signals the main-looper handler, which fills the
 * header fields and hands the rows to the adapter. The message button opens a one-to-one chat with
 * the record's service person once the record has loaded.
 */
package com.alrora.rhpopular.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.WorkDataAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityWorkAddBinding;
import com.alrora.rhpopular.entity.WorkEntity;
import com.alrora.rhpopular.service.IMService;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;

import java.util.HashMap;

public class WorkDetailsActivity extends BaseActivity<ActivityWorkAddBinding> {

    private WorkDataAdapter adapter;
    private WorkEntity info = new WorkEntity();
    private String title ;
    private int id;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Extras are read without a null check, so callers must start this screen with a bundle; a
        // missing id falls back to 0.
        id = bundle.getInt("id", 0);
        title = bundle.getString("title");
        // An empty title keeps whatever title the layout sets.
        if (!StringUtils.isEmpty(title)) {
            binding.titleBar.setTitle(title);
        }

        //左侧按钮点击事件
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.friendAdd.setVisibility(View.GONE);
        binding.news.setVisibility(View.VISIBLE);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new WorkDataAdapter(this);
        adapter.setDisable(true);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(false);

        binding.news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until getInfo succeeds, info is a blank WorkEntity, so an empty fullname makes
                // the button do nothing.
                if (StringUtils.isEmpty(info.getFullname())) return;

                // The chat target is derived from the service person's did through
                // JWTUtils.createUserid.
                String userID = JWTUtils.createUserid(String.valueOf(info.getDid()));
                IMService.startC2C(mContext, userID);
            }
        });

        getInfo();

    }

    private void setViewData() {
        binding.fullname.setText(info.getFullname());
        binding.doctorname.setText(info.getDoctorname());
        binding.date.setText(info.getDate());

        // Status is shown only when publishuid is null; status 1 uses the main color, 3 the hint
        // color, and any other value keeps the default color.
        if (info.getPublishuid() == null) {
            binding.status.setText(info.getStatusCn());

            if (info.getStatus() == 1) {
                binding.status.setTextColor(getColor( R.color.main));
            } else if (info.getStatus() == 3) {
                binding.status.setTextColor(getColor(R.color.hint));
            }

            binding.status.setVisibility(View.VISIBLE);
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                setViewData();
                adapter.setDatas(info.getData());
            }
        }
    };


    private void getInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id",  id);
        Api.config(this, "work/info", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // An empty response leaves the blank info and UI untouched.
                if (StringUtils.isEmpty(res)) return;
                // The whole entity is replaced, so fields set on the earlier instance are
                // discarded.
                info = new Gson().fromJson(res, WorkEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

}

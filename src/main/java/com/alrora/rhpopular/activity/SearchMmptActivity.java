/*
 * Searches content items by keyword within one area type, lists the matches, and opens the details
 * page for a tapped item. Each change of the query box stores the trimmed text. Empty text hides
 * the clear button and empties the list; other text calls search. The reply callback replaces
 * datas with the parsed list and posts what 0 to a main-looper handler, which passes datas to the
 * adapter. The title and area type come from the launching intent and are reused for every search
 * and every detail page.
 */
package com.alrora.rhpopular.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MmptAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivitySearchBinding;
import com.alrora.rhpopular.entity.MmptEntity;
import com.alrora.rhpopular.entity.MmptResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StatusBarUtils;
import com.alrora.rhpopular.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索-内容
 */
public class SearchMmptActivity extends BaseActivity<ActivitySearchBinding> {
    /**
     * Starts at 1 and keeps that value when the intent carries no area_type extra.
     */
    private int areaType = 1;
    private String title, query;

    private MmptAdapter adapter;

    private List<MmptEntity> datas = new ArrayList<>();

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBar(this, R.color.grey, true);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // The extras are read without a null check, so this screen is opened with a bundle. title
        // is not shown here; it is only passed on to the details page.
        title = bundle.getString("title");
        areaType = bundle.getInt("area_type", areaType);

        binding.query.setHint(getString(R.string.please_enter_keyword));
        binding.query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                query = s.toString().trim();
                if (StringUtils.isEmpty(query)) {
                    binding.delete.setVisibility(View.GONE);
                    datas.clear();
                    adapter.setDatas(datas);
                } else {
                    binding.delete.setVisibility(View.VISIBLE);
                    // There is no type switch here, so each non-empty text goes straight to
                    // search.
                    search();
                }
            }
        });

        binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.query.setText("");
            }
        });

        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //初始化recyclerview
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        binding.recycler.setLayoutManager(manager);
        //单独绑定
        adapter = new MmptAdapter(mContext);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                // The tapped entity is passed whole through a Serializable cast, so MmptEntity
                // must implement Serializable or the cast throws ClassCastException.
                bundle.putSerializable("data", (Serializable) datas.get(position));
                navigateToWithBundle(MmptDetailsActivity.class, bundle);
            }
        });

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // This screen only ever sends what 0, and only after a successful reply.
            if (msg.what == 0) {
                adapter.setDatas(datas);
            }
        }
    };

    /**
     * 搜索
     */
    private void search() {
        Map<String, Object> map = new HashMap<>();
        // The keyword goes in name, results are filtered by area_type, and the reply is capped at
        // 100 items.
        map.put("name", query);
        map.put("area_type", areaType);
        map.put("limit", 100);

        Api.config(this, "mmpt_question/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                MmptResponse response = new Gson().fromJson(res, MmptResponse.class);
                // Replacing datas keeps the adapter and the click listener on the same items once
                // the handler runs.
                datas = response.getData();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String res) {

            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }

        });
    }

}

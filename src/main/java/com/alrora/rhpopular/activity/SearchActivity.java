/*
 * Searches doctors by name as the user types, lists the matches, and opens a doctor's page when
 * one is tapped. Each text change stores the trimmed text in query. Empty text hides the clear
 * button and empties the list; other text calls searchDoctor. The reply is parsed into datas in
 * the network callback, which then posts what 0 to a main-looper handler that hands datas to the
 * adapter, so the list view is only updated on the main thread.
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
import com.alrora.rhpopular.adapter.FindDoctorAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivitySearchBinding;
import com.alrora.rhpopular.entity.DoctorEntity;
import com.alrora.rhpopular.entity.DoctorResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StatusBarUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.tencent.imsdk.v2.V2TIMFriendSearchParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity<ActivitySearchBinding> {
    V2TIMFriendSearchParam searchParam = new V2TIMFriendSearchParam();
    /**
     * type comes from the launching intent's extras and feeds the switch in afterTextChanged.
     * query holds the latest trimmed text and is read both by searchDoctor and by its reply
     * callback.
     */
    private String type, query;

    private FindDoctorAdapter adapter;

    private List<DoctorEntity> datas = new ArrayList<>();

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBar(this, R.color.grey, true);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }

        binding.query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input such as "  " count as empty.
                query = s.toString().trim();
                if (StringUtils.isEmpty(query)) {
                    binding.delete.setVisibility(View.GONE);
                    // The list is emptied in place and shown at once. A reply still in flight for
                    // older text is then dropped in onSuccess, because the text it captured no
                    // longer equals query.
                    datas.clear();
                    adapter.setDatas(datas);
                } else {
                    binding.delete.setVisibility(View.VISIBLE);
                    // The only branch is default, so the value of type does not change which
                    // search runs.
                    switch (type) {
                        default:
                            searchDoctor();
                            break;
                    }
                }
            }
        });

        binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button and clears
                // the list.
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
        adapter = new FindDoctorAdapter(mContext);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The position indexes datas, the same list last handed to the adapter. The
                // doctor's user id and full name go to DoctorActivity as id and title.
                bundle.putInt("id", datas.get(position).getUserId());
                bundle.putString("title", datas.get(position).getFullname());
                navigateToWithBundle(DoctorActivity.class, bundle);
            }
        });

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only what 0, sent after a successful reply, refreshes the list; the code 1 sent on
            // failures arrives here but changes nothing.
            if (msg.what == 0) {
                adapter.setDatas(datas);
            }
        }
    };

    /**
     * 搜索医生
     */
    private void searchDoctor() {
        Map<String, Object> map = new HashMap<>();
        // The doctor/index endpoint is asked for up to 100 doctors whose fullname matches the
        // current text.
        map.put("fullname", query);
        map.put("limit", 100);
        // The text is copied into a final local so the callback can compare it with query when the
        // reply arrives. For example, typing "li" then "lin" sends two requests, and a late reply
        // for "li" is discarded because query is then "lin".
        final String requestQuery = query;

        Api.config(mContext, "doctor/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // A reply for text that is no longer in the box is ignored.
                if (!requestQuery.equals(query)) {
                    return;
                }
                DoctorResponse response = new Gson().fromJson(res, DoctorResponse.class);
                // datas is replaced rather than filled, so the adapter and the click listener
                // switch to the new list together once the handler runs.
                datas = response.getData();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String res) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                // Only a network exception shows the network-error toast; a server-reported
                // failure (onFail) shows nothing.
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
}

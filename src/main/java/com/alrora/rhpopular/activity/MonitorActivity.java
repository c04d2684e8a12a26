/*
 * Loads monitor entries with one request when the screen opens and shows them in a vertical list.
 * The callback stores the reply in datas and posts code 0. The main-looper handler then toggles
 * the empty view and hands datas to the adapter. There is no paging or refresh after the first
 * load.
 */
package com.alrora.rhpopular.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MonitorAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityMonitorBinding;
import com.alrora.rhpopular.entity.MonitorEntity;
import com.alrora.rhpopular.entity.MonitorResponse;
import com.alrora.rhpopular.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MonitorActivity extends BaseActivity<ActivityMonitorBinding> {

    private List<MonitorEntity> datas = new ArrayList<>();
    private MonitorAdapter adapter;

    @Override
    protected void initData() {
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new MonitorAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        getList();
    }

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        // A single request capped at 200 entries; entries beyond that are never requested.
        map.put("limit", 200);
        Api.config(this, "monitor/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                MonitorResponse entity = new Gson().fromJson(res, MonitorResponse.class);
                // The list is replaced whole rather than appended, so the handler always shows
                // exactly the last reply.
                datas = entity.getData();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }

            @Override
            public void onFail(String msg) {
                // A server-side failure shows the server's own message, while a network exception
                // shows the generic one.
                showToastSync(msg);
            }
        });
    }

    private void isRefresh() {
        // The empty view is visible only when there are no entries: 0 entries shows it, and 3
        // entries hides it.
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Visibility and adapter contents come from the same datas, so they cannot
                    // disagree after this message.
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
            }
        }
    };
}

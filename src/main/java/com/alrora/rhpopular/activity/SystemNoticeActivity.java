/*
 * Shows the user's notifications from "publics/notify" as a paged list of 20 per page, with
 * pull-to-refresh and load-more, and opens a matching screen when a notice is tapped. The refresh
 * listeners and the request callback share isRef and pageNum. A refresh sets page 1 and replaces
 * datas, a load-more raises the page and appends, and a failed load-more steps the page back. Each
 * result posts message 0 to the main-thread handler to end the spinner and push datas into the
 * adapter, or message 1 only to end the spinner.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.NotifyAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivitySystemNoticeBinding;
import com.alrora.rhpopular.entity.NotifyEntity;
import com.alrora.rhpopular.entity.NotifyResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.SpacesItemDecoration;
import com.alrora.rhpopular.view.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemNoticeActivity extends BaseActivity<ActivitySystemNoticeBinding> {

    /**
     * True while the running request is a refresh; it decides replace versus append and which
     * indicator isRefresh closes.
     */
    private boolean isRef = true;
    private String title;
    private int pageNum = 1;
    private int id;
    /**
     * The list the click handler indexes by position; the adapter receives it through setDatas on
     * message 0.
     */
    private List<NotifyEntity> datas = new ArrayList<>();
    private NotifyAdapter adapter;

    // 0: 刷新完成并更新列表；1: 仅结束刷新状态
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    isRefresh();
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getInt("id");
            title = extras.getString("title");
            binding.titleBar.setTitle(title);
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            /**
             * 左边键点击事件
             */
            @Override
            public void onItemClick() {
                finish();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new SpacesItemDecoration(15));

        adapter = new NotifyAdapter(mContext);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position maps into datas, which matches the adapter's rows once message 0 has
                // been handled.
                NotifyEntity item = datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("title", item.getTypeCn());
                if (item.getTid() != null) {
                    bundle.putInt("id", item.getTid());
                }
                // Types "up" and "work" need a tid and open detail screens, "upd" is routed
                // through updType, "order" opens OrderActivity with status "20" and type 0, and
                // any other type does nothing.
                switch (item.getType()) {
                    case "up":
                        if (item.getTid() == null) {
                            return;
                        }
                        navigateToWithBundle(FollowUpDetailsActivity.class, bundle);
                        break;
                    case "work":
                        if (item.getTid() == null) {
                            return;
                        }
                        navigateToWithBundle(WorkDetailsActivity.class, bundle);
                        break;
                    case "upd":
                        updType(item);
                        break;
                    case "order":
                        bundle.putString("status", "20");
                        bundle.putInt("type", 0);
                        navigateToWithBundle(OrderActivity.class, bundle);
                        break;
                }
            }
        });

        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRef = false;
                pageNum += 1;
                getList();
            }
        });

        getList();
    }

    /**
     * 點進編輯
     */
    private void updType(NotifyEntity item) {
        if (item.getTid() == null) {
            return;
        }

        // Example: a desc of "Notice [A-B-Record] changed" gives "A-B-Record" between the brackets
        // and "Record" after the last dash; with no dash, lastIndexOf gives -1 and the whole
        // bracket text is used.
        String desc = item.getDesc();
        String substring = desc.substring(desc.indexOf("[") + 1, desc.indexOf("]"));
        String lastTitle = substring.substring(substring.lastIndexOf("-") + 1);
        if (StringUtils.isEmpty(lastTitle)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", lastTitle);
        // Only these tids open a screen; any other tid leaves the tap without effect.
        switch (item.getTid()) {
            case 3103102:
                bundle.putInt("type", 1);
                navigateToWithBundle(MedicalFileActivity.class, bundle);
                break;
            case 3104100:
            case 3104101:
            case 3104102:
            case 3104103:
                // The four consecutive tids map onto types 2 to 5, e.g. 3104102 - 3104100 + 2 = 4.
                bundle.putInt("type", item.getTid() - 3104100 + 2);
                navigateToWithBundle(MedicalFileActivity.class, bundle);
                break;
            case 3105:
                bundle.putInt("type", 5);
                navigateToWithBundle(PsyFileActivity.class, bundle);
                break;
        }
    }

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("limit", 20);
        Api.config(mContext, "publics/notify", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Gson gson = new Gson();
                NotifyResponse response = gson.fromJson(res, NotifyResponse.class);
                // This local list shadows the field, so the emptiness check below looks at the new
                // page only.
                List<NotifyEntity> datas = response.getData();
                if (isRef) {
                    // A refresh swaps in the new page's list object; a load-more appends it to the
                    // existing one.
                    SystemNoticeActivity.this.datas = datas;
                } else {
                    SystemNoticeActivity.this.datas.addAll(datas);
                }
                handler.sendEmptyMessage(0);
                // An empty first page shows R.string.pitera, while an empty later page shows
                // R.string.no_more.
                if (datas.size() == 0) {
                    if (isRef) {
                        showToastSync(getString(R.string.pitera));
                    } else {
                        showToastSync(getString(R.string.no_more));
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure the list stays as it was; a load-more page is stepped back.
                if (!isRef) pageNum--;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                // Stepping back means the next load-more asks for the same page again.
                if (!isRef) pageNum--;
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Closes whichever indicator the last request started, based on isRef.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }
}

/*
 * Shows the user's own warning articles as a paged list, filtered by a two-tab level selector,
 * with pull-to-refresh and load-more. The tab, refresh and load-more listeners set the shared
 * state isRef, pageNum and level first, then call getList, which requests one page of 20. The
 * request callbacks update datas or roll back pageNum and post a message to a main-looper handler.
 * The handler closes the matching spinner and, on success, hands datas to the adapter.
 */
package com.alrora.rhpopular.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.EarlyWarningAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentMyWarningBinding;
import com.alrora.rhpopular.entity.ArticleEntity;
import com.alrora.rhpopular.entity.ArticleResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的预警
 */

public class MyWarningFragment extends BaseFragment<FragmentMyWarningBinding> {

    // 是否刷新
    private boolean isRef = true;
    // 当前页数
    private int pageNum = 1;
    // 预警级别
    private int level = 1;
    /**
     * Tab titles from resources; tab 0 means level 2 and every other tab means level 1.
     */
    private String[] mTab;
    /**
     * Currently shown articles: replaced by the first page and extended by later pages.
     */
    private List<ArticleEntity> datas = new ArrayList<>();
    private EarlyWarningAdapter adapter;

    public static MyWarningFragment newInstance() {
        return new MyWarningFragment();
    }

    @Override
    protected void initData() {
        mTab = getResources().getStringArray(R.array.early_warning_tab);
        binding.tabSegment.setTabData(mTab);
        // The default level 1 selects tab 1, matching the mapping used in onTabSelect.
        binding.tabSegment.setCurrentTab(level == 1 ? 1 : 0);
        binding.tabSegment.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs restarts at page 1 and replaces the list, for example tab 0
                // requests level 2, page 1.
                level = (position == 0) ? 2 : 1;
                isRef = true;
                pageNum = 1;
                getList();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        binding.recycler.setLayoutManager(manager);
        adapter = new EarlyWarningAdapter(getContext());
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);

        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRef = false;
                // The page is advanced before the request; both failure callbacks decrement it
                // again so the same page is retried.
                pageNum ++;
                getList();
            }
        });
        // Initial load runs with level 1, page 1, in replace mode.
        getList();
    }

    private void getList() {
        // Query for one page: type "my", the selected level, the page number and a limit of 20.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", "my");
        map.put("level", level);
        map.put("page", pageNum);
        map.put("limit", 20);

        Api.config(getContext(), "publics/warning", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                List<ArticleEntity> data = new Gson().fromJson(res, ArticleResponse.class).getData();

                if (isRef) {
                    // In replace mode the parsed list object itself becomes datas, and later pages
                    // are appended to it.
                    datas = data;
                } else {
                    datas.addAll(data);
                }

                // The handler is sent message 0, and the spinner is closed and the adapter updated
                // on the main looper.
                handler.sendEmptyMessage(0);
                // An empty extra page only shows a toast; pageNum is not rolled back, so after an
                // empty page 3 the next load-more requests page 4.
                if (data.size() == 0 && !isRef) {
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String res) {
                // On either kind of failure the shown data is kept, a failed load-more page is
                // requested again next time, and the spinner is closed.
                if (!isRef) pageNum--;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                // Same rollback and spinner close as onFail, plus a network error toast.
                if (!isRef) pageNum--;
                handler.sendEmptyMessage(1);
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    /**
     * Message 0 closes the spinner and pushes datas to the adapter; message 1 only closes the
     * spinner.
     */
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

    /**
     * Closes the indicator that matches isRef as it is when the message is handled.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }
}

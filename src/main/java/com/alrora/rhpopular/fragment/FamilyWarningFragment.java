/*
 * Lists warning articles from the "publics/warning" endpoint, filtered by a level chosen with a
 * tab control, with pull-to-refresh and load-more. Tab 0 maps to level 2 and any other tab to
 * level 1. The tab, refresh and load-more listeners each set isRef, pageNum and, for tabs, level
 * before calling getList. The callback replaces or appends datas and posts to a main-looper
 * Handler that ends the animation and updates the adapter.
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
import com.alrora.rhpopular.databinding.FragmentFamilyWarningBinding;
import com.alrora.rhpopular.entity.ArticleEntity;
import com.alrora.rhpopular.entity.ArticleResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FamilyWarningFragment extends BaseFragment<FragmentFamilyWarningBinding> {

    private String[] mTab;
    private EarlyWarningAdapter adapter;

    /**
     * When true, the next result replaces the list; when false, it is appended for load-more.
     */
    private boolean isRef = true; // 是否刷新
    private int pageNum = 1;
    /**
     * Sent as "level" with each request; it starts at 1, which is why the initial selected tab is
     * 1.
     */
    private int level = 1;
    private List<ArticleEntity> datas = new ArrayList<>();


    /**
      * 初始化
      */
    public static FamilyWarningFragment newInstance() {
        return new FamilyWarningFragment();
    }

    @Override
    protected void initData() {
        mTab = getResources().getStringArray(R.array.early_warning_tab);

        // 标签切换
        binding.tabSegment.setTabData(mTab);
        // Selects the tab that matches level: level 1 gives tab 1, and any other level gives tab
        // 0.
        binding.tabSegment.setCurrentTab(level != 1 ? 0 : 1);
        binding.tabSegment.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs changes the filter and restarts at page one, so articles from the
                // old level are replaced.
                level = position == 0 ? 2 : 1;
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
                // The page is raised before the request; handler case 1 lowers it again if the
                // request fails.
                pageNum++;
                getList();
            }
        });

        // First load, using level 1 and page 1.
        getList();


    }

    /**
      * 获取列表
      */
    private void getList() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("level", level);
        map.put("page", pageNum);
        // Pages hold 20 articles each.
        map.put("limit", 20);
        Api.config(getContext(), "publics/warning", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Gson gson = new Gson();
                ArticleResponse response = gson.fromJson(res, ArticleResponse.class);
                List<ArticleEntity> data = response.getData();
                // A refresh or tab switch replaces datas; a load-more appends to it.
                if (isRef)
                    datas = data;
                else
                    datas.addAll(data);
                handler.sendEmptyMessage(0);
                // An empty page during load-more shows the no-more toast, while the list stays as
                // it was.
                if (data.size() == 0 && !isRef)
                    showToastSync(getString(R.string.no_more));
            }

            @Override
            public void onFail(String msg) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    /**
     * Bound to the main looper, so view and adapter updates run on the UI thread.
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
                    // Rolls back a failed load-more so the same page is requested next time.
                    if (!isRef)
                        pageNum--;
                    isRefresh();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Ends the pull-down animation after a refresh, or the load-more animation otherwise.
     */
    private void isRefresh() {
        if (isRef)
            binding.refresh.finishRefresh(true);
        else
            binding.refresh.finishLoadMore(true);
    }

}

/*
 * Shows a paged list of menu entries from "article/getConfig" together with a banner that is
 * supplied from outside through setBannerData. Refresh and load-more set isRef and pageNum and
 * then call getList. The response replaces or extends datas and posts message 0 to the main-thread
 * handler, which ends the indicator, updates the adapter and toggles the empty view. Tapping an
 * entry opens ArticleActivity with that entry's id and name. The banner can arrive before or after
 * the view exists, so initData applies a banner that is already stored and handler case 3 applies
 * a later one only when binding is present.
 */
package com.alrora.rhpopular.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.AboutActivity;
import com.alrora.rhpopular.activity.ArticleActivity;
import com.alrora.rhpopular.adapter.MenuAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentMyDoctorBinding;
import com.alrora.rhpopular.entity.BannerEntity;
import com.alrora.rhpopular.entity.MenuEntity;
import com.alrora.rhpopular.entity.MenuResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KnowledgeFragment extends BaseFragment<FragmentMyDoctorBinding> {

    private MenuAdapter adapter;
    /**
     * Set only by setBannerData; it stays null until a caller provides it.
     */
    private List<BannerEntity> banner;
    private boolean isRef = true;//是否刷新
    private int pageNum = 1;//页数
    private List<MenuEntity> datas = new ArrayList<MenuEntity>();


    public static KnowledgeFragment newInstance() {
        return new KnowledgeFragment();
    }


    @Override
    protected void initData() {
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
                pageNum++;
                getList();
            }
        });
        // Each banner tap builds an id plus the "banner" type, but only items whose jumptype is 1
        // open AboutActivity; other taps do nothing.
        binding.bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", banner.get(position).getId());
                bundle.putString("type", "banner");
                if (banner.get(position).getJumptype() == 1)
                    navigateToWithBundle(AboutActivity.class, bundle);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        adapter = new MenuAdapter(getActivity());
        binding.recycler.setAdapter(adapter);
        // Reads from datas at the tapped position, so datas must stay in step with the list the
        // adapter was last given.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", datas.get(position).getId());
                bundle.putString("title", datas.get(position).getName());
                navigateToWithBundle(ArticleActivity.class, bundle);
            }
        });

        // Covers a banner that was delivered before this view was built, when case 3 skipped it.
        if (banner != null) binding.bannerView.setData(banner);
        getList();
    }

    /**
     * Stores the list and defers the view update to the main-thread handler, so it can be called
     * from any thread.
     */
    public void setBannerData(List<BannerEntity> data) {
        this.banner = data;
        handler.sendEmptyMessage(3);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // list loaded
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1: // request failed, stop refreshing
                    // Rolls back a failed load-more so that the same page is requested again next
                    // time.
                    if (!isRef) pageNum--;
                    isRefresh();
                    break;
                case 3: // banner data arrived (before this page's view: shown when the view is made)
                    // The binding check skips the update while the view doesn't exist yet;
                    // initData shows the stored banner later.
                    if (binding != null) binding.bannerView.setData(banner);
                    break;
            }
        }
    };

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        // Requests 20 entries per page, starting at the page held in pageNum.
        map.put("limit", 20);
        Api.config(getContext(), "article/getConfig", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                Gson gson = new Gson();
                List<MenuEntity> data = gson.fromJson(res, MenuResponse.class).getData();
                if (isRef) {
                    datas = data;
                } else {
                    datas.addAll(data);
                }
                handler.sendEmptyMessage(0);

                // An empty response shows R.string.pitera on a refresh and "no more" on a
                // load-more, so the message tells which action came back empty.
                if (data.size() == 0) {
                    if (isRef) {
                        showToastSync(getString(R.string.pitera));
                    } else {
                        showToastSync(getString(R.string.no_more));
                    }
                }


            }

            @Override
            public void onFail(String message) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    //判断刷新
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
        // Runs after successes and failures alike, so the empty view shows whenever datas ends up
        // with no entries.
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE); //控制结果显示
    }
}

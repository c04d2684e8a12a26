/*
 * Shows a paged list of doctors from "doctor/index", filtered by a type string passed in through
 * the fragment arguments and always sent with follow=true. initData reads the type, builds the
 * list, wires refresh, load-more and banner taps, then loads page 1. Each action sets isRef and
 * pageNum before getList. The response replaces or extends datas and posts message 0 to the
 * main-thread handler. That handler ends the indicator, updates the adapter and toggles the empty
 * view. Banner data comes from outside through setBannerData and reaches the view through handler
 * case 3.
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
import com.alrora.rhpopular.activity.DoctorActivity;
import com.alrora.rhpopular.adapter.MyDoctorAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentMyDoctorBinding;
import com.alrora.rhpopular.entity.BannerEntity;
import com.alrora.rhpopular.entity.DoctorEntity;
import com.alrora.rhpopular.entity.DoctorResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的医生
 */
public class MyDoctorFragment extends BaseFragment<FragmentMyDoctorBinding> {

    private MyDoctorAdapter adapter;
    private List<BannerEntity> banner;
    /**
     * Empty until initData reads the "type" argument; sent as the "type" request parameter.
     */
    private String type = "";
    private boolean isRef = true;//是否刷新
    private int pageNum = 1;//页数
    private List<DoctorEntity> datas = new ArrayList<DoctorEntity>();

    public static MyDoctorFragment newInstance() {
        // The no-argument form delegates with an empty type, so arguments are always present.
        return newInstance("");
    }

    /**
     * Keeping the type in the arguments Bundle, rather than a field, lets the framework restore it
     * when it recreates the fragment.
     */
    public static MyDoctorFragment newInstance(String type) {
        MyDoctorFragment fragment = new MyDoctorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // The type is read before the first getList, which sends it; without arguments the empty
        // default stays.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        binding.recycler.setLayoutManager(manager);
        adapter = new MyDoctorAdapter(getContext());
        binding.recycler.addItemDecoration(new SpacesItemDecoration(30));
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The doctor's user id, not an entry id, is passed as "id" together with the full
                // name as title.
                bundle.putInt("id", datas.get(position).getUserId());
                bundle.putString("title", datas.get(position).getFullname());
                navigateToWithBundle(DoctorActivity.class, bundle);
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
                pageNum++;
                getList();
            }
        });
        // Each banner tap builds an id plus the "banner" type, but only jumptype 1 opens
        // AboutActivity; other taps do nothing.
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

        // The first load uses the initial values isRef = true and pageNum = 1, so it replaces the
        // list.
        getList();
    }

    public void setBannerData(List<BannerEntity> data) {
        this.banner = data;
        // Stores the list and defers the view update to the main-thread handler so it can be
        // called from any thread.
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
                    // A failed load-more rolls pageNum back, for example from 3 to 2, so the next
                    // load-more asks for page 3 again.
                    if (!isRef) pageNum--;
                    isRefresh();
                    break;

                case 3: // banner data arrived
                    // Pushes the most recently stored banner list into the banner view.
                    binding.bannerView.setData(banner);
                    break;
            }
        }
    };

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("type", type);
        // Every request carries follow=true along with the type, the page and 20 items per page.
        map.put("follow", true);
        map.put("limit", 20);
        Api.config(getContext(), "doctor/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                Gson gson = new Gson();
                List<DoctorEntity> data = gson.fromJson(res, DoctorResponse.class).getData();
                // A refresh replaces datas with the parsed list and a load-more appends to it;
                // there is no empty-result toast here, so an empty list shows only through the
                // empty view.
                if (isRef) {
                    datas = data;
                } else {
                    datas.addAll(data);
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                // Both failure paths end the indicator through case 1; only the exception path
                // also shows the network toast.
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
        // Evaluated after every load result, success or failure, so the empty view follows the
        // current size of datas.
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE); //控制结果显示
    }
}

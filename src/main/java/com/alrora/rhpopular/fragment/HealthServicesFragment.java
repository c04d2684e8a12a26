/*
 * Shows a list of health service entries built from the menu_health string array, topped by a
 * banner whose items come from the "banner/index" endpoint. Network callbacks do not touch views;
 * they post message codes to a main-looper Handler, which fills the banner or closes the refresh
 * or load-more indicator. Pull-to-refresh and load-more only record which gesture fired and close
 * its indicator; they fetch nothing. initData wires the listeners and then calls initBan and
 * initMenu; the adapter that message 0 uses is only assigned in initMenu.
 */
package com.alrora.rhpopular.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.AboutActivity;
import com.alrora.rhpopular.activity.HospitalActivity;
import com.alrora.rhpopular.activity.MedicalNursingServiceActivity;
import com.alrora.rhpopular.adapter.HospitalAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentHealthServicesBinding;
import com.alrora.rhpopular.entity.BannerEntity;
import com.alrora.rhpopular.entity.BannerResponse;
import com.alrora.rhpopular.entity.HospitalEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthServicesFragment extends BaseFragment<FragmentHealthServicesBinding> {

    private HospitalAdapter adapter;
    /**
     * Sent as menu_id to the banner endpoint and passed as the "id" extra to every row's target
     * screen; nothing in this class changes it from 1.
     */
    private int id = 1;
    /**
     * Remembers the last gesture, true for pull-to-refresh and false for load-more, so isRefresh
     * closes the matching indicator.
     */
    private boolean isRef = true;
    private List<HospitalEntity> datas = new ArrayList<>();
    private List<BannerEntity> ban = new ArrayList<>();
    /**
     * Runs on the main looper so view updates happen on the UI thread: 0 closes the indicator and
     * rebinds datas, 1 only closes it, 3 pushes the banner list.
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
                case 3:
                    binding.bannerView.setData(ban);
                    break;
            }
        }
    };

    public static HealthServicesFragment newInstance() {
        return new HealthServicesFragment();
    }

    @Override
    protected void initData() {
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRef = true;
                isRefresh();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRef = false;
                isRefresh();
            }
        });
        binding.bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // position indexes ban, the same list handed to the banner view through message 3;
                // only jumptype 1 opens a screen, and any other type is ignored.
                bundle.putInt("id", ban.get(position).getId());
                bundle.putString("type", "banner");
                if (ban.get(position).getJumptype() == 1) {
                    navigateToWithBundle(AboutActivity.class, bundle);
                }
            }
        });
        initBan();
        initMenu();
    }

    /**
     * Both branches report success to the refresh layout; which one runs depends only on isRef.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }

    private void initBan() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("menu_id", id);
        Api.config(getContext(), "banner/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                BannerResponse response = new Gson().fromJson(res, BannerResponse.class);
                // The response list replaces ban outright; message 3 is sent only for a non-empty
                // list, so an empty result leaves the banner showing what it had before.
                ban = response.getData();
                if (!ban.isEmpty()) {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    private void initMenu() {
        // Each array index becomes both of the first two constructor arguments, for example the
        // third string gives HospitalEntity(2, 2, name).
        String[] stringArray = getResources().getStringArray(R.array.menu_health);
        for (int i = 0; i < stringArray.length; i++) {
            datas.add(new HospitalEntity(i, i, stringArray[i]));
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new HospitalAdapter(getContext(), datas);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                // The "type" extra is the row entity's id and "title" its name, while "id" is the
                // fixed menu id.
                bundle.putInt("type", datas.get(position).getId());
                bundle.putString("title", datas.get(position).getName());
                // The fifth row (position 4) opens the nursing service screen; every other row
                // opens the hospital screen with the same extras.
                if (position == 4) {
                    navigateToWithBundle(MedicalNursingServiceActivity.class, bundle);
                } else {
                    navigateToWithBundle(HospitalActivity.class, bundle);
                }
            }
        });
        binding.recycler.setNestedScrollingEnabled(false);
    }
}

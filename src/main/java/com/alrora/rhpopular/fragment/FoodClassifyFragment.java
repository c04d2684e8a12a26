/*
 * Shows food categories in a three-column grid loaded in one request, and passes a picked category
 * to the hosting FoodClassifyActivity through that activity's launcher. Network callbacks store
 * the list and post code 0 to a main-looper Handler, which updates the adapter and the empty view
 * on the UI thread.
 */
package com.alrora.rhpopular.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.FoodClassifyActivity;
import com.alrora.rhpopular.adapter.HomeMenuAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentMyDoctorBinding;
import com.alrora.rhpopular.entity.MenuEntity;
import com.alrora.rhpopular.entity.MenuResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class FoodClassifyFragment extends BaseFragment<FragmentMyDoctorBinding> {

    private FoodClassifyActivity activity;
    private HomeMenuAdapter adapter;
    private List<MenuEntity> datas = new ArrayList<>();


    public static FoodClassifyFragment newInstance(Context context) {
        FoodClassifyFragment fragment = new FoodClassifyFragment();
        return fragment;
    }

    @Override
    protected void initData() {
        // The host must be a FoodClassifyActivity: the cast fails otherwise, and item clicks use
        // its launcher.
        this.activity = (FoodClassifyActivity) this.context;

        GridLayoutManager manager = new GridLayoutManager(this.context, 3);
        this.binding.recycler.setLayoutManager(manager);
        this.adapter = new HomeMenuAdapter(this.context);
        this.binding.recycler.setAdapter(this.adapter);
        this.binding.recycler.setNestedScrollingEnabled(false);
        this.adapter.setOnItemClickListener(new HomeMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Serializable obj) {
                MenuEntity entity = (MenuEntity) obj;
                // The bundle carries the category name under "title" and its cid under "cid" to
                // the activity's launcher.
                Bundle bundle = new Bundle();
                bundle.putString("title", entity.getName());
                bundle.putString("cid", entity.getCid());
                activity.launcher.launch(bundle);
            }
        });
        this.getList();
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 0 replaces the adapter data, redraws it, and shows the empty view when the
                // list has no entries.
                case 0:
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                    binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
                    break;
            }
        }
    };

    private void getList() {
        // Requests food/category with no parameters. A success replaces datas with the parsed
        // list; only a network exception shows a toast.
        Api.config(this.context, "food/category", null).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                MenuResponse response = new Gson().fromJson(res, MenuResponse.class);
                datas = response.getData();
                handler.sendEmptyMessage(0);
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
}

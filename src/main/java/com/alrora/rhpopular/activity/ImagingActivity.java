/*
 * Shows a paged list of imaging records for the type passed in the launching intent, with
 * pull-to-refresh, load-more, read-only image preview and an add button. getList sends type, page
 * and a page size of 20 to imaging/index. Its callback replaces or extends the shared datas list
 * depending on isRef, then posts to a main-looper Handler that ends the matching animation and
 * updates the adapter and empty view. The refresh and load-more listeners set isRef and pageNum
 * before each request, and a failed load-more steps pageNum back.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MedAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityAssayInspectBinding;
import com.alrora.rhpopular.entity.MedEntity;
import com.alrora.rhpopular.entity.MedResponse;
import com.alrora.rhpopular.listener.OnItemClickImageListener;
import com.alrora.rhpopular.view.TitleBar;
import com.elvevik.photopicker.intent.PreViewImageIntent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 影像学
 */
public class ImagingActivity extends BaseActivity<ActivityAssayInspectBinding> {
    private MedAdapter adapter;
    /**
     * True when the running request replaces the list (first load or pull-to-refresh), false when
     * it appends a page; both the callback and isRefresh read it.
     */
    private boolean isRef = true;
    private String title;
    private int type;
    /**
     * 1-based page sent as "page"; raised before a load-more and lowered if it fails, e.g. page 3
     * fails, it drops back to 2, so the next load-more asks for 3 again.
     */
    private int pageNum = 1;
    private List<MedEntity> datas = new ArrayList<>();
    /**
     * Request callbacks report here so views and adapter are touched on the main thread. Message 0
     * is success: end the animation and give datas to the adapter. Message 1 is failure: only end
     * the animation and update the empty view.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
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
        // Extras are optional; without them title stays null and type stays 0, and both are still
        // used for the request and the add screen.
        Bundle variable = this.getIntent().getExtras();
        if (variable != null) {
            title = variable.getString("title");
            type = variable.getInt("type");
            binding.titleBar.setTitle(title);
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.titleBar.getRightIcon().setImageResource(R.mipmap.ic_add);
        binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same title and type so the new record is created under this list's
                // type.
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putInt("type", type);
                navigateToWithBundle(ImagingAddActivity.class, bundle);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new MedAdapter(this);
        adapter.setCategory(1);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickImageListener(new OnItemClickImageListener() {
            @Override
            public void onItemClick(int position, ArrayList<String> pathsList) {
                // Preview starts at the tapped image and hides the delete menu.
                PreViewImageIntent previewIntent = new PreViewImageIntent(mContext);
                previewIntent.setCurrentItem(position);
                previewIntent.setPhotoPaths(pathsList);
                previewIntent.setIsShowDeleteMenu(false);
                startActivityForResult(previewIntent, 20);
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
        // First load uses the field defaults, isRef true and page 1.
        getList();
    }

    // 获取数据
    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("page", pageNum);
        map.put("limit", 20);
        Api.config(this, "imaging/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                MedResponse response = new Gson().fromJson(res, MedResponse.class);
                List<MedEntity> records = response.getData();
                if (isRef) {
                    // On refresh the response list itself becomes datas, so later pages are
                    // appended to that object.
                    datas = records;
                } else {
                    datas.addAll(records);
                }
                // Posted before the empty check below, so the list and empty view update even when
                // nothing came back.
                handler.sendEmptyMessage(0);
                // An empty page gives a different toast: no records at all on refresh, no more on
                // load-more.
                if (records.size() == 0){
                    if (isRef) {
                        showToastSync(getString(R.string.pitera));
                    }else {
                        showToastSync(getString(R.string.no_more));
                    }
                }
            }

            @Override
            public void onFail(String err) {
                // Only load-more moved the page, so only it is undone; a refresh stays at page 1.
                if (!isRef) pageNum--;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                if (!isRef) pageNum--;
                handler.sendEmptyMessage(1);
                // Unlike onFail, a network exception also shows a toast.
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    // 下拉刷新
    private void isRefresh() {
        // Ends whichever animation belongs to the request that just finished.
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
        // Empty view shows whenever datas is empty, including after a failed first load.
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }
}

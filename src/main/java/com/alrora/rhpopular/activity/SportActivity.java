/*
 * Shows the sport record list, reusing the diet layout and DietAdapter with the sport category
 * label. Pages of 20 come from sport/index: pull-to-refresh resets to page 1 and replaces the
 * list, while load-more advances the page and appends. Each response is reported to the
 * main-looper handler, which stops the refresh or load-more animation, toggles the empty view and,
 * on success, hands datas to the adapter. The listeners set the shared isRef and pageNum fields
 * before getList runs.
 */
package com.alrora.rhpopular.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.DietAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityDietBinding;
import com.alrora.rhpopular.entity.DietEntity;
import com.alrora.rhpopular.entity.DietResponse;
import com.alrora.rhpopular.listener.OnItemClickImageListener;
import com.alrora.rhpopular.view.TitleBar;
import com.elvevik.photopicker.intent.PreViewImageIntent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运动
 */
public class SportActivity extends BaseActivity<ActivityDietBinding> {

    private DietAdapter adapter;

    /**
     * True means the current request replaces the list; false means it appends to it.
     */
    private boolean isRef = true; // 刷新
    private int pageNum = 1;

    private List<DietEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.sport_record));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.titleBar.getRightIcon().setImageResource(R.mipmap.ic_add);
        binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateTo(SportAddActivity.class);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new DietAdapter(this);
        adapter.setCategory(getString(R.string.sport_category));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickImageListener(new OnItemClickImageListener() {
            @Override
            public void onItemClick(int position, ArrayList<String> photos) {
                PreViewImageIntent intent = new PreViewImageIntent(mContext);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(photos);
                intent.setIsShowDeleteMenu(false);
                // Opens a preview at the tapped photo with the delete menu hidden, using request
                // code 20.
                startActivityForResult(intent, 20);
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
        // The first load uses the initial state of isRef=true and page 1.
        getList();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("limit", 20);
        Api.config(this, "sport/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                Gson gson = new Gson();
                DietResponse response = gson.fromJson(res, DietResponse.class);
                List<DietEntity> data = response.getData();
                if (isRef) {
                    // A refresh swaps in the response's own list, and later appends grow that
                    // list.
                    datas = data;
                } else {
                    datas.addAll(data);
                }
                handler.sendEmptyMessage(0);
                // An empty page while loading more means the end was reached; the empty result
                // still goes through message 0.
                if (data.size() == 0 && !isRef) {
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String message) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page. For example, a failing page 3 returns pageNum to 2, and the next load-more
                // requests 3 again.
                if (!isRef) pageNum--;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                // 错误提示
                if (!isRef) pageNum--;
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void isRefresh() {
        // The value of isRef at the time of the response decides which animation to stop.
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
        // The empty view shows only when datas holds nothing, including after a failed first load.
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 0 finishes the animation and then updates the adapter; message 1 only
            // finishes it and leaves the list as it was.
            switch (msg.what) {
                case 0: // 加载成功
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1: // 加载失败
                    isRefresh();
                    break;
                default:
                    break;
            }
        }
    };
}

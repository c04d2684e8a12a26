/*
 * Lists sleep records page by page with pull-to-refresh and load-more. initData sets the title, an
 * add icon that opens SleepAddActivity, and a DietAdapter labelled with the sleep category whose
 * image taps open a preview. It also registers the refresh listeners, then loads the first page.
 * getList requests "sleep/index" with the current page and a limit of 20, and isRef tells the
 * callback whether to replace datas or append to it. Every callback ends by messaging the
 * main-looper handler, which stops the matching spinner, toggles the empty view and, after a
 * success, pushes datas to the adapter.
 */
package com.alrora.rhpopular.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class SleepActivity extends BaseActivity<ActivityDietBinding> {

    private boolean isRef = true;// 是否刷新(区别加载更多)
    /**
     * One-based page sent as "page"; refresh resets it to 1 and load-more advances it before the
     * request.
     */
    private int pageNum = 1;
    private List<DietEntity> datas = new ArrayList<>();
    private DietAdapter adapter;

    /**
     * What 0 follows a successful load and also rebinds the adapter; what 1 follows a failure and
     * only ends the spinner and updates the empty view.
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
                default:
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.sleep_record));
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
                navigateTo(SleepAddActivity.class);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new DietAdapter(this);
        adapter.setCategory(getString(R.string.sleep_category));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickImageListener(new OnItemClickImageListener() {
            @Override
            public void onItemClick(int index, ArrayList<String> urlList) {
                PreViewImageIntent pre = new PreViewImageIntent(mContext);
                pre.setCurrentItem(index);
                pre.setPhotoPaths(urlList);
                // The preview opens without a delete menu, so the list cannot be changed from
                // there.
                pre.setIsShowDeleteMenu(false);
                startActivityForResult(pre, 20);
            }
        });
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRef = false;
                // The page advances before the request; onFail and onFailure roll it back.
                pageNum++;
                getList();
            }
        });
        getList();
    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("limit", 20);
        Api.config(this, "sleep/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                List<DietEntity> res = new Gson().fromJson(data, DietResponse.class).getData();
                if (isRef) {
                    // A refresh swaps in the new page's list object, dropping every earlier page.
                    datas = res;
                } else {
                    datas.addAll(res);
                }
                handler.sendEmptyMessage(0);
                // An empty page during load-more shows the no-more toast, and nothing is appended.
                if (res.size() == 0 && !isRef) {
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String msg) {
                // Undoing the increment makes the next load-more ask for the same page again: a
                // failed page 3 leaves pageNum at 2, so the retry requests 3.
                if (!isRef) {
                    pageNum--;
                }
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                if (!isRef) {
                    pageNum--;
                }
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Despite the name, this ends whichever spinner the current request started and shows the
     * empty view when datas holds no items.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

}

/*
 * Shows a paged list of operation records of one type, whose title and type arrive as intent
 * extras, and opens an add screen for that type from the title bar. Pull-to-refresh resets to page
 * 1 and load-more advances the page; both go through getList, which fetches 20 rows per page. The
 * shared isRef flag decides whether a reply replaces or extends datas, and which indicator to
 * close. Results go to the main-looper handler: message 0 closes the indicator and shows the list,
 * while message 1 only closes the indicator.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class OperationActivity extends BaseActivity<ActivityAssayInspectBinding> {
    /**
     * 标题、分类
     */
    private String title;
    private int type;

    /**
     * Starts true, so the first getList call from initData counts as a refresh.
     */
    private boolean isRef = true;
    /**
     * One-based page index, sent as the page parameter.
     */
    private int pageNum = 1;

    private List<MedEntity> datas = new ArrayList<>();
    private MedAdapter adapter;

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title");
            type = extras.getInt("type");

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
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putInt("type", type);
                // Passes title and type on, so the add screen works on the same category.
                navigateToWithBundle(OperationAddActivity.class, bundle);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new MedAdapter(this);
        adapter.setCategory(3);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickImageListener(new OnItemClickImageListener() {
            @Override
            public void onItemClick(int position, ArrayList<String> data) {
                PreViewImageIntent intent = new PreViewImageIntent(mContext);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(data);
                intent.setIsShowDeleteMenu(false);
                startActivityForResult(intent, 20);
            }
        });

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
                // Incremented before the request; getList rolls it back if the request fails.
                pageNum++;
                getList();
            }
        });

        getList();
    }

    /**
     * 获取列表信息
     */
    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("page", pageNum);
        map.put("limit", 20);

        Api.config(this, "operation/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                MedResponse response = new Gson().fromJson(res, MedResponse.class);
                List<MedEntity> data = response.getData();

                // On refresh the reply replaces datas; on load-more it is appended. For example,
                // two successful pages of 20 leave 40 rows.
                if (isRef) {
                    datas = data;
                } else {
                    datas.addAll(data);
                }

                handler.sendEmptyMessage(0);

                // An empty page shows one of two toasts: one when a refresh found nothing, another
                // when load-more has run past the last page.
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
                // Undo the load-more increment so the next attempt asks for the same page again.
                // From page 2, a failed load-more tries 3 and drops back to 2.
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
     * 刷新状态
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }

        // The empty view follows datas after every reply, including failures, where datas keeps
        // its earlier rows.
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both cases finish the pending indicator first; only case 0 hands the new list to the
            // adapter.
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
}

/*
 * Lists physical-exam records page by page, as the lab list does, but against physica/index.
 * initData reads the title and the "id" extra, wires the title bar, list, image preview,
 * attachment click and refresh layout, then loads page 1. getList sends type, page and a limit of
 * 20. Its callback parses a generic ListResponse through a TypeToken, updates datas and posts to
 * the main-thread handler, which shows the list and closes the loading indicator. isRef, pageNum
 * and datas are shared by the listeners, the callback and the handler.
 */
package com.alrora.rhpopular.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.PhysicaAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityAssayInspectBinding;
import com.alrora.rhpopular.entity.ListResponse;
import com.alrora.rhpopular.entity.PhysicaEntity;
import com.alrora.rhpopular.listener.OnItemClickImageListener;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.TitleBar;
import com.elvevik.photopicker.intent.PreViewImageIntent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 体检记录列表: the physical-exam records of one kind, 20 a page, with pull-to-refresh and
 * load-more; (+) adds one in PhysicaAddActivity. A record's PDF attachment opens in the browser.
 */
public class PhysicaActivity extends BaseActivity<ActivityAssayInspectBinding> {

    /**
     * The menu's "id" (1 = manual entry) is the record type, passed on with the title to
     * PhysicaAddActivity, so new records land in this list.
     */
    private String title;
    /**
     * Read from the "id" extra but sent to the server and to PhysicaAddActivity under the key
     * "type". It is 0 when there are no extras.
     */
    private int type;
    /**
     * True: the next reply replaces the list (refresh); false: it is appended (load-more).
     */
    private boolean isRef = true;
    /**
     * 1-based page sent as "page". Load-more raises it before the request.
     */
    private int pageNum = 1;
    private PhysicaAdapter adapter;
    private List<PhysicaEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            type = bundle.getInt("id");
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
                // The add screen receives the menu id under the key "type", the same key getList
                // sends.
                bundle.putInt("type", type);
                navigateToWithBundle(PhysicaAddActivity.class, bundle);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new PhysicaAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickImageListener(new OnItemClickImageListener() {
            @Override
            public void onItemClick(int position, ArrayList<String> data) {
                PreViewImageIntent previewIntent = new PreViewImageIntent(mContext);
                previewIntent.setCurrentItem(position);
                previewIntent.setPhotoPaths(data);
                // With the delete menu hidden, the preview is for viewing only.
                previewIntent.setIsShowDeleteMenu(false);
                startActivityForResult(previewIntent, 20);
            }
        });
        // 附件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The record at the tapped position in datas gives the file URL, which is parsed
                // and opened by whatever app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(datas.get(position).getFileurl())));
            }
        });

        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRef = true;
                // A refresh always restarts at page 1, and its reply replaces datas.
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRef = false;
                // Example: after page 2, load-more asks for page 3.
                pageNum++;
                getList();
            }
        });
        // The first load runs as a refresh, since isRef starts true and pageNum starts at 1.
        getList();
    }

    // 获取体检记录
    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", pageNum);
        params.put("limit", 20);
        Api.config(this, "physica/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The anonymous TypeToken keeps PhysicaEntity as the element type. With plain
                // ListResponse.class, erasure would drop it and Gson would build maps for the
                // entries.
                ListResponse<PhysicaEntity> response = new Gson().fromJson(res, new TypeToken<ListResponse<PhysicaEntity>>() {
                }.getType());
                List<PhysicaEntity> list = response.getData();
                if (isRef) {
                    // On refresh the parsed list itself becomes datas, so later load-more pages
                    // are appended to that list.
                    datas = list;
                } else {
                    datas.addAll(list);
                }
                handler.sendEmptyMessage(0);
                // An empty first page says there is no data, an empty later page that there is no
                // more.
                if (list.size() == 0) {
                    if (isRef) {
                        showToastSync(getString(R.string.pitera));
                    } else {
                        showToastSync(getString(R.string.no_more));
                    }
                }
            }

            @Override
            public void onFail(String err) {
                // A server-side failure only closes the indicator; unlike onFailure, it shows no
                // toast.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * 0 shows the new list, 1 only ends the loading indicator.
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
                    // A failed load-more steps pageNum back, so the next load-more asks for the
                    // same page again, and the pageNum > 1 check keeps it at 1 or above. Example:
                    // page 3 fails, pageNum drops from 3 to 2, and the next load-more requests
                    // page 3 again.
                    if (!isRef && pageNum > 1) {
                        pageNum--;
                    }
                    isRefresh();
                    break;
            }
        }
    };

    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
        // The empty view follows all of datas, not the last page, so an empty load-more page keeps
        // the earlier rows visible.
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }
}

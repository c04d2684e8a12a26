/*
 * Shows a paged, pull-to-refresh list of medical or check records of one type, and opens the add
 * screen for that type. initData reads the title and type from the intent extras, wires the title
 * bar, list adapter, image preview and refresh layout, then loads page 1. getList requests the
 * page for the current pageNum and type, replaces or extends datas depending on isRef, and posts
 * message 0 on success or 1 on failure to handler. The handler's main-looper code then finishes
 * the refresh or load-more indicator through isRefresh and, on success, hands the records to the
 * adapter.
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
import com.alrora.rhpopular.databinding.ActivityMedRecordBinding;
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

//病历/检查记录列表
public class MedicalActivity extends BaseActivity<ActivityMedRecordBinding> {
    /**
     * True when the current request is a pull-to-refresh that replaces the list, false when it is
     * a load-more that appends; getList and the handler both read it.
     */
    private boolean isRef = true;
    /**
     * One-based page number sent as "page"; refresh resets it to 1 and load-more increments it
     * before the request is made.
     */
    private int pageNum = 1;
    private int type;
    private String title;

    private MedAdapter adapter;
    private List<MedEntity> datas = new ArrayList<>();
    /**
     * Messages from the request callbacks: 0 means data arrived, 1 means the request failed.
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
                    // A failed load-more undoes the increment made in onLoadMore, so the next
                    // attempt asks for the same page again; e.g. loading page 3 fails, pageNum
                    // returns to 2, and the next load-more requests 3.
                    if (!isRef) pageNum = pageNum - 1;
                    isRefresh();
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            title = bundle.getString("title");
            type = bundle.getInt("type");
            binding.titleBar.setTitle(title);
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // The right icon opens the add screen with the same title and type, so new records are
        // created for the list shown here.
        binding.titleBar.getRightIcon().setImageResource(R.mipmap.ic_add);
        binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title",title);
                bundle.putInt("type", type);
                navigateToWithBundle(MedicalAddActivity.class,bundle);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new MedAdapter(this);
        adapter.setCategory(2);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickImageListener(new OnItemClickImageListener() {
            @Override
            public void onItemClick(int position, ArrayList<String> data) {
                //查看大图
                PreViewImageIntent intent = new PreViewImageIntent(mContext);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(data);
                intent.setIsShowDeleteMenu(false);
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
                pageNum = pageNum+1;
                getList();
            }
        });
        getList();
    }

    /**
     * 获取病历/检查记录列表
     */
    private void getList() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", pageNum);
        // Pages hold 20 records; a page that comes back empty triggers a toast instead of
        // extending the list.
        params.put("limit", 20);
        Api.config(this,"medical/index",params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Gson gson = new Gson();
                MedResponse response = gson.fromJson(res, MedResponse.class);
                List<MedEntity> list = response.getData();
                // A refresh replaces the list with the page just received; a load-more appends the
                // page to it.
                if (isRef){
                    datas = list;
                }else {
                    datas.addAll(list);
                }
                // Adapter and indicator updates go through the main-looper handler instead of
                // being done inside this callback.
                handler.sendEmptyMessage(0);

                // An empty first page and an empty later page get different toasts; the empty view
                // itself is handled in isRefresh.
                if (list.size() == 0){
                    if (isRef){
                        showToastSync(getString(R.string.pitera));
                    }else {
                        showToastSync(getString(R.string.no_more));
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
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
     * Stops whichever indicator the current request started, chosen by isRef, then shows the empty
     * view only when no records are held.
     */
    private void isRefresh() {
        if (isRef){
            binding.refresh.finishRefresh(true);
        }else
            binding.refresh.finishLoadMore(true);
        binding.emptyView.setVisibility(datas.size()>0?View.GONE:View.VISIBLE);
    }
}

/*
 * Shows a paged list of work orders with pull-to-refresh and load-more, and opens a details screen
 * on tap. getList requests pages of 20 and either replaces or extends the shared datas list
 * according to isRef. The main-thread handler then ends the refresh or load-more animation,
 * updates the empty view and gives the list to the adapter. A failed load-more steps pageNum back,
 * so the same page is requested again next time. delete removes an item on the server and then
 * locally, and the result contract reloads from page 1 when a details screen returns the "refresh"
 * flag.
 */
package com.alrora.rhpopular.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.WorkAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityMedRecordBinding;
import com.alrora.rhpopular.entity.WorkEntity;
import com.alrora.rhpopular.entity.WorkResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.SpacesItemDecoration;
import com.alrora.rhpopular.view.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkActivity extends BaseActivity<ActivityMedRecordBinding> {
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    private WorkAdapter adapter;
    /**
     * True for a reload from page 1 and false for load-more; it decides how results merge and
     * which animation isRefresh ends.
     */
    private  boolean isRef = true;
    private int pageNum = 1;
    private String title;
    private List<WorkEntity> datas = new ArrayList<>();
    private ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            // Only a true result from parseResult resets to page 1 and reloads.
            if(!result) return;
            isRef = true;
            pageNum = 1;
            getList();
        }
    });
    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title");
        }
        binding.titleBar.setTitle(StringUtils.isEmpty(title)?getString(R.string.work_order_record):title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // 设置线性布局方式
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(0, 0, 3, 0));
        binding.recyclerView.setLayoutManager(manager);
        adapter = new WorkAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The tapped position indexes datas, which is given to the adapter in the same
                // handler pass that updates it.
                bundle.putInt("id",datas.get(position).getId());
                navigateToWithBundle(WorkDetailsActivity.class,bundle);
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
                // The page number is raised before the request, and handler case 1 undoes this if
                // the request fails.
                pageNum++;
                getList();
            }
        });
        getList();
    }

    private void getList(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("limit", 20);
        Api.config(this,"work/index",params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Gson gson = new Gson();
                WorkResponse response = gson.fromJson(res, WorkResponse.class);
                if(isRef){
                    // A refresh replaces the list reference and load-more appends to it, so the
                    // handler passes datas to the adapter again either way.
                    datas = response.getData();
                }else {
                    datas.addAll(response.getData());
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                // Both failure paths send message 1, which stops the spinner and rolls back a
                // failed load-more page.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void delete(int i){
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", datas.get(i).getId());
        Api.config(this,"work/delete",params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // On success the item at index i is removed, and message 0 redraws the list and
                // updates the empty view.
                datas.remove(i);
                handler.sendEmptyMessage(0);
                showToastSync(msg);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        //主线程中执行
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    // Example: a load-more from page 2 raised pageNum to 3, and a failure sets it
                    // back to 2 so that the next pull asks for page 3 again.
                    if(!isRef) pageNum--;
                    isRefresh();
                    break;
            }
        }
    };

    private void isRefresh(){
        if(isRef){
            binding.refresh.finishRefresh(true);
        }else{
            binding.refresh.finishLoadMore(true);
        }
        // The empty view shows whenever datas has no items, after both successful and failed
        // loads.
        binding.emptyView.setVisibility(datas.size() > 0?View.GONE:View.VISIBLE);
    }

    /**
     * Maps an Integer id to an intent for WorkDetailsActivity and reads a Boolean back; a missing
     * result intent or a missing "refresh" extra counts as false.
     */
    class ResultContract extends ActivityResultContract<Integer, Boolean> {

        @Override
        public Intent createIntent(Context context, Integer input) {
            // The intent is built with mContext rather than the context argument.
            Intent intent = new Intent(mContext, WorkDetailsActivity.class);
            intent.putExtra("id", input);
            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, Intent intent) {
            if (intent == null) {
                return false;
            }
            return intent.getBooleanExtra("refresh", false);
        }
    }
}

/*
 * Shows a paged list of medication records of one type, fetched from the "med/index" endpoint
 * twenty at a time. Pull-to-refresh reloads from page 1 and load-more appends the next page.
 * initData reads the type, wires the title bar, list adapter and refresh callbacks, then issues
 * the first request. Each request callback replaces or extends the shared datas list depending on
 * isRef, then posts to the main-looper handler, which stops the matching spinner, toggles the
 * empty view and hands the list to the adapter. The add icon opens the record-entry screen with
 * the same type.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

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

public class MedRecordActivity extends BaseActivity<ActivityMedRecordBinding> {

    /**
     * Record type from the launching extras, sent as a query parameter and forwarded to the add
     * screen; it stays 0 when there are no extras.
     */
    private int type;
    /**
     * True for the first load and for pull-to-refresh, false for load-more; it decides whether a
     * page replaces or extends datas and which spinner isRefresh stops.
     */
    private boolean isRef = true;
    /**
     * One-based page index that load-more bumps before requesting; a failed load-more rolls it
     * back, so a failure on page 3 leaves it at 2 and the next load-more asks for 3 again.
     */
    private int pageNum = 1;
    private List<MedEntity> datas = new ArrayList<>();
    private MedAdapter adapter;

    /**
     * Runs on the main looper, so the refresh layout, empty view and adapter are touched on the UI
     * thread. what 0 means a page arrived; what 1 means the request failed, so the spinner stops
     * and a failed load-more gives its page number back.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    if (!isRef) {
                        pageNum--;
                    }
                    isRefresh();
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            type = bundle.getInt("type");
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
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                navigateToWithBundle(MedRecordAddActivity.class, bundle);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(MedRecordActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new MedAdapter(MedRecordActivity.this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickImageListener(new OnItemClickImageListener() {
            @Override
            public void onItemClick(int position, ArrayList<String> imagePathsList) {
                PreViewImageIntent previewIntent = new PreViewImageIntent(mContext);
                previewIntent.setCurrentItem(position);
                previewIntent.setPhotoPaths(imagePathsList);
                previewIntent.setIsShowDeleteMenu(false);
                // The delete menu is hidden, so the preview only views the record's photos; its
                // result is not read here.
                startActivityForResult(previewIntent, 20);
            }
        });

        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the reply replace everything loaded so far.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRef = false;
                pageNum++;
                getList();
            }
        });

        // The first load runs with the default isRef true and page 1, so it follows the refresh
        // path.
        getList();
    }

    private void getList(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", pageNum);
        params.put("limit", 20);

        Api.config(MedRecordActivity.this, "med/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Gson gson = new Gson();
                MedResponse response = gson.fromJson(res, MedResponse.class);
                List<MedEntity> data = response.getData();

                // On refresh the returned list itself becomes datas; on load-more its items are
                // appended, so two successful 20-item loads leave 40 entries.
                if (isRef) {
                    datas = data;
                } else {
                    datas.addAll(data);
                }
                handler.sendEmptyMessage(0);
                // An empty page means no records at all on refresh, or the end of the list on
                // load-more, and each case gets its own toast.
                if (data.size() == 0) {
                    if (isRef) {
                        showToastSync(getString(R.string.pitera));
                    } else {
                        showToastSync(getString(R.string.no_more));
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // A server-reported failure only stops the spinner and shows no message, unlike
                // the network failure below.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void isRefresh(){
        if (isRef){
            binding.refresh.finishRefresh(true);
        }else {
            binding.refresh.finishLoadMore(true);
        }
        // The empty view appears whenever datas is empty after a load, including a refresh that
        // returned no items.
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }
}

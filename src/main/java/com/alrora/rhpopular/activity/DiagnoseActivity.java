/*
 * Shows a paged list of records of one integer type, which arrives with the title in the launching
 * intent, and supports pull-to-refresh and load-more. initData wires the title bar, the
 * image-preview adapter and the refresh layout, then loads page one. getList requests
 * "diagnose/index" with the type, the page and a limit of 20. Its callbacks store the result and
 * signal a main-looper Handler, which finishes the indicator, hands the list to the adapter and
 * toggles the empty view. The listeners, callbacks and handler all share isRef and pageNum, and a
 * failed load-more rolls pageNum back by one.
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
 *  诊断列表   用药日志    检验日志    检查日志
 */
public class DiagnoseActivity  extends BaseActivity<ActivityAssayInspectBinding> {

    /**
     * Both values are read from the intent extras and passed unchanged to the add screen, so new
     * records are created under the same type; without extras, type stays 0 and title stays null.
     */
    private String title;
    private int type;
    /**
     * True means the pending request is a refresh that replaces datas; false means a load-more
     * that appends to it. It is set before each getList call and read again when the response or
     * failure arrives.
     */
    private boolean isRef = true;
    /**
     * One-based page sent to the server. Load-more increments it before the request and the
     * handler decrements it on failure, so a failed request for page 3 leaves it at 2 and the next
     * load-more asks for page 3 again.
     */
    private int pageNum = 1;
    private MedAdapter adapter;
    /**
     * After a refresh this holds the list parsed from the response itself, and load-more appends
     * further pages to that list.
     */
    private List<MedEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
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
        binding.titleBar.getRightIcon().setImageResource(R.mipmap.ic_add);
        // The add button forwards this screen's title and type so the new record matches the list
        // being shown.
        binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putInt("type", type);
                navigateToWithBundle(DiagnoseAddActivity.class, bundle);
            }
        });

        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new MedAdapter(this);
        adapter.setCategory(4);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickImageListener(new OnItemClickImageListener() {
            @Override
            public void onItemClick(int position, ArrayList<String> data) {
                PreViewImageIntent previewIntent = new PreViewImageIntent(mContext);
                previewIntent.setCurrentItem(position);
                previewIntent.setPhotoPaths(data);
                // The delete menu is hidden, so the preview only views the record's images.
                previewIntent.setIsShowDeleteMenu(false);
                startActivityForResult(previewIntent, 20);
            }
        });

        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh always restarts from page 1 in replace mode.
                isRef=true;
                pageNum=1;
                getList();
            }
        });

        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page advances before the request; the handler undoes this if the request
                // fails.
                isRef=false;
                pageNum++;
                getList();
            }
        });
        // 获取问诊信息
        getList();
    }

    private void getList(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("type",type);
        params.put("page", pageNum);
        params.put("limit", 20);
        // UI updates from these callbacks are routed through the main-looper handler rather than
        // made directly.
        Api.config(this, "diagnose/index", params).getRequest( new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Gson gson = new Gson();
                MedResponse medResponse = gson.fromJson(res, MedResponse.class);
                List<MedEntity> list = medResponse.getData();
                // A refresh replaces the whole list, while load-more keeps earlier pages and adds
                // the new one at the end.
                if(isRef){
                    datas = list;
                }else{
                    datas.addAll(list);
                }
                handler.sendEmptyMessage(0);
                // An empty page shows one message when it is the first page and the no-more
                // message when it is a later page.
                if (list.size() == 0){
                    if(isRef){
                        showToastSync(getString(R.string.pitera));
                    }else{
                        showToastSync(getString(R.string.no_more));
                    }
                }
            }

            @Override
            public void onFail(String err) {
                // A server-side failure only resets the indicator and page; no toast is shown.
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
     * what 0 means new data to show, and what 1 steps back a failed load-more page. Both finish the
     * indicator and update the empty view.
     */
    private Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    // Only load-more advanced pageNum, so only it is undone; a refresh is already
                    // at page 1.
                    if (!isRef) {
                        pageNum--;
                    }
                    isRefresh();
                    break;
            }

        }
    };

    private void isRefresh(){
        if (isRef){
            binding.refresh.finishRefresh(true);
        }else{
            binding.refresh.finishLoadMore(true);
        }
        // The empty view follows datas after both success and failure, so a failed refresh still
        // shows it when nothing was loaded.
        binding.emptyView.setVisibility(datas.size()>0? View.GONE:View.VISIBLE);

    }
}

/*
 * Shows a paged list of diet entries from "diet/index" with pull-to-refresh, load-more, image
 * preview and an add button that opens DietAddActivity. The refresh listeners set isRef and
 * pageNum, and getList then requests that page with a limit of 20. Its callbacks store the result
 * and signal a main-looper handler, which finishes the indicator, updates the adapter and toggles
 * the empty view. An empty first page only shows the empty view, while an empty later page also
 * shows the no-more toast.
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

/**
 *  规定的饮食
 */
public class DietActivity  extends BaseActivity<ActivityDietBinding> {
    private DietAdapter adapter;
    /**
     * True while a refresh is pending, so the response replaces datas; false for load-more, which
     * appends. It is read again when the response or failure arrives.
     */
    private boolean isRef = true;
    /**
     * One-based page. Load-more increments it before the request and the handler decrements it on
     * failure, so a failed page 4 leaves it at 3 and page 4 is requested again next time.
     */
    private int pageNum = 1;
    /**
     * After a refresh this is the parsed response list itself, and later pages are appended to it.
     */
    private List<DietEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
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
                // The add screen opens without extras, unlike the request, which sends no type
                // filter.
                navigateTo(DietAddActivity.class);
            }
        });

        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new DietAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickImageListener(new OnItemClickImageListener() {
            @Override
            public void onItemClick(int position, ArrayList<String> data) {
                PreViewImageIntent previewIntent = new PreViewImageIntent(mContext);
                previewIntent.setCurrentItem(position);
                previewIntent.setPhotoPaths(data);
                // The delete menu is hidden, so the preview only views the entry's images.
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
                // The page advances before the request; the handler rolls it back if the request
                // fails.
                isRef=false;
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
        // UI changes from these callbacks go through the main-looper handler; toasts use
        // showToastSync.
        Api.config(this,"diet/index", params).getRequest( new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Gson gson = new Gson();
                DietResponse dietResponse = gson.fromJson(res, DietResponse.class);
                List<DietEntity> list = dietResponse.getData();
                // A refresh replaces the whole list, while load-more keeps earlier pages and adds
                // the new one at the end.
                if(isRef){
                    datas = list;
                }else{
                    datas.addAll(list);
                }
                handler.sendEmptyMessage(0);
                // Only an empty later page gets a toast; an empty first page is signalled by the
                // empty view alone.
                if (list.size() == 0 && !isRef){
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String err) {
                // A server-side failure only ends the indicator and restores the page; no message
                // is shown.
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
     * what 0 means new data to show, and what 1 ends the loading indicator and steps back a failed
     * load-more page.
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
                    // Only load-more changed pageNum, so only it is undone; a refresh is already
                    // at page 1.
                    if (!isRef){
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
        // shows it when nothing has loaded.
        binding.emptyView.setVisibility(datas.size()>0? View.GONE:View.VISIBLE);

    }
}

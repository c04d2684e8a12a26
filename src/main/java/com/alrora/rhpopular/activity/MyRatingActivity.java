/*
 * Shows a paged, searchable list of ratings, where a tapped row opens a detail or add screen and a
 * true refresh result reloads the list. The fields query, isRef and pageNum are shared by all
 * triggers. The search key, the clear button, a pull-refresh and a returned refresh each set isRef
 * to true and pageNum to 1 before getList. Load-more sets isRef to false and increments pageNum
 * instead. getList's callbacks post message 1 or 2 to a main-looper handler, which closes the
 * matching spinner, updates the adapter and toggles the empty view.
 */
package com.alrora.rhpopular.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.RatingAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityMyRatingBinding;
import com.alrora.rhpopular.entity.RatingEntity;
import com.alrora.rhpopular.entity.RatingResponse;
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

/**
 * 我的评级列表页面
 */
public class MyRatingActivity extends BaseActivity<ActivityMyRatingBinding> {

    private RatingAdapter adapter;
    /**
     * Holds the trimmed search text and is sent as fullname on every request, including
     * pull-refresh and load-more, so typed text filters even before search is pressed.
     */
    private String query="";
    /**
     * When true, the next response replaces datas and ends a pull-refresh; when false, it is
     * appended and ends a load-more.
     */
    private boolean isRef=true;
    /**
     * The 1-based page that is sent to the server, advanced before a load-more request is made.
     */
    private int pageNum=1;
    private List<RatingEntity> datas = new ArrayList<>();

    /**
     * 跳转页面
     */
    private ActivityResultLauncher<RatingEntity> launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            // Only a true refresh result reloads from page 1; ResultContract returns false when
            // the screen closes without an intent.
            if(!result){
                return;
            }
            isRef=true;
            pageNum=1;
            getList();
        }
    });

    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 1 is success with new rows; 2 is failure, which stops the spinner and steps a
            // failed load-more's page back.
            switch (msg.what){
                case 1:
                    // isRefresh runs before setDatas but reads the already-updated datas, so the
                    // empty view matches the new rows.
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 2:
                    if(!isRef){
                        // For example, if page 3 fails, pageNum goes back to 2 and the next
                        // pull-up asks for page 3 again.
                        pageNum--;
                    }
                    isRefresh();
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // The title bar is hidden, but its back listener is still set below.
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        initSearch();
        initRecycler();
        getList();
    }

    /**
     * 搜索框设置
     */
    private void initSearch(){
        binding.query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                query = s.toString().trim();
                // The clear button is shown only while trimmed text is present.
                if(StringUtils.isEmpty(query)){
                    binding.delete.setVisibility(View.GONE);
                }else {
                    binding.delete.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    isRef=true;
                    pageNum=1;
                    getList();
                }
                // Returning false leaves the editor action to the keyboard's default handling
                // after the reload starts.
                return false;
            }
        });
        binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires afterTextChanged, which clears query and hides the clear
                // button before getList runs, so this reload is unfiltered.
                binding.query.setText("");
                isRef=true;
                pageNum=1;
                getList();
            }
        });
    }

    private void initRecycler(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new SpacesItemDecoration(0,0,20,0));
        // The adapter starts with no rows; they arrive through setDatas in the handler.
        adapter = new RatingAdapter(this);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row's entity goes to ResultContract.createIntent, which chooses the detail
                // or add screen.
                launcher.launch(datas.get(position));
            }
        });

        binding.recycler.setNestedScrollingEnabled(false);
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRef=true;
                pageNum=1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRef=false;
                // The page advances before the request, so the first pull-up asks for page 2.
                pageNum++;
                getList();
            }
        });

    }

    /**
     * 获取列表
     */
    private void getList(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("fullname",query);
        map.put("page",pageNum);
        // Each page holds 20 rows.
        map.put("limit",20);
        Api api = Api.config(this, "rating/index",map);
        api.getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                RatingResponse ratingResponse  = new Gson().fromJson(res,RatingResponse.class);
                List<RatingEntity> list = ratingResponse.getData();
                if(isRef){
                    // A refresh makes datas the response's own list, so later load-mores append to
                    // that list object.
                    datas = list;
                }else {
                    datas.addAll(list);
                }
                // All view work is left to the handler, which runs on the main looper.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail(String message) {
                // Server-reported failures and network exceptions both send 2, and only the
                // exception also shows a toast.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(2);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * 上拉下啦、停止加载、显示空视图控制
     */
    private void isRefresh(){
        // Chooses the indicator to close from isRef, so isRef must still describe the request that
        // just finished.
        if(isRef){
            binding.refresh.finishRefresh(true);
        }else {
            binding.refresh.finishLoadMore(true);
        }

        // The empty view shows whenever datas has no rows, after either success or failure.
        binding.emptyView.setVisibility(datas.size()>0?View.GONE:View.VISIBLE);
    }

    /**
     * 活动结果类
     */
    class ResultContract extends ActivityResultContract<RatingEntity, Boolean> {

        @Override
        public Intent createIntent(@NonNull Context context, RatingEntity input) {
            Intent intent;
            if(input.getId()!=null){
                intent=new Intent(mContext,RatingDetailsActivity.class);
                intent.putExtra("type","my");
                intent.putExtra("id",input.getId());
            }else {
                intent=new Intent(mContext,RatingAddActivity.class);
                intent.putExtra("work_id",input.getWorkId());
                intent.putExtra("work_name",input.getWorkName());
            }
            intent.putExtra("did",input.getDid());
            intent.putExtra("title",input.getFullname()+getString(R.string.evaluate));
            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            // A screen that closes without a result intent counts as no refresh, and a missing
            // refresh extra also gives false.
            if(intent==null){
                return false;
            }
            return intent.getBooleanExtra("refresh",false);
        }
    }
}

/*
 * Lists ratings from "rating/info" in a paged pull-to-refresh list, or shows one rating when a
 * positive id extra is given. getList builds the request from id, did, type and pageNum. Its
 * callback updates datas and posts to a main-looper handler, which stops the matching indicator
 * and toggles the empty view. isRef decides whether a response replaces datas or is appended to
 * it. The hidden evaluate button opens RatingAddActivity through ResultContract. A true result
 * marks this screen's own result for refresh and reloads page 1.
 */
package com.alrora.rhpopular.activity;

import android.app.Activity;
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.RatingReplyAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityRatingDetailsBinding;
import com.alrora.rhpopular.entity.RatingEntity;
import com.alrora.rhpopular.entity.RatingResponse;
import com.alrora.rhpopular.view.SpacesItemDecoration;
import com.alrora.rhpopular.view.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RatingDetailsActivity extends BaseActivity<ActivityRatingDetailsBinding> {
    private String title;
    private String type;
    private int id;
    private int did;
    /**
     * Starts true so the first load counts as a refresh; load-more sets it to false so responses
     * are appended.
     */
    private boolean isRef = true;
    /**
     * One-based page index sent as "page".
     */
    private int pageNum = 1;
    private RatingReplyAdapter adapter;
    private List<RatingEntity> datas = new ArrayList<>();

    /**
     * parseResult gives false when no intent comes back, so only an explicit refresh flag reloads
     * the list.
     */
    private final ActivityResultLauncher<Boolean> launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            if (!result) return;
            // Passes the refresh request on to the screen that opened this one.
            setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", true));
            isRef = true;
            pageNum = 1;
            getList();
        }
    });
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 1 delivers data; 2 is a failure that stops the refresh/load indicators and, for a
            // load-more, steps the page number back so the same page is requested again.
            switch (msg.what) {
                case 1:
                    // isRefresh runs before setDatas, but datas is already updated, so the
                    // empty-view check sees the new list.
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 2:
                    // E.g. a load-more raises the page from 2 to 3; on failure it goes back to 2.
                    // The pageNum > 1 check keeps it at least 1.
                    if (!isRef && pageNum > 1)
                        pageNum--;
                    isRefresh();
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        Bundle intent = getIntent().getExtras();
        title = intent.getString("title");
        // id defaults to 0, which selects list mode instead of single-rating mode.
        type = intent.getString("type", "");
        id = intent.getInt("id", 0);
        did = intent.getInt("did");
        binding.titleBar.setTitle(title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch input is not read by ResultContract.createIntent.
                launcher.launch(false);
            }
        });
        // Hidden, so the add flow cannot be reached from this screen as set up.
        binding.evaluate.setVisibility(View.GONE);
        initRecycler();
        getList();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new SpacesItemDecoration(0, 0, 20, 0));
        adapter = new RatingReplyAdapter(this);
        binding.recycler.setAdapter(adapter);
        // Nested scrolling is turned off so the recycler scrolls inside the refresh layout.
        binding.recycler.setNestedScrollingEnabled(false);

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
                // The page is raised before the request; a failure lowers it again through handler
                // message 2.
                pageNum++;
                getList();

            }
        });
    }

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        // "id" is sent only when positive; otherwise the request is a page of ratings for did and
        // type.
        if (id > 0)
            map.put("id", id);
        map.put("did", did);
        map.put("type", type);
        map.put("page", pageNum);
        // Each page holds up to 20 ratings.
        map.put("limit", 20);
        Api.config(mContext, "rating/info", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // With an id the response holds a single rating instead of a page
                if (id > 0) {
                    Gson gson = new Gson();
                    RatingEntity detail = gson.fromJson(res, RatingEntity.class);
                    // Single-rating mode always replaces datas with the one parsed entity,
                    // whatever isRef is.
                    datas.clear();
                    datas.add(detail);
                    handler.sendEmptyMessage(1);
                    return;
                }
                Gson gson = new Gson();
                RatingResponse aboutResponse = gson.fromJson(res, RatingResponse.class);
                List<RatingEntity> list = aboutResponse.getData();
                if (isRef) {
                    // A refresh takes the response list itself as datas, and later load-mores
                    // append to that list.
                    datas = list;
                } else {
                    datas.addAll(list);
                }
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail(String err) {
                // onFail only stops the indicators; onFailure also shows the network message.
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
     * Ends whichever indicator the current request started, and shows the empty view when datas is
     * empty.
     */
    private void isRefresh() {
        if (isRef)
            binding.refresh.finishRefresh(true);
        else
            binding.refresh.finishLoadMore(true);
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Passes only the title and did, so RatingAddActivity falls back to an empty work name and a
     * work id of 0.
     */
    class ResultContract extends ActivityResultContract<Boolean, Boolean> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Boolean input) {
            Intent it = new Intent(mContext, RatingAddActivity.class);
            it.putExtra("title", title);
            it.putExtra("did", did);
            return it;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null)
                return false;
            return intent.getBooleanExtra("refresh", false);
        }
    }
}

/*
 * Shows a paged list of psychological records, 20 per page, filtered by the "type" and "areaType"
 * extras. getList requests a page, then either replaces the list (pull-refresh) or appends to it
 * (load-more) as isRef says, and posts to a main-looper handler that ends the spinner and updates
 * the adapter and empty view. Tapping an item opens its detail page through ResultContract, and a
 * "refresh" result reloads from page 1. Deleting asks for confirmation, posts the item's id, and
 * on success removes the item locally.
 */
package com.alrora.rhpopular.activity;

import android.annotation.SuppressLint;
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.PsyFileAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityMedRecordBinding;
import com.alrora.rhpopular.entity.PsyFileEntity;
import com.alrora.rhpopular.entity.PsyFileResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.SpacesItemDecoration;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @name 问卷量表评估列表
 */
public class PsyFileActivity extends BaseActivity<ActivityMedRecordBinding> {

    private String title;
    private PsyFileAdapter adapter;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * Type 0 sends "mmpt" as the query type; any other value sends "psy".
     */
    public int type = 0;

    /**
     * Sent unchanged as area_type; it is 1 unless the extra overrides it.
     */
    private int areaType = 1;

    /**
     * Read when a response arrives, so the mode set when the request was issued decides both
     * replace-or-append and which spinner to finish.
     */
    private boolean isRef = true;
    /**
     * Starts at 1, is incremented before each load-more, and is decremented by message 1 when a
     * load-more fails; for example, a failed page 3 leaves pageNum at 2, so the next load-more
     * asks for 3 again.
     */
    private int pageNum = 1;
    /**
     * Adapter positions index into this list, so delete and item clicks use it directly.
     */
    private List<PsyFileEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            title = bd.getString("title");
            type = bd.getInt("type", type);
            areaType = bd.getInt("areaType", areaType);
        }
        // Falls back to the default title when the extra is missing or empty.
        binding.titleBar.setTitle(StringUtils.isEmpty(title) ? getString(R.string.psy_file) : title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(20, 0, 20, 0));
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new PsyFileAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the tapped entry; the contract below picks which page to open.
                launcher.launch(datas.get(position));
            }
        });
        adapter.setOnItemDeleteClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Delete is confirmed first, and the clicked position is captured for delete.
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.tips_delete))
                        .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                        .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                delete(position);
                            }
                        })
                        .create(mCurrentDialogStyle).show();
            }
        });
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-refresh restarts at page 1 and switches to replace mode.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more switches to append mode and asks for the next page.
                isRef = false;
                pageNum++;
                getList();
            }
        });
        // The first load uses the initial values, page 1 in replace mode.
        getList();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        // Query parameters: type string, area type, page number and a fixed page size of 20.
        map.put("type", type == 0 ? "mmpt" : "psy");
        map.put("area_type", areaType);
        map.put("page", pageNum);
        map.put("limit", 20);
        Api.config(this, "psy_consult/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                PsyFileResponse entity = new Gson().fromJson(res, PsyFileResponse.class);
                List<PsyFileEntity> tmp = entity.getData();
                if (isRef) {
                    // On refresh the parsed list becomes datas itself, and later load-mores append
                    // to that same list.
                    datas = tmp;
                } else {
                    datas.addAll(tmp);
                }
                // Message 0 updates the spinner, the list and the empty view. Message 1 stops the
                // spinner, steps back the page of a failed load-more and rechecks the empty view.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String err) {
                // A server-side failure only rolls back paging and ends the spinner; only the
                // network-exception path below also shows a toast.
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
     * Deletes by the entity's own id, then removes the same position locally so the list matches
     * without refetching.
     */
    private void delete(int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", datas.get(position).getId());
        Api.config(this, "psy_consult/delete", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                datas.remove(position);
                handler.sendEmptyMessage(0);
                showToastSync(msg);
            }

            @Override
            public void onFail(String err) {
                showToastSync(err);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()){
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 0 shows new data; message 1 handles a failed load.
            switch (msg.what) {
                case 0:
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    if (!isRef) pageNum--;
                    isRefresh();
                    break;
            }
        }
    };

    /**
     * Finishes whichever spinner matches the current mode and shows the empty view when datas has
     * no items.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Reloads from page 1 only when the detail page reported refresh=true.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            if (result) {
                isRef = true;
                pageNum = 1;
                getList();
            }
        }
    });

    class ResultContract extends ActivityResultContract<PsyFileEntity, Boolean> {
        @Override
        public Intent createIntent(@NonNull Context context, PsyFileEntity input) {
            Intent intent;
            // A questionAreaId of 0 opens the consultation detail page; any other value opens the
            // questionnaire page, which also gets the title.
            if (input.getQuestionAreaId() == 0) {
                intent = new Intent(mContext, PsyConsultDetailsActivity.class);
            } else {
                intent = new Intent(mContext, MmptQuesActivity.class);
                intent.putExtra("title", title);
            }
            // The detail page fetches by "id" (the question id) and deletes by "esid" (the entry's
            // own id).
            intent.putExtra("id", input.getQuestionId());
            intent.putExtra("esid", input.getId());
            return intent;
        }
        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            // A null intent, as when the page closes without setting a result, counts as no
            // refresh; otherwise the "refresh" extra decides.
            if (intent == null) {
                return false;
            }
            return intent.getBooleanExtra("refresh", false);
        }
    }
}

/*
 * Lists appointment records in pages of 20 from follow_up/index, with pull-to-refresh and
 * load-more setting isRef and pageNum before each request. Each reply replaces or extends datas
 * and posts to a main-looper handler, which closes the indicator and refreshes the adapter.
 * Tapping a row passes the whole record to the detail screen. A confirmation dialog can delete a
 * record through follow_up/delete, which removes the row from datas by position on success. An
 * activity-result launcher reloads from page 1 when the add screen returns a true "refresh" extra.
 */
package com.alrora.rhpopular.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.FollowUpAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentHealthServicesBinding;
import com.alrora.rhpopular.entity.FollowUpEntity;
import com.alrora.rhpopular.entity.FollowUpResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预约记录
 */
public class FollowUpActivity extends BaseActivity<FragmentHealthServicesBinding> {
    private FollowUpAdapter adapter;

    private int mCurrentDialogStyle = com.alrora.rhpopular.R.style.QMUI_Dialog;

    /**
     * isRef chooses between replacing and appending and decides which indicator to close; pageNum
     * is the 1-based page sent, raised by load-more and lowered again if that load fails.
     */
    private boolean isRef = true;
    private int pageNum = 1;
    private List<FollowUpEntity> datas = new ArrayList<>();//列表数据源

    /**
     * The list reloads from the first page only when parseResult yields true; a return without the
     * flag leaves the current list as it is.
     */
    ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean isRefresh) {
            // parseResult returns false rather than null when no Intent comes back, so this
            // unboxing always has a value.
            if (!isRefresh) return;
            isRef = true;
            pageNum = 1;
            getList();
        }
    });

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.appoin_record));//预约记录
        binding.titleBar.setLeftArrow(true);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to page 1 with isRef true makes the reply replace the list.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });

        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request; handler code 1 undoes this if the
                // request fails.
                isRef = false;
                pageNum++;
                getList();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);

        adapter = new FollowUpAdapter(mContext);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The full record is sent rather than an id, so the detail screen gets the data
                // exactly as it was listed.
                bundle.putSerializable("data", (Serializable) datas.get(position));
                navigateToWithBundle(FollowUpDetailsActivity.class, bundle);
            }
        });
        // isRef and pageNum start as true and 1, so the first load behaves like a refresh.
        getList();
    }

    /**
     * 显示确认对话框（取消在左边）
     */
    private void showMessageNegativeDialog(int position) {
        // The confirm action is styled with ACTION_PROP_NEGATIVE and calls delete with the
        // position captured when the dialog was built, then dismisses the dialog.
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
                        delete(position);
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * Requests the current page with no filters and does no UI work inside the callback. Example:
     * after two load-mores pageNum is 3, and that page's rows are appended after those already
     * shown.
     */
    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("limit", 20);
        Api.config(this, "follow_up/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                Gson gson = new Gson();
                FollowUpResponse response = gson.fromJson(res, FollowUpResponse.class);
                List<FollowUpEntity> items = response.getData();
                if (isRef) {
                    // The parsed list becomes datas itself; later load-mores and delete change it
                    // in place.
                    datas = items;
                } else {
                    datas.addAll(items);
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
                // Both failure paths post code 1, which closes the indicator and keeps the list;
                // only onFailure also shows a toast.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    //刷新
    private void isRefresh() {
        // isRef at this moment decides the indicator: finishRefresh after a refresh or a reload
        // from the launcher, finishLoadMore after a load-more.
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }

    /**
     * Runs on the main looper. 0 ends loading and shows datas; 1 ends loading and steps back a
     * failed load-more page.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //刷新
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    //刷新
                    if (!isRef) {
                        pageNum--;
                    }
                    isRefresh();
                    break;
            }
        }
    };

    /**
     * Sends the id of the row at position and, on success, updates the list locally rather than
     * reloading it. On success and on onFail, the server's message is shown as a toast.
     */
    private void delete(int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", datas.get(position).getId());
        Api.config(mContext, "follow_up/delete", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // position was captured when the dialog opened, so the removal assumes datas still
                // has the same order; code 0 then hands the shortened list to the adapter.
                datas.remove(position);
                handler.sendEmptyMessage(0);

                showToastSync(msg);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            // A network failure shows a generic notice, while onFail shows the server's message.
            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, true);
    }

    /**
     * Ignores its input and always opens the add screen. The result code is not checked: only the
     * boolean extra "refresh" in the returned Intent decides the result, and it defaults to false.
     */
    class ResultContract extends ActivityResultContract<Boolean, Boolean> {
        @Override
        public Intent createIntent(Context context, Boolean input) {
            return new Intent(FollowUpActivity.this, FollowUpAddActivity.class);
        }

        @Override
        public Boolean parseResult(int result, Intent intent) {
            if (intent == null) return false;
            boolean switchCamera = intent.getBooleanExtra("refresh", false);
            return switchCamera;
        }
    }
}

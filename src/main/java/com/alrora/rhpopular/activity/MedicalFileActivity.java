/*
 * Shows a paged list of medical-file records of one type, loaded 20 at a time from
 * "medical_file/index", with pull-to-refresh, load-more, tap-to-open, optional add and confirmed
 * delete. Network callbacks only change datas and the paging fields, then post a message to a
 * main-looper Handler, which stops the refresh or load-more animation and hands the list to
 * MedicalFileAdapter. Opening a record (non-null entity) or the add screen (null) goes through
 * ResultContract. When that screen returns a "refresh" extra of true, the list reloads from page
 * 1.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MedicalFileAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityMedRecordBinding;
import com.alrora.rhpopular.entity.MedicalFileEntity;
import com.alrora.rhpopular.entity.MedicalFileResponse;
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

public class MedicalFileActivity extends BaseActivity<ActivityMedRecordBinding> {

    /**
     * Dialog style applied by create() when the delete confirmation is built.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    private MedicalFileAdapter adapter;
    private String title;
    /**
     * Read from the "type" extra in initData and sent as the "type" query parameter, so it selects
     * which records the server returns.
     */
    private int type = 1; // 1：醫療管理；0：調理管理
    /**
     * True when the pending request should replace the list and end a pull-to-refresh; false when
     * it should append and end a load-more. Set by each trigger just before getList runs, and read
     * again in the callbacks and in isRefresh.
     */
    private boolean isRef = true;
    /**
     * 1-based page index sent as "page"; a failed load-more steps it back.
     */
    private int pageNum = 1;
    /**
     * Same list the adapter is given and the one item positions index into; on a refresh it is
     * replaced by the response's list rather than cleared.
     */
    private List<MedicalFileEntity> datas = new ArrayList<>();

    /**
     * 详情/添加页面返回结果，需要时刷新列表
     */
    private ActivityResultLauncher<MedicalFileEntity> launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            // parseResult never returns null, so unboxing here is fine; a false result (back
            // pressed, no "refresh" extra) leaves the list as is.
            if (!result) return;
            isRef = true;
            pageNum = 1;
            getList();
        }
    });

    /**
     * handler处理ui层
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // What 0 means: datas changed, so stop the animation, then push the list to the
                // adapter.
                case 0:
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                // What 1 means: the request failed and datas is unchanged, so only the animation
                // is stopped and the empty view updated.
                case 1:
                    isRefresh();
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", type);
            title = bundle.getString("title");
        }
        // An explicit title extra wins; otherwise the title is picked by whether type is 1.
        if (!StringUtils.isEmpty(title)) {
            binding.titleBar.setTitle(title);
        } else {
            binding.titleBar.setTitle(type == 1 ? "醫療管理" : "調理管理");
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // 类型0和6显示添加按钮
        if (type == 0 || type == 6) {
            binding.titleBar.getRightIcon().setImageResource(R.mipmap.ic_add);
            binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null input makes ResultContract open MedicalFileAddActivity instead of the
                    // details screen.
                    launcher.launch(null);
                }
            });
        }
        // RecyclerView垂直布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(20,0,20,0));
        binding.recyclerView.setLayoutManager(layoutManager);
        // 绑定MedicalFileAdapter
        adapter = new MedicalFileAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        // 给每一项item添加点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The entity is passed into the intent as the "data" extra of
                // MedicalFileDetailsActivity.
                launcher.launch(datas.get(position));
            }
        });
        // 给每一项item下的删除图标添加点击事件
        adapter.setOnItemDeleteClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                new QMUIDialog
                        .MessageDialogBuilder(mContext)
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.tips_delete))
                        .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                        .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, getString(R.string.ok),
                        QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // The dialog closes before the request, so a slow network does not
                                // keep it on screen.
                                delete(position);
                            }
                        }).create(mCurrentDialogStyle).show();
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
                pageNum++;
                getList();
            }
        });
        getList();
    }

    /**
     * 获取列表数据
     */
    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", pageNum);
        // Page size; with page 3, for example, the server is asked for records 41 to 60.
        params.put("limit", 20);
        Api.config(this, "medical_file/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                MedicalFileResponse response = new Gson().fromJson(res, MedicalFileResponse.class);
                List<MedicalFileEntity> list = response.getData();
                // A refresh drops everything held so far, so stale rows from later pages don't
                // survive a pull-to-refresh.
                if (isRef) {
                    datas = list;
                } else {
                    datas.addAll(list);
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
                // Undoes the increment from onLoadMore. For example, a load-more from page 2 asks
                // for page 3; if it fails, pageNum goes back to 2, so the next load-more requests
                // page 3 again instead of skipping it.
                if (!isRef) pageNum--;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                if (!isRef) pageNum--;
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * 删除数据
     */
    private void delete(int position) {
        HashMap<String, Object> params = new HashMap<>();
        // The entity is captured at click time and removed by identity on success, not by
        // position.
        MedicalFileEntity entity = datas.get(position);
        params.put("id", entity.getId());
        Api.config(this, "medical_file/delete", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // The row is removed locally instead of reloading, so the current pages and scroll
                // position are kept.
                datas.remove(entity);
                handler.sendEmptyMessage(0);
                showToastSync(message);
            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * 停止刷新动作
     */
    private void isRefresh() {
        // Ends only the gesture that started the request, chosen by the same isRef flag the
        // callbacks read.
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
        // The empty view is shown only when no rows are held, for example after the first page
        // comes back empty.
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 页面结果处理对象
     */
    class ResultContract extends ActivityResultContract<MedicalFileEntity, Boolean> {

        @Override
        public Intent createIntent(@NonNull Context context, MedicalFileEntity input) {
            // The title extra is forwarded to either screen so the next page keeps the same
            // heading.
            Intent intent;
            if (input != null) {
                intent = new Intent(mContext, MedicalFileDetailsActivity.class);
                if (!StringUtils.isEmpty(title)) {
                    intent.putExtra("title", title);
                }
                intent.putExtra("data", input);
            } else {
                intent = new Intent(mContext, MedicalFileAddActivity.class);
                if (!StringUtils.isEmpty(title)) {
                    intent.putExtra("title", title);
                }
                // The add screen receives the list's type, and it shows the date and image fields
                // only for type 6.
                intent.putExtra("type", type);
            }
            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            // resultCode is not checked; a refresh happens only when the child screen set
            // "refresh" to true, as MedicalFileAddActivity does after a successful save.
            if (intent == null)
                return false;
            return intent.getBooleanExtra("refresh", false);
        }
    }
}

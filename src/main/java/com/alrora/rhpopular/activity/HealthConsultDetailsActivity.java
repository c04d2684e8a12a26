/*
 * Shows one consultation passed in through the launching intent and pages through its replies.
 * initData fills the header views from the entity, splits its comma-separated image URLs into the
 * nine-grid, wires pull-to-refresh and load-more, then loads the first page. getList requests the
 * page named by pageNum. Its callbacks only change fields and post a message, and the main-looper
 * handler then ends the refresh indicator and pushes datas to the adapter. isRef and pageNum are
 * shared by the listeners, the callbacks and the handler to decide whether a page replaces or
 * extends the list.
 */
package com.alrora.rhpopular.activity;

import android.content.Context;
import android.content.Intent;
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
import com.alrora.rhpopular.adapter.ConsultReplyAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityHealthConsultDetailsBinding;
import com.alrora.rhpopular.entity.ConsultEntity;
import com.alrora.rhpopular.entity.ConsultResponse;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.NineGridLayout;
import com.alrora.rhpopular.view.TitleBar;
import com.elvevik.photopicker.intent.PreViewImageIntent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class HealthConsultDetailsActivity extends BaseActivity<ActivityHealthConsultDetailsBinding> {
    /**
     * True while the pending request came from pull-to-refresh, so the page replaces the list;
     * false for load-more, so it is appended. The callbacks and the handler read it again later.
     */
    private boolean isRef = true;
    private int pageNum = 1;
    /**
     * Reply count reported by the server; once a page arrives it replaces the count taken from the
     * entity.
     */
    private int total = 0;
    private ConsultReplyAdapter adapter;
    private List<ConsultEntity> datas = new ArrayList<>();
    /**
     * Every assignment gives an ArrayList, which the cast in ResultContract.createIntent relies
     * on.
     */
    private List<String> imgUrl = new ArrayList<>();
    private ConsultEntity info;
    /**
     * Registered as a field initializer so it happens before the activity starts, as the result
     * API requires; the preview's result is not used.
     */
    private final ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {

        }
    });
    @Override
    protected void initData() {
        // Expects a serializable ConsultEntity under "data"; with no extras at all this line
        // throws.
        info = (ConsultEntity) getIntent().getExtras().getSerializable("data");
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.tvTitle.setText(info.getTitle());
        binding.content.setText(info.getContent());
        binding.userName.setText(info.getFullname());
        binding.time.setText(info.getCreatetime());
        // Initial reply count from the entity, shown until the first successful page replaces it
        // with total.
        binding.reply.setText(getString(R.string.replies,info.getReply()));
        if (StringUtils.isEmpty(info.getImgurl())){
            binding.nineGrid.setVisibility(View.GONE);
        }else {
            // Each comma-separated URL becomes one image, e.g. "a.jpg,b.jpg" gives two, and
            // tapping the second launches the preview at index 1.
            imgUrl = new ArrayList<>(Arrays.asList(info.getImgurl().split(",")));
            binding.nineGrid.setImagesData(imgUrl);
            binding.nineGrid.notifyDataSetChanged();
            binding.nineGrid.setOnImageItemClickListener(new NineGridLayout.OnImageItemClickListener() {
                @Override
                public void onImageItemClick(Context context, NineGridLayout nineGrid, int index, ArrayList<String> photoPaths) {
                    launcher.launch(index);
                }
            });
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        adapter = new ConsultReplyAdapter(this);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRef = true;
                // Refresh always restarts from page 1; load-more advances first, and the handler
                // rolls the number back if the request fails.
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
    private void getList() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("id",info.getId());
        parameters.put("page", pageNum);
        // Pages of 20 replies, numbered from 1.
        parameters.put("limit", 20);
        Api.config(this, "consult/info", parameters).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                ConsultResponse data = new Gson().fromJson(res, ConsultResponse.class);
                total = data.getTotal();
                List<ConsultEntity> mBeans = data.getData();
                // On refresh the page's list becomes datas; on load-more it is appended, so datas
                // holds pages 1 to pageNum in order.
                if (isRef) {
                    datas = mBeans;
                } else {
                    datas.addAll(mBeans);
                }
                // Views are touched only on the main thread, through the handler.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail(String msg) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(2);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    isRefresh();
                    // Shows the server's total in place of the entity's reply count.
                    binding.reply.setText(getString(R.string.replies,total));
                    adapter.setDatas(datas);
                    break;
                case 2:
                    //刷新结束
                    if (!isRef) {
                        // Undoes the load-more increment so the same page is asked for again, e.g.
                        // a failed page 3 leaves pageNum at 2.
                        pageNum--;
                    }
                    isRefresh();
                    break;
            }
        }
    };

    /**
     * Maps a tapped image index to a preview intent over all of imgUrl with deleting turned off;
     * parseResult always yields false.
     */
    class ResultContract extends ActivityResultContract<Integer, Boolean> {
        @Override
        public Intent createIntent(Context context, Integer input) {
            PreViewImageIntent intent = new PreViewImageIntent(mContext);
            intent.setCurrentItem(input);
            intent.setPhotoPaths((ArrayList<String>) imgUrl);
            intent.setIsShowDeleteMenu(false);
            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            return false;
        }
    }
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
        // The empty view shows whenever no replies are held after a request, including after a
        // failed first load.
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

}

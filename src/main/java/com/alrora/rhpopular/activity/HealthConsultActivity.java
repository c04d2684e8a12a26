/*
 * Shows a searchable, paged list of consult entries under a banner, and opens a publishing screen
 * whose result can reload the list. Pull-to-refresh, load-more, every search edit and a successful
 * publish set the shared isRef and pageNum fields and call getList. The request callbacks store
 * results in fields and send message codes 0 to 2 to a main-looper Handler, which updates the
 * banner, the adapter, the spinners and the empty view. isRef tells the success callback whether
 * to replace or append, and tells isRefresh which spinner to close. The banner is requested only
 * when the launching intent carries extras.
 */
package com.alrora.rhpopular.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.ConsultAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityHealthConsultBinding;
import com.alrora.rhpopular.entity.BannerEntity;
import com.alrora.rhpopular.entity.BannerResponse;
import com.alrora.rhpopular.entity.ConsultEntity;
import com.alrora.rhpopular.entity.ConsultResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.SpacesItemDecoration;
import com.alrora.rhpopular.view.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthConsultActivity extends BaseActivity<ActivityHealthConsultBinding> {

    private ConsultAdapter adapter;

    /**
     * Trimmed search text sent as the "title" parameter; it starts empty.
     */
    private String query = "";
    /**
     * Read from the extras key "id" and sent as "menu_id" for the banner request; stays 0 without
     * extras.
     */
    private int id;
    /**
     * True means the next result replaces datas and closes the refresh spinner; false means it
     * appends and closes the load-more spinner.
     */
    private boolean isRef = true;
    /**
     * One-based page sent with a fixed limit of 20 entries per request.
     */
    private int pageNum = 1;

    /**
     * Replaced as a whole by initBan; the banner click handler indexes it by the banner view's
     * position.
     */
    private List<BannerEntity> ban = new ArrayList<>();
    /**
     * The same list is handed to the adapter and read by the item click handler, so positions in
     * both must line up.
     */
    private List<ConsultEntity> datas = new ArrayList<>();

    /**
     * Reloads page 1 only when ResultContract parses a true "refresh" extra from the publishing
     * screen.
     */
    private ActivityResultLauncher<Boolean> launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            if (!result) return;
            isRef = true;
            pageNum = 1;
            getList();
        }
    });

    @Override
    protected void initData() {
        // Without extras the banner request is skipped and id keeps its default of 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            initBan();
        }

        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.titleBar.setSubtitle(getString(R.string.publish));
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishing needs a uid in JWTUtils; without one a toast is shown and the
                // publishing screen is not opened.
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }

                // The true argument is ignored by ResultContract.createIntent.
                launcher.launch(true);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.addItemDecoration(new SpacesItemDecoration(0, 0, 20, 0));

        adapter = new ConsultAdapter(this);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The cast throws ClassCastException unless ConsultEntity implements Serializable.
                bundle.putSerializable("data", (Serializable) datas.get(position));
                navigateToWithBundle(HealthConsultDetailsActivity.class, bundle);
            }
        });
        binding.recycler.setNestedScrollingEnabled(false);

        binding.bannerView.setRadius(20);
        binding.bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", ban.get(position).getId());
                bundle.putString("type", "banner");
                // Only jumptype 1 opens AboutActivity, with the banner id and type "banner"; any
                // other jumptype ignores the tap.
                if (ban.get(position).getJumptype() == 1) {
                    navigateToWithBundle(AboutActivity.class, bundle);
                }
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
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; a failed load-more steps it back.
                isRef = false;
                pageNum += 1;
                getList();
            }
        });

        initSearch();
        // Initial load: isRef and pageNum start as true and 1, so this fetches page 1 and replaces
        // datas.
        getList();
    }

    private void initSearch() {
        binding.query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change, whether typed or from the delete button, sends a fresh page-1
                // request with the new filter.
                query = s.toString().trim();
                if (StringUtils.isEmpty(query)) {
                    binding.delete.setVisibility(View.GONE);
                } else {
                    binding.delete.setVisibility(View.VISIBLE);
                }

                isRef = true;
                pageNum = 1;
                getList();
            }
        });

        binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field fires afterTextChanged, which hides this button and reloads
                // the unfiltered list.
                binding.query.setText("");
            }
        });
    }

    private void initBan() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("menu_id", id);

        Api.config(this, "banner/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Gson gson = new Gson();
                BannerResponse banner = gson.fromJson(res, BannerResponse.class);
                ban = banner.getData();
                // An empty banner list sends no message, so the banner view keeps whatever it held
                // before.
                if (!ban.isEmpty()) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFail(String err) {
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", query);
        params.put("page", pageNum);
        params.put("limit", 20);

        Api.config(this, "consult/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Gson gson = new Gson();
                ConsultResponse consult = gson.fromJson(res, ConsultResponse.class);
                List<ConsultEntity> data = consult.getData();
                // After a refresh datas is page 1's list; a load-more then appends page 2's
                // entries to that same list, giving up to 40 items.
                if (isRef) {
                    datas = data;
                } else {
                    datas.addAll(data);
                }
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail(String err) {
                // Business failures and exceptions both send code 2; only an exception also shows
                // a toast.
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
     * Closes the spinner that matches isRef and shows the empty view only when datas holds no
     * entries.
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
     * Code 0 pushes ban to the banner view, 1 applies a loaded page, 2 handles a failed list
     * request.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    binding.bannerView.setData(ban);
                    break;
                case 1:
                    isRefresh();
                    // The empty view is set from datas first, so it already reflects the page the
                    // adapter is about to show.
                    adapter.setDatas(datas);
                    break;
                // On failure the list keeps its previous contents. This case ends the spinner,
                // gives a failed load-more's page back and re-evaluates the empty view.
                case 2:
                    if (!isRef) pageNum--;
                    isRefresh();
                    break;
            }
        }
    };

    class ResultContract extends ActivityResultContract<Boolean, Boolean> {
        @Override
        public Intent createIntent(@NonNull Context context, Boolean input) {
            // The input value and the context argument are unused; mContext is used to build the
            // intent.
            return new Intent(mContext, HealthConsultAddActivity.class);
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            // A result with no intent, such as returning without setResult, counts as false and
            // does not reload.
            if (null == intent) {
                return false;
            }

            return intent.getBooleanExtra("refresh", false);
        }
    }
}

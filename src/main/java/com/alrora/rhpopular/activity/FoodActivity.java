/*
 * Lists foods from food/index and hands a chosen food back to the caller. With a cid extra, the
 * list is fetched once for that category. Without one, the search bar is shown and every edit of
 * the query refetches, filtering by name. Results replace datas, and the main-looper handler
 * pushes them into FoodAdapter and toggles the empty view. Tapping a row opens FoodDetailsActivity
 * through launcher; a FoodEntity returned from there is set as this screen's result under "data"
 * and the screen finishes.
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
import com.alrora.rhpopular.adapter.FoodAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityFoodBinding;
import com.alrora.rhpopular.entity.FoodEntity;
import com.alrora.rhpopular.entity.MenuEntity;
import com.alrora.rhpopular.entity.MenuResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoodActivity extends BaseActivity<ActivityFoodBinding> {

    private FoodAdapter adapter;
    /**
     * Replaced wholesale by each successful response; row clicks index into it, so it must match
     * what the adapter shows.
     */
    private List<MenuEntity> datas = new ArrayList<>();
    private String title, cid, query;

    /**
     * Only message 0 updates views; failures send 1, which leaves the list and the empty view as
     * they were.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                adapter.setDatas(datas);
                // An empty response shows the empty view.
                binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title", "");
            cid = bundle.getString("cid", "");
            if (!StringUtils.isEmpty(title)) binding.titleBar.setTitle(title);
        }
        // The title bar is hidden even when a title was set above.
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        binding.recycler.setLayoutManager(layoutManager);
        adapter = new FoodAdapter();
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                // The tapped item's cid goes to the details screen under the key "id".
                bundle.putString("id", datas.get(position).getCid());
                launcher.launch(bundle);
            }
        });
        // Without a category the screen works as a search
        if (StringUtils.isEmpty(cid)) {
            initSearch();
        } else getList();
    }

    private void initSearch() {
        binding.search.setVisibility(View.VISIBLE);
        binding.query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, including clearing the field, fires a new request; typing three
                // letters sends three requests.
                query = s.toString().trim();
                if (StringUtils.isEmpty(query)) {
                    binding.delete.setVisibility(View.GONE);
                } else binding.delete.setVisibility(View.VISIBLE);
                getList();
            }
        });
        // Clearing the text goes through afterTextChanged, so it also hides this button and
        // reloads the list without a name filter.
        binding.delete.setOnClickListener(v -> binding.query.setText(""));
    }

    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        // Empty values are left out, so with neither cid nor query the request carries no filters.
        if (!StringUtils.isEmpty(cid)) params.put("cid", cid);
        if (!StringUtils.isEmpty(query)) params.put("name", query);
        Api.config(mContext, "food/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                MenuResponse menuResponse = new Gson().fromJson(res, MenuResponse.class);
                FoodActivity.this.datas = menuResponse.getData();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String res) {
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
     * Registered as a field initializer so registration happens before the activity starts, as the
     * result API requires.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new FoodActivity.ResultContract(), new ActivityResultCallback<FoodEntity>() {
        @Override
        public void onActivityResult(FoodEntity result) {
            // A null result, from a details screen that returned no intent, leaves this screen
            // open.
            if (result == null) return;
            setResult(RESULT_OK, new Intent().putExtra("data", result));
            finish();
        }
    });

    class ResultContract extends ActivityResultContract<Bundle, FoodEntity> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Bundle bundle) {
            // Builds the intent with the activity's own context rather than the one passed in; a
            // null bundle opens details with no extras.
            Intent intent = new Intent(mContext, FoodDetailsActivity.class);
            if (bundle != null) {
                intent.putExtra("title", bundle.getString("title", ""));
                intent.putExtra("id", bundle.getString("id", ""));
            }
            return intent;
        }

        @Override
        public FoodEntity parseResult(int resultCode, @Nullable Intent intent) {
            // The result code is not checked; any returned intent is read for its "data" extra.
            if (intent == null) return null;
            return (FoodEntity) intent.getSerializableExtra("data");
        }
    }

}

/*
 * Shows one stored skip record fetched by its id. initData reads the integer "id" extra, wires the
 * back arrow to finish, loads the mode labels and attaches a vertical list backed by
 * SkipFreqAdapter, then calls getInfo. getInfo requests "skip/info", parses the reply into the
 * info field and sends message 0 to the main-looper handler. The handler calls setViewData, which
 * fills the text views and hands the frequency list to the adapter, so setViewData runs only after
 * info has been set.
 */
package com.alrora.rhpopular.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.SkipFreqAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivitySkipDetailsBinding;
import com.alrora.rhpopular.entity.SkipEntity;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class SkipDetailsActivity extends BaseActivity<ActivitySkipDetailsBinding> {

    private int id;
    private SkipEntity info;
    private SkipFreqAdapter adapter;
    private String[] skipModeCn;

    /**
     * Bound to the main looper, so setViewData touches views on the UI thread whichever thread
     * delivered the callback; only what 0 triggers any work.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setViewData();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // getExtras() must be non-null here; an intent without an "id" extra yields 0.
        id = getIntent().getExtras().getInt("id");
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        skipModeCn = getResources().getStringArray(R.array.menu_skip_mode);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new SkipFreqAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        getInfo();
    }

    private void getInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Api.config(mContext, "skip/info", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                // An empty body is dropped without a toast, leaving every view at its layout
                // default.
                if (StringUtils.isEmpty(data)) return;
                info = new Gson().fromJson(data, SkipEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void setViewData() {
        binding.time.setText(info.getTime());
        // type indexes the menu_skip_mode labels; a type at or beyond the array length, e.g. 5
        // with four labels, leaves the mode text as it was.
        if (skipModeCn.length > info.getType()) {
            binding.mode.setText(skipModeCn[info.getType()]);
        }
        binding.value.setText(String.valueOf(info.getValue()));
        binding.elapsedTime.setText(StringUtils.secondToTime(info.getElapsedTime()));
        binding.burned.setText(StringUtils.convertByPattern(info.getBurned().doubleValue()));
        binding.mostJump.setText(String.valueOf(info.getMostJump()));
        binding.fastestFreq.setText(String.valueOf(info.getFastestFreq()));
        binding.avgFreq.setText(String.valueOf(info.getAvgFreq()));
        binding.freqCount.setText(String.valueOf(info.getFreqCount()));
        // The frequency list goes to the adapter last, after the summary fields are set from the
        // same info object.
        adapter.setDatas(info.getFreqs());
    }

}

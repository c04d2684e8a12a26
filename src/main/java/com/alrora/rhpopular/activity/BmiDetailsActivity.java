/*
 * Shows the body-fat standard list for one record, looked up by the "id" extra. initData sets up
 * the title bar and a two-column grid with a BmiAdapter, then calls getInfo, which requests
 * "bmi/info" with that id. The response is parsed into BmiEntity inside the request callback, and
 * message 0 is posted to a main-looper handler, which passes the standards to the adapter.
 */
package com.alrora.rhpopular.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.BmiAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityBmiDetailsBinding;
import com.alrora.rhpopular.entity.BmiEntity;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;
import com.alrora.rhpopular.view.TitleBar;

import java.util.HashMap;

public class BmiDetailsActivity extends BaseActivity<ActivityBmiDetailsBinding> {

    /**
     * Taken from the "id" intent extra and sent as the only request parameter; Bundle.getInt gives
     * 0 if the key is absent.
     */
    private int id;
    /**
     * Assigned in onSuccess before message 0 is posted, so the handler reads the parsed entity.
     */
    private BmiEntity info;
    private BmiAdapter adapter;

    /**
     * Bound to the main looper so adapter.setData runs on the UI thread, whatever thread the
     * request callback used.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                adapter.setData(info.getStandard());
            }
        }
    };

    @Override
    protected void initData() {

        this.id = getIntent().getExtras().getInt("id");

        binding.titleBar.setTitle(getString(R.string.body_fat));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // The span count of 2 matches the 2 given to GridSpacingItemDecoration, which spaces each
        // cell by 30 px, edges included.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        //设置分割线
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 30, true));

        // Built before getInfo is called, so the handler always finds an adapter.
        adapter = new BmiAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        getInfo();

    }

    private void getInfo() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);

        Api.config(mContext, "bmi/info", map).getRequest(new ApiCallback() {

            @Override
            public void onSuccess(String res, String message) {
                // An empty body ends here: nothing is parsed and no message is posted, so the list
                // stays empty.
                if (StringUtils.isEmpty(res)){return;}
                info = new Gson().fromJson(res, BmiEntity.class);

                handler.sendEmptyMessage(0);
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

}

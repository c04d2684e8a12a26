/*
 * Lists the services available for a given id as single-choice rows, then passes the chosen
 * service and a remark on to the payment screen. getList fetches the services from the backend and
 * turns each into a RadioEntity. It then posts to a main-looper handler that fills the adapter.
 * Tapping a row stores its service id in sid, and the next button needs both a selection and a
 * non-empty remark. When the screen comes back to the foreground with WXPayEntryActivity.back set,
 * it closes itself.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.RadioAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityContractServiceBinding;
import com.alrora.rhpopular.entity.RadioEntity;
import com.alrora.rhpopular.entity.ServiceEntity;
import com.alrora.rhpopular.entity.ServiceResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.alrora.rhpopular.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContractServiceActivity extends BaseActivity<ActivityContractServiceBinding> {
    /**
     * id is taken from the extras and is 0 when absent, and type defaults to 1. An sid of 0 means
     * no service has been chosen, so a service whose id is 0 can never be submitted.
     */
    private int id = 0, type = 1, sid = 0;
    private String title, remarks;
    private RadioAdapter adapter;
    private List<RadioEntity> datas = new ArrayList<>();
    /**
     * Message 0 pushes datas into the adapter on the main thread after getList has refilled it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    adapter.setDatas(datas);
                    break;
            }
        }
    };


    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            title = bundle.getString("title");
            type = bundle.getInt("type",1);
            if (!StringUtils.isEmpty(title)) {
                binding.titleBar.setTitle(title);
            }
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new RadioAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Records the service id of the tapped row. Tapping another row overwrites it.
                sid=datas.get(position).getId();
            }
        });
        binding.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remarks = binding.remarks.getText().toString().trim();
                // Both checks must pass; otherwise the tap does nothing and shows no message.
                if(sid!=0&&!StringUtils.isEmpty(remarks)){
                    Bundle bundle = new Bundle();
                    // id is sent as "did" here but as "uid" in getList.
                    bundle.putInt("did",id);
                    bundle.putInt("sid", sid);
                    bundle.putInt("type", type);
                    bundle.putString("remarks", remarks);
                    navigateToWithBundle(ContractServicePayActivity.class, bundle);
                }
            }
        });
        getList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is cleared before finishing, so a single setting triggers only one
        // close.
        if(WXPayEntryActivity.back){
            WXPayEntryActivity.back = false;
            finish();
        }
    }

    /**
     * 获取服务列表
     */
    private void getList() {
        // Asks service/index for up to 1000 services matching uid and type.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", id);
        map.put("type", type);
        map.put("limit",1000);
        Api.config(mContext,"service/index",map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                ServiceResponse response = new Gson().fromJson(res, ServiceResponse.class);
                List<ServiceEntity> entities = response.getData();
                // datas is cleared before refilling, so a repeat call replaces the list rather
                // than appending to it. For example, a service named X with unit "hour" and price
                // 50 shows as "X / hour" with "50元".
                datas.clear();
                for (ServiceEntity entity : entities) {
                    datas.add(new RadioEntity(entity.getId(), 0,entity.getName() + " / " + entity.getUnitCn(),
                            entity.getrPrice()+"元", false));
                }
                handler.sendEmptyMessage(0);
            }
            @Override
            public void onFail(String msg) {
                // onFail shows the server's message, while onFailure shows network_anomaly for an
                // exception.
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
}

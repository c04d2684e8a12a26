/*
 * Shows a doctor's service with its price, creates an order for it and hands the returned payment
 * parameters to WeChat pay. initData reads the doctor, service and remark extras, then getInfo
 * fetches the details. Its network callback stores them and posts message 0, so initInfo fills the
 * views on the main thread. The confirm button calls getOrder, which either closes the screen at
 * once or stores a WXPayEntity and posts message 1 to start payment. The payment outcome comes
 * back through static fields on WXPayEntryActivity, which onResume reads and resets.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.RadioAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityContractServicePayBinding;
import com.alrora.rhpopular.entity.DoctorEntity;
import com.alrora.rhpopular.entity.RadioEntity;
import com.alrora.rhpopular.entity.ServiceEntity;
import com.alrora.rhpopular.entity.ServiceOrderResponse;
import com.alrora.rhpopular.entity.WXPayEntity;
import com.alrora.rhpopular.view.CircleTransform;
import com.alrora.rhpopular.view.TitleBar;
import com.alrora.rhpopular.wxapi.WXApi;
import com.alrora.rhpopular.wxapi.WXPayEntryActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContractServicePayActivity extends BaseActivity<ActivityContractServicePayBinding> {
    private int did, sid, type;
    private String remarks;
    private ServiceEntity service;
    private DoctorEntity doctor;
    private WXPayEntity pay;
    private RadioAdapter adapter;
    private List<RadioEntity> datas = new ArrayList<>();

    /**
     * Network callbacks store results in fields and post here, so view updates and the pay call
     * run on the main thread. Message 0 needs doctor and service to be set; message 1 needs pay to
     * be set.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initInfo();
                    break;
                case 1:
                    WXApi.pay(pay);
                    break;
            }

        }
    };

    @Override
    protected void initData() {
        // The extras are read without a null check, so the launching screen has to pass a bundle.
        Bundle bundle = getIntent().getExtras();
        did = bundle.getInt("did");
        sid = bundle.getInt("sid");
        type = bundle.getInt("type");
        remarks = bundle.getString("remarks");
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // The payment-method list holds a single WeChat entry, created with its flag already true.
        datas.add(new RadioEntity(1, R.mipmap.wechat, "", "", true));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new RadioAdapter(this, datas);
        binding.recyclerView.setAdapter(adapter);
        binding.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrder();
            }
        });
        // Details load once per creation. The button can be pressed before they arrive, because
        // getOrder only needs the ids and remarks.
        getInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // WXPayEntryActivity leaves its result in a static code. Both branches reset it to
        // NO_RESULT so a later resume does not handle the same result again. On code 0 the static
        // back flag is set before this screen closes.
        if (WXPayEntryActivity.code != WXPayEntryActivity.NO_RESULT) {
            if (WXPayEntryActivity.code == 0) {
                WXPayEntryActivity.code = WXPayEntryActivity.NO_RESULT;
                WXPayEntryActivity.back = true;
                showToast(getString(R.string.pay_success));
                finish();
            } else {
                WXPayEntryActivity.code = WXPayEntryActivity.NO_RESULT;
                showToast(getString(R.string.pay_fail));
            }
        }


    }


    private void initInfo() {
        // Runs only from message 0, after getInfo's success callback has set doctor and service;
        // called earlier, both would be null.
        Picasso.with(mContext).load(doctor.getHeadurl()).transform(new CircleTransform()).into(binding.headurl);
        binding.fullname.setText(doctor.getFullname());
        // The title, job and department names are joined by three spaces each, e.g. "A   B   C".
        binding.desc.setText(doctor.getPfdName() + "   " + doctor.getJobName() + "   " + doctor.getDepaName());
        binding.name.setText(service.getName() + " / " + service.getUnitCn());
        // Appending an empty string turns the price into text, shown exactly as Java prints the
        // getter's value.
        binding.payment.setText(service.getrPrice() + "");
    }

    private void getInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("did", did);
        params.put("", sid);
        Api.config(mContext, "service/info", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String t, String msg) {
                // The whole body is parsed into one response holding both the doctor and the
                // service. The views are not touched here but through message 0.
                ServiceOrderResponse response = new Gson().fromJson(t, ServiceOrderResponse.class);
                doctor = response.getDoctor();
                service = response.getService();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String errMsg) {
                showToastSync(errMsg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }


    private void getOrder() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("did", did);
        params.put("", sid);
        params.put("remarks", remarks);
        Api.config(mContext, "order/createService", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String t, String msg) {

                // In the first branch the order is treated as paid without calling WeChat: the
                // back flag is set, the screen closes and success is toasted. Any other reply is
                // parsed as WeChat pay parameters and handed to message 1.
                if (msg.equals("")) {
                    WXPayEntryActivity.back = true;
                    finish();
                    showToastSync(getString(R.string.pay_success));
                } else {
                    pay = new Gson().fromJson(t, WXPayEntity.class);
                    handler.sendEmptyMessage(1);
                }

            }

            @Override
            public void onFail(String errMsg) {
                // Server-side errors show the returned message, while transport exceptions show a
                // generic network-error string instead.
                showToastSync(errMsg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, true);
    }
}

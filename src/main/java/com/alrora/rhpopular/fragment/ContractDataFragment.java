/*
 * Shows three read-only rows about the user's signed service, filled from the first matching
 * order. initData builds the rows with empty values and sets up the list before getInfo asks
 * order/service for one order. A non-empty reply is stored in info and posts what 1, and the
 * main-thread handler then calls setData to fill the rows.
 */
package com.alrora.rhpopular.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.InputAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentArchivesBinding;
import com.alrora.rhpopular.entity.InputEntity;
import com.alrora.rhpopular.entity.OrderEntity;
import com.alrora.rhpopular.entity.OrderResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContractDataFragment extends BaseFragment<FragmentArchivesBinding> {
    private InputAdapter adapter;

    private List<InputEntity> datas = new ArrayList<>();

    /**
     * Row labels; indexes 0 to 2 match the order in which setData fills the rows.
     */
    private String[] name = new String[]{"簽約日期", "簽約醫生", "簽約類型"};

    private OrderEntity info;

    public static ContractDataFragment newInstance() {
        return new ContractDataFragment();
    }

    @Override
    protected void initData() {
        for (int i = 0; i < name.length; i++) {
            // Values start empty, so the rows show before the request returns.
            datas.add(new InputEntity(i, name[i], "", true));
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        adapter = new InputAdapter(getActivity(), datas);
        binding.recycler.setAdapter(adapter);

        getInfo();
    }

    private void setData() {
        // Keeps only the first ten characters of the update time.
        datas.get(0).setValue(info.getUpdatetime().substring(0, 10));
        datas.get(1).setValue(info.getFullname());
        // The third row is fixed text and is not read from the order.
        datas.get(2).setValue("簽約服務");

        adapter.setDatas(datas);
    }

    private void getInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // Only one order is requested, filtered by type 1 and status "40".
        map.put("limit", 1);
        map.put("type", 1);
        map.put("status", "40");
        Api.config(getContext(), "order/service", map)
                .getRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        OrderResponse response = new Gson().fromJson(res, OrderResponse.class);
                        List<OrderEntity> data = response.getData();
                        // When no order is found, the rows stay empty and no message is shown.
                        if (data.size() == 0) {
                            return;
                        }
                        info = data.get(0);
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFail(String msg) {
                        showToastSync(msg);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToastSync(R.string.network_anomaly);
                    }
                });
    }

    /**
     * Only what 1 is handled; setData runs here on the main thread, after info is set.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setData();
                    break;
            }
        }
    };
}

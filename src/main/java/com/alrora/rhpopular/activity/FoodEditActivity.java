package com.alrora.rhpopular.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.FoodEditAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityFoodEditBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.entity.MenuEntity;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Form for creating a food under category cid; the result is returned as a MenuEntity.
 */
public class FoodEditActivity extends BaseActivity<ActivityFoodEditBinding> implements View.OnClickListener {

    private String title;
    private String cid;
    private String[] attr;
    private String[] attrUnit;
    private String[] attrName;
    List<ItemEntity> list = new ArrayList<>();
    private List<ItemEntity> datas = new ArrayList<>();
    private FoodEditAdapter adapter;
    private FoodEditAdapter optionalAdapter;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title","");
        cid = bundle.getString("cid","");
        binding.titleBar.setTitle(title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        attr = getResources().getStringArray(R.array.food_attr);
        attrUnit = getResources().getStringArray(R.array.food_attr_unit);
        // food_attr_name supplies the request keys and must line up index for index with
        // food_attr.
        attrName = getResources().getStringArray(R.array.food_attr_name);
        for (int i = 0; i < attr.length; i++) {
            datas.add(new ItemEntity(i,attr[i],attrUnit[i],"0",0,0));
        }
        initBasic();
        initOptional();
        binding.save.setOnClickListener(this);
    }

    private void initBasic(){
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        binding.basicRecycler.setLayoutManager(manager);
        adapter = new FoodEditAdapter(mContext);
        adapter.setEdit(true);
        binding.basicRecycler.setAdapter(adapter);
        binding.basicRecycler.setNestedScrollingEnabled(false);
        // Basic rows are name, quantity and datas[0]; all three must be filled before saving.
        list.add(new ItemEntity(0,"食物名稱","","",0,1));
        list.add(new ItemEntity(1,"數量","克","",0,2));
        // Same object as datas[0], so an edit made in the basic list is what the loop below posts
        // under attrName[0].
        list.add(datas.get(0));
        adapter.setDatas(list);
    }

    private void initOptional(){
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        binding.optionalRecycler.setLayoutManager(manager);
        optionalAdapter = new FoodEditAdapter(mContext);
        optionalAdapter.setEdit(true);
        binding.optionalRecycler.setAdapter(optionalAdapter);
        binding.optionalRecycler.setNestedScrollingEnabled(false);
        // subList is a view over datas without index 0, so optional edits land in the same
        // ItemEntity objects the save loop reads.
        List<ItemEntity> op = datas.subList(1,datas.size());
        optionalAdapter.setDatas(op);
    }

    @Override
    public void onClick(View view) {
        boolean flag = false;
        for (ItemEntity item: list) {
            if (StringUtils.isEmpty(item.getDesc())){
                flag = true;
                break;
            }
        }
        if (flag){
            showToast("基本信息不能爲空");
            return;
        }
        // Rejects a quantity only when it formats to "0"; other input goes to the server as typed.
        if ("0".equals(StringUtils.convertByPattern(list.get(1).getDesc()))){
            showToast("數量不能爲0");
            return;
        }
        HashMap<String, Object> formData = new HashMap<String, Object>();
        formData.put("name", list.get(0).getDesc());
        formData.put("quantity", list.get(1).getDesc());
        // Empty rows are skipped, but untouched rows still hold their initial "0" and are sent.
        for (int i = 0; i < datas.size(); i++) {
            if (StringUtils.isEmpty(datas.get(i).getDesc())){
                continue;
            }
            formData.put(attrName[i], datas.get(i).getDesc());
        }
        Api.config(mContext, "food/create", formData).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String model, String message) {
                MenuEntity entity = new Gson().fromJson(model,MenuEntity.class);
                setResult(Activity.RESULT_OK, new Intent().putExtra("data",entity));
                finish();
            }

            @Override
            public void onFail(String err) {
                showToastSync(err);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        },true);
    }
}

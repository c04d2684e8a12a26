/*
 * Shows a health-management page with a fixed three-column grid of service entries from resources
 * and a banner carousel for the menu id passed in. Extras supply the title and menu id, and only
 * when extras are present is the banner request made. Its callback replaces ban and posts message
 * 0, so the carousel is filled on the main looper. Grid taps open AboutActivity with the entry's
 * id and name. A banner tap opens AboutActivity only for jumptype 1.
 */
package com.alrora.rhpopular.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.HealthServicesAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityNcdManageBinding;
import com.alrora.rhpopular.entity.BannerEntity;
import com.alrora.rhpopular.entity.BannerResponse;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;
import com.alrora.rhpopular.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * NCD健康管理页面
 */

public class NcdManageActivity extends BaseActivity<ActivityNcdManageBinding>{

    private HealthServicesAdapter adapter;
    /**
     * The menu id read from the extras and sent as menu_id; it stays 0 when there are no extras.
     */
    private int id;
    private String title,tab[];
    private List<ItemEntity> datas = new ArrayList<>();
    private List<BannerEntity> ban = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only message 0 is ever sent, and only when banners were returned.
            if(msg.what==0){
                binding.bannerView.setData(ban);
            }
        }
    };

    @Override
    protected void initData() {
        Bundle b = getIntent().getExtras();
        if(b!=null){
            id = b.getInt("id");
            title = b.getString("title");
            if(!StringUtils.isEmpty(title)){
                binding.titleBar.setTitle(title);
            }
            // Without extras no banner request is made, and the carousel gets no data from this
            // page.
            initBan();
        }

        // The title bar is hidden even though its title may have been set above.
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        String[] mTitles = getResources().getStringArray(R.array.menu_health_service);
        TypedArray mIcon = getResources().obtainTypedArray(R.array.menu_health_service_ic);
        for (int i = 0; i < mTitles.length; i++) {
            // Ids are offset by 101, so the first entry is 101 and the third is 103; that id and
            // the name go to AboutActivity.
            datas.add(new ItemEntity(i+101, mTitles[i],mIcon.getResourceId(i, 0)));
        }
        mIcon.recycle();
        GridLayoutManager manager = new GridLayoutManager(mContext,3);
        binding.recycler.setLayoutManager(manager);
        // Three columns with spacing 20, matching the grid manager's span count of 3.
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(3,20,false));
        adapter=new HealthServicesAdapter(mContext,datas);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ItemEntity item = datas.get(position);
                Bundle b = new Bundle();
                b.putInt("id",item.getId());
                b.putString("title",item.getName());
                navigateToWithBundle(AboutActivity.class,b);
            }
        });

        binding.bannerView.setRadius(20);
        binding.bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle b = new Bundle();
                b.putInt("id",ban.get(position).getId());
                b.putString("type","banner");
                // A banner whose jumptype is anything other than 1 does nothing on tap.
                if(ban.get(position).getJumptype()==1){
                    navigateToWithBundle(AboutActivity.class,b);
                }

            }
        });
    }

    private void initBan(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("menu_id",id);
        Api api = Api.config(this, "banner/index",map);
        api.getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                BannerResponse response = new Gson().fromJson(res,BannerResponse.class);
                ban = response.getData();
                // An empty banner list sends no message, so the carousel is left as it was.
                if(!ban.isEmpty()){
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
}

/*
 * Shows a four-column grid of seven health-metric tiles with placeholder readings and opens a
 * detail screen for the tapped tile. initData builds ItemEntity objects from two parallel label
 * arrays, attaches them through the adapter, and routes each click to MotionActivity with the
 * tile's id and name.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.AimonitorAdapter;
import com.alrora.rhpopular.databinding.ActivityAimonitorBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;
import com.alrora.rhpopular.view.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AimonitorActivity extends BaseActivity<ActivityAimonitorBinding> {

    private AimonitorAdapter adapter;
    /**
     * aimonitor and aimonitorSub are read by the same index, so both must keep the same length;
     * seven entries fill one row of four and a second row of three.
     */
    private String[] aimonitor = {"運動", "心率", "體溫", "血氧", "呼吸率", "睡眠", "血壓"};
    private String[] aimonitorSub = {"--步", "--次/分", "~℃", "--%", "--Bpm", "-時-鍾", "--mmHg"};

    @Override
    protected void initData() {
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        List<ItemEntity> mList = new ArrayList<>();
        ItemEntity entity;
        for (int i = 0; i < aimonitor.length; i++){
            // Each tile gets its index as id and the same icon; only the first tile carries the
            // extra "--min" text, and the others get an empty string.
            mList.add(entity = new ItemEntity(i, aimonitor[i], aimonitorSub[i], i==0?"--min":"", R.mipmap.tab_health_selected,0));
        }
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(4, 10, false));
        adapter = new AimonitorAdapter(mContext, mList);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new AimonitorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Serializable data) {
                // The adapter delivers a Serializable, so it is cast back to ItemEntity; tapping
                // the second tile, for example, sends id 1 with its label as the title.
                ItemEntity entity = (ItemEntity) data;
                Bundle bundle = new Bundle();
                bundle.putInt("id", entity.getId());
                bundle.putString("title", entity.getName());
                navigateToWithBundle(MotionActivity.class, bundle);
            }
        });
        binding.recycler.setNestedScrollingEnabled(false);//禁止滑動
    }
}

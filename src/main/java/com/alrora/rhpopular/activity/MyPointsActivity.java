/*
 * Builds a fixed points menu from two parallel resource arrays, one of titles and one of icons,
 * and shows it as a vertical list. Tapping any row only shows an under-development toast.
 */
package com.alrora.rhpopular.activity;

import android.content.res.TypedArray;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MyAdapter;
import com.alrora.rhpopular.databinding.ActivityMyPointsBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 我的积分页面
 */

public class MyPointsActivity extends BaseActivity<ActivityMyPointsBinding>{

    private MyAdapter adapter;
    private String[] mTitles;
    private TypedArray mIcon;
    private List<ItemEntity> datas=new ArrayList<>();

    @Override
    protected void initData() {
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        mTitles = getResources().getStringArray(R.array.menu_points);
        mIcon = getResources().obtainTypedArray(R.array.menu_points_ic);
        for (int i = 0; i < mTitles.length; i++) {
            // Titles and icons are paired by index, and a missing icon at index i gives resource
            // id 0. Each item's id is its index, and its last argument is 1.
            datas.add(new ItemEntity(i, mTitles[i], mIcon.getResourceId(i, 0),1));
        }
        // The TypedArray is released after the loop, so it must not be read again through mIcon.
        mIcon.recycle();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        adapter = new MyAdapter(this, datas);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is ignored; every row gives the same toast.
                showToast(getString(R.string.under_development));
            }
        });

    }

}

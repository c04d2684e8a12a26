/*
 * Hosts the nutrient screen: a three-tab pager holding one FoodClassifyFragment and two
 * FoodCustomFragment pages built with 0 and 1, plus a search icon. The icon launches FoodActivity
 * with a null bundle, so that screen opens without a category and in search mode. A FoodEntity
 * coming back from the launch is set as this screen's result under "data" and the screen finishes,
 * passing the pick on to whoever started it.
 */
package com.alrora.rhpopular.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.databinding.ActivityRecordsBinding;
import com.alrora.rhpopular.entity.FoodEntity;
import com.alrora.rhpopular.fragment.FoodClassifyFragment;
import com.alrora.rhpopular.fragment.FoodCustomFragment;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;

public class FoodClassifyActivity extends BaseActivity<ActivityRecordsBinding> {

    private String[] mTab;
    /**
     * Selected tab index; the tab listener updates it and it sets the starting page.
     */
    private int current = 0;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.nutrient));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.titleBar.getRightIcon().setImageResource(R.mipmap.search);
        // Opening the food list without a category shows its search
        binding.titleBar.getRightIcon().setOnClickListener(v -> launcher.launch(null));
        initTabAndPager();
    }

    private void initTabAndPager() {
        // Needs at least three labels, since the tabs below read indexes 0 to 2.
        mTab = getResources().getStringArray(R.array.nutrient_classify_tab);
        mFragments.add(FoodClassifyFragment.newInstance(mContext));
        mFragments.add(FoodCustomFragment.newInstance(mContext, 0));
        mFragments.add(FoodCustomFragment.newInstance(mContext, 1));
        // With the limit equal to the fragment count, all three pages stay alive when switching
        // tabs.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        binding.contentViewPager.setCurrentItem(current, false);
        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        int space = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(space, false, true));
        // Tabs are built by hand from mTab before the segment is linked to the pager.
        binding.tabSegment.addTab(builder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[1]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[2]).build(mContext));
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                current = index;
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {
                // A double tap clears the badge count on that tab.
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }

    /**
     * Registered at construction, before the activity starts, as the result API requires; a null
     * result leaves the screen open.
     */
    public ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<FoodEntity>() {
        @Override
        public void onActivityResult(FoodEntity result) {
            if (result == null) return;
            setResult(RESULT_OK, new Intent().putExtra("data", result));
            finish();
        }
    });

    class ResultContract extends ActivityResultContract<Bundle, FoodEntity> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Bundle bundle) {
            Intent intent = new Intent(mContext, FoodActivity.class);
            // A non-null bundle passes its title and cid, and a non-empty cid makes FoodActivity
            // load that category instead of searching.
            if (bundle != null) {
                intent.putExtra("title", bundle.getString("title", ""));
                intent.putExtra("cid", bundle.getString("cid", ""));
            }
            return intent;
        }

        @Override
        public FoodEntity parseResult(int resultCode, @Nullable Intent intent) {
            // The result code is ignored; the food is read from the "data" extra of any returned
            // intent.
            if (intent == null) return null;
            return (FoodEntity) intent.getSerializableExtra("data");
        }
    }

}

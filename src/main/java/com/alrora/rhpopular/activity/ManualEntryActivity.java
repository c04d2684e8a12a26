/*
 * Manual health-entry screen whose pager holds six entry forms: blood pressure, three blood sugar
 * forms told apart by the argument 1, 2 or 3, blood fat and temperature. One tab is added for each
 * title in manual_entry_tab. Started without extras, it shows the tab bar on page 0; started with
 * any extras, it opens the page given by "current" and hides the tab bar.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.databinding.ActivityManualEntryBinding;
import com.alrora.rhpopular.fragment.BloodFatEntryFragment;
import com.alrora.rhpopular.fragment.BloodPressureEntryFragment;
import com.alrora.rhpopular.fragment.BloodSugarEntryFragment;
import com.alrora.rhpopular.fragment.TemEntryFragment;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;

/**
 * 手动录入
 */
public class ManualEntryActivity extends BaseActivity<ActivityManualEntryBinding> {
    private int current = 0;//当前导航
    private String[] tab;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "current" falls back to 0, and any extras bundle hides the tabs, even one
            // without that key.
            current = bundle.getInt("current", 0);
            binding.tabSegment.setVisibility(View.GONE);
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        initTabAndPager();
    }

    private void initTabAndPager() {
        tab = getResources().getStringArray(R.array.manual_entry_tab);
        // This order sets the page indexes that callers pass as "current": 0 blood pressure, 1 and
        // 2 sugar, 3 blood fat, 4 sugar, 5 temperature.
        mFragments.add(BloodPressureEntryFragment.newInstance(mContext));
        mFragments.add(BloodSugarEntryFragment.newInstance(mContext, 1));
        mFragments.add(BloodSugarEntryFragment.newInstance(mContext, 2));
        mFragments.add(BloodFatEntryFragment.newInstance(mContext));
        mFragments.add(BloodSugarEntryFragment.newInstance(mContext, 3));
        mFragments.add(TemEntryFragment.newInstance(mContext));
        // A limit of six keeps every form loaded, so none is recreated when the page changes.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), tab, mFragments));
        binding.contentViewPager.setCanSwipe(false);
        // Jumps without animation, so "current" 3 opens the blood fat form directly.
        binding.contentViewPager.setCurrentItem(current, false);
        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        int height = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(height, false, true));
        // Tabs come from the title array, not from the fragment list, so the array needs six
        // entries to line up with the pages.
        for (String text : tab) {
            binding.tabSegment.addTab(builder.setText(text).build(mContext));
        }
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Remembers the chosen page; in this class it is read only when the pager is first
                // set up.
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
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }
}

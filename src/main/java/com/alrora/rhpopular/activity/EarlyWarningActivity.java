/*
 * Shows a titled screen with two swipeable pages, each paired with a tab in a fixed two-tab
 * segment. initData reads the title from the launching intent's extras. It wires the back arrow to
 * finish and the subtitle to open the about screen, then calls initTabAndPager. The pager and tab
 * segment are linked so either one moves the other, and the selected index is kept in current.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.databinding.ActivityEarlyWarningBinding;
import com.alrora.rhpopular.fragment.FamilyWarningFragment;
import com.alrora.rhpopular.fragment.MyWarningFragment;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;

/**
 * 预警
 */
public class EarlyWarningActivity extends BaseActivity<ActivityEarlyWarningBinding> {

    /**
     * Index of the selected tab. It starts at 0 so the first page opens first, and the tab
     * listener below keeps it updated.
     */
    private int current = 0;
    private int id;
    private String[] mTitles;
    private String title;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();

        // Extras are optional: without them setTitle is never called and id stays 0.
        if (bundle != null) {
            id = bundle.getInt("id");
            title = bundle.getString("title");

            binding.titleBar.setTitle(title);
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.titleBar.setSubtitle(getString(R.string.alert_rule));
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(AboutActivity.class);
            }
        });

        initTabAndPager();
    }

    private void initTabAndPager() {
        // The array needs at least two entries, because tabs are built from indexes 0 and 1 below.
        mTitles = getResources().getStringArray(R.array.early_warning);

        // 加上子Fragement，顺序要按导航顺序排
        mFragments.add(MyWarningFragment.newInstance());
        mFragments.add(FamilyWarningFragment.newInstance());

        int space = QMUIDisplayHelper.dp2px(mContext, 2);

        // ViewPager
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(),mTitles,mFragments));
        binding.contentViewPager.setCurrentItem(current, false);

        // Tab
        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        QMUITabIndicator indicator = new QMUITabIndicator(space, false, false);
        binding.tabSegment.setIndicator(indicator);
        // Tabs are added in the same order as mFragments, so tab i stands for page i.
        binding.tabSegment.addTab(builder.setText(mTitles[0]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTitles[1]).build(mContext));
        binding.tabSegment.setupWithViewPager(binding.contentViewPager,false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        // 记录当前选中的Tab
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                current = index;
            }
            @Override
            public void onTabUnselected(int index) { }
            @Override
            public void onTabReselected(int index) { }
            @Override
            public void onDoubleTap(int index) {
                // Double-tapping a tab removes its count badge.
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }

}

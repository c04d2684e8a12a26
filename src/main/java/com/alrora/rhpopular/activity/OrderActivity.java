/*
 * Shows the order record screen as a pager with a tab strip that holds a single service order
 * page. The tab titles come from a string array resource, but only the first title is added as a
 * tab and the strip is then hidden, so the page appears alone. The current field records the
 * selected tab index and also sets the initial page.
 */
package com.alrora.rhpopular.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.databinding.ActivitySeekMedicalBinding;
import com.alrora.rhpopular.fragment.ServiceOrderFragment;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;

public class OrderActivity extends BaseActivity<ActivitySeekMedicalBinding> {

    private int current = 0;
    private String[] tab;
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.order_record));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        initTabAndPager();
    }

    private void initTabAndPager() {
        tab = getResources().getStringArray(R.array.order_tab);
        mFragments.add(ServiceOrderFragment.newInstance());
        // The limit equals the page count, so every page is kept alive off screen.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), tab, mFragments));
        // current is still 0 here, so the first page opens without a scroll animation.
        binding.contentViewPager.setCurrentItem(current, false);

        // tabSegment
        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        int indicatorWidth = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(indicatorWidth, false, false));
        // Only one tab is built, matching the single fragment; any later titles in the array are
        // not used.
        binding.tabSegment.addTab(builder.setText(tab[0]).build(mContext));
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(1);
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
                // Double-tapping a tab clears the count badge shown on it.
                binding.tabSegment.clearSignCountView(index);
            }
        });
        binding.tabSegment.setVisibility(View.GONE);
    }

}

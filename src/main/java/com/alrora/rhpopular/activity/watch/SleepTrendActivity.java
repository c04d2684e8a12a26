/*
 * Shows sleep trends on three pages, each a SleepTrendFragment for day, week or month, under a
 * QMUI tab strip. initData reads an optional title from the intent extras and restyles the title
 * bar in the main colour with a white title and back arrow. It then builds the tab labels and
 * fragments before wiring them into the pager, an order the pager setup depends on.
 */
package com.alrora.rhpopular.activity.watch;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.BaseActivity;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.databinding.ActivityWatchTrendBinding;
import com.alrora.rhpopular.entity.WatchTrendEnum;
import com.alrora.rhpopular.fragment.watch.SleepTrendFragment;
import com.alrora.rhpopular.util.StatusBarUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 睡眠趋势
 *
 */
public class SleepTrendActivity extends BaseActivity<ActivityWatchTrendBinding> {

    /**
     * Selected tab index, 0 (day) at start, and the page the pager opens on in initTabAndPager.
     */
    private int current = 0;
    private String[] mTab;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            String title = bundle.getString("title");
            binding.titleBar.setTitle(title);
        }
        // The status bar gets the same main colour as the title bar background set on the next
        // line.
        StatusBarUtils.setStatusBar(this,R.color.main,false);
        binding.titleBar.getRoot().setBackgroundResource(R.color.main);
        binding.titleBar.getTitle().setTextColor(getColor(R.color.white));
        binding.titleBar.getView().setVisibility(View.GONE);
        Picasso.with(mContext).load(R.mipmap.left_arrow_white).into(binding.titleBar.getLeftArrow());
        // Tapping the back arrow only calls finish(), which leaves this screen.
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        initTabAndFragment();
        initTabAndPager();
    }

    // 初始化选项卡和Fragment
    private void initTabAndFragment(){
        mTab = getResources().getStringArray(R.array.cycle_time_tab);
        mFragments.add(SleepTrendFragment.newInstance(WatchTrendEnum.DAY));
        mFragments.add(SleepTrendFragment.newInstance(WatchTrendEnum.WEEK));
        mFragments.add(SleepTrendFragment.newInstance(WatchTrendEnum.MONTH));
    }

    // 初始化Tab和Pager
    private void initTabAndPager(){
        // With three pages the farthest neighbour is two away, so a limit of 3 keeps every
        // SleepTrendFragment in memory and none is torn down when another page is shown.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(),mTab,mFragments));
        binding.contentViewPager.setCurrentItem(current, false);

        // One builder serves all tabs: the normal and selected colours set once apply to every
        // tab, and setText changes only the label before each build.
        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        builder.setNormalColor(getColor(R.color.matching));
        builder.setSelectColor(getColor(R.color.white));
        for(String item : mTab){
            binding.tabSegment.addTab(builder.setText(item).build(mContext));
        }

        binding.tabSegment.setupWithViewPager(binding.contentViewPager,false);
        // Fixed mode divides the strip's width equally among the tabs instead of scrolling.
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
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }

}

package com.alrora.rhpopular.activity;

import androidx.fragment.app.Fragment;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.databinding.ActivityRecordsBinding;
import com.alrora.rhpopular.fragment.EcgErFragment;
import com.alrora.rhpopular.fragment.EcgHistoryFragment;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;

/**
 * ER1 心电: page 0 is the ECG history, page 1 the live EcgErFragment, which reads the bound
 * device's address from macAddress. The live page is fed through its handler (message 521).
 */
public class EcgErActivity extends BaseActivity<ActivityRecordsBinding> {
    /**
     * The ECG device slot whose saved address is read under R.string.key_device, as in
     * EcgActivity.
     */
    private int id = 11;
    public String macAddress;
    private int current = 1;
    private String[] mTab;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.ecg));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // Empty when no device is bound; onResume reads it again.
        macAddress = findByKey(R.string.key_device, String.valueOf(id));
        initTabAndPager();
    }

    private void initTabAndPager() {
        mTab = getResources().getStringArray(R.array.records_tab);
        // get(0) is cast to EcgHistoryFragment and get(1) to EcgErFragment.
        mFragments.add(EcgHistoryFragment.newInstance(mContext));
        mFragments.add(EcgErFragment.newInstance(mContext));
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        binding.contentViewPager.setCurrentItem(current, false);
        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        int space = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(space, false, true));
        binding.tabSegment.addTab(builder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[1]).build(mContext));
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
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }

    /**
     * Refreshes the history page. The ER1 link has no code in the app, so aUto starts nothing.
     */
    public void initFragmentData(boolean aUto) {
        ((EcgHistoryFragment) mFragments.get(0)).handler.sendEmptyMessage(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A device bound meanwhile (the live page's 上机 menu) is picked up on return.
        if (StringUtils.isEmpty(macAddress)) {
            macAddress = findByKey(R.string.key_device, String.valueOf(id));
            if (!StringUtils.isEmpty(macAddress)) {
                ((EcgErFragment) mFragments.get(1)).isBindDevice();
            }
        }
    }
}

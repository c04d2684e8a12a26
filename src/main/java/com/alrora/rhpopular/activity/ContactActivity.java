/*
 * Shows three contact lists as pager pages under a tab bar, with one search box shared by all of
 * them. The current field tracks the selected tab, and every edit of the search text is forwarded
 * to the ContactFragment at that index. Switching tabs clears the text, so the newly selected page
 * receives an empty query. The screen opens on the second tab.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.databinding.ActivityContactBinding;
import com.alrora.rhpopular.fragment.ContactFragment;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;

public class ContactActivity extends BaseActivity<ActivityContactBinding> {
    /**
     * Read from the "measure" extra; it stays false when the extra or the bundle is absent.
     */
    public boolean isMeasure = false;
    private String title, query, mTab[];
    /**
     * Index of the selected page. It starts at 1, the second tab, and must match the pager item
     * set in initTabAndPager.
     */
    private int current = 1;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            isMeasure = bundle.getBoolean("measure", isMeasure);
            if (!StringUtils.isEmpty(title)) {
                // The title is set, but the title bar view is hidden on the next line.
                binding.titleBar.setTitle(title);
            }
        }
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // The fragments must exist before any query is forwarded to mFragments, so the pager is
        // built first.
        initTabAndPager();
        initSearch();
    }

    private void initSearch() {
        binding.query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This fires on every change, including clears. An empty query hides the delete
                // button and still reaches the fragment at current as an empty search.
                query = editable.toString().trim();
                if (StringUtils.isEmpty(query)) {
                    binding.delete.setVisibility(View.GONE);
                } else {
                    binding.delete.setVisibility(View.VISIBLE);
                }
                ((ContactFragment) mFragments.get(current)).search(query);
            }
        });
        binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged, which hides this button and sends
                // an empty search.
                binding.query.setText("");
            }
        });
    }

    private void initTabAndPager() {
        // contact_tab must hold at least three strings, because the three tabs read indices 0 to
        // 2.
        mTab = getResources().getStringArray(R.array.contact_tab);
        mFragments.add(ContactFragment.newInstance(mContext, 1));
        mFragments.add(ContactFragment.newInstance(mContext, 2));
        mFragments.add(ContactFragment.newInstance(mContext, 4));
        // Keeps all three pages alive, so the fragment at current exists whenever a query is
        // forwarded to it.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        binding.contentViewPager.setCurrentItem(current, false);
        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        binding.tabSegment.addTab(builder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[1]).build(mContext));
        binding.tabSegment.addTab(builder.setText(mTab[2]).build(mContext));
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int i) {
                // current is updated before the text is cleared, so the resulting empty search
                // goes to the newly selected page.
                current = i;
                binding.query.setText("");
            }

            @Override
            public void onTabUnselected(int i) {

            }

            @Override
            public void onTabReselected(int i) {

            }

            @Override
            public void onDoubleTap(int i) {
                // A double tap removes the badge count from that tab.
                binding.tabSegment.clearSignCountView(i);
            }
        });
    }
}

package com.alrora.rhpopular.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivitySeekMedicalBinding;
import com.alrora.rhpopular.entity.BannerEntity;
import com.alrora.rhpopular.entity.BannerResponse;
import com.alrora.rhpopular.fragment.JournalismFragment;
import com.alrora.rhpopular.fragment.KnowledgeFragment;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Forum screen: two tabs (news and knowledge) sharing one banner list loaded for the menu id.
 */
public class ForumActivity extends BaseActivity<ActivitySeekMedicalBinding> {

    private int id;
    private String title;
    private String[] mTab;
    private List<BannerEntity> ban = new ArrayList<>();
    private int current = 1;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras there is no title and no banner request; the tabs are still built.
        if (bundle != null){
            // getInt falls back to 0 when "id" is missing.
            id = bundle.getInt("id");
            title = bundle.getString("title");
            binding.titleBar.setTitle(title);
            initBan();
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        initTabAndPager();
    }

    private void initTabAndPager(){
        mTab = getResources().getStringArray(R.array.forum_tab);
        mFragments.add(JournalismFragment.newInstance());
        mFragments.add(KnowledgeFragment.newInstance());
        // The limit equals the page count, so both fragments stay alive and neither is recreated
        // on swiping.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        // Opens on the second page; current tracks later tab selections.
        binding.contentViewPager.setCurrentItem(current, false);
        QMUITabBuilder builder = binding.tabSegment.tabBuilder();
        int space = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(space, false, false));
        // forum_tab needs at least two entries, in the same order as mFragments.
        binding.tabSegment.addTab(builder.setText(mTab[0]).build(mContext))
                .addTab(builder.setText(mTab[1]).build(mContext));
        // false keeps the tabs added above instead of rebuilding them from the adapter titles.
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
                // A double tap clears that tab's badge count.
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }

    private void initBan() {
        HashMap<String, Object> formData = new HashMap<String, Object>();
        formData.put("menu_id", id);
        Api.config(this, "banner/index", formData).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String model, String message) {
                BannerResponse response = new Gson().fromJson(model, BannerResponse.class);
                ban = response.getData();
                // An empty banner list leaves both fragments untouched.
                if (!ban.isEmpty()){
                    // These casts rely on mFragments holding JournalismFragment at 0 and
                    // KnowledgeFragment at 1.
                    JournalismFragment fragment1 = (JournalismFragment) mFragments.get(0);
                    KnowledgeFragment fragment2 = (KnowledgeFragment) mFragments.get(1);
                    fragment1.setBannerData(ban);
                    fragment2.setBannerData(ban);
                }
            }

            @Override
            public void onFail(String err) {
                showToastSync(err);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

}

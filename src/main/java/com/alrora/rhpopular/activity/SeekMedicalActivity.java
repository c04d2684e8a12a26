/*
 * Shows a menu's banner strip above a two-page pager of SeekMedicalFragment lists. The menu id,
 * title and start page come from the launching intent. initData reads the extras, sets the title,
 * requests the banners for that menu id, and then builds the pager. The banner reply is parsed in
 * the network callback and handed to the banner view through a main-looper handler. The tab bar is
 * bound to the pager but hidden, and the selected page index is tracked in current.
 */
package com.alrora.rhpopular.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivitySeekMedicalBinding;
import com.alrora.rhpopular.entity.BannerEntity;
import com.alrora.rhpopular.entity.BannerResponse;
import com.alrora.rhpopular.fragment.SeekMedicalFragment;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 求医
 */
public class SeekMedicalActivity extends BaseActivity<ActivitySeekMedicalBinding> {
    /**
     * current is the page shown first: 0 by default, or the current extra if it is given. After
     * that it holds the last selected tab. id is the menu id sent with the banner request.
     */
    private int current = 0, id;

    /**
     * mTitles comes from the seek_medical string array and must hold at least two entries, because
     * tabs 0 and 1 read it by index.
     */
    private String title, mTitles[];

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Starts empty and is replaced by the parsed banner list. The click listener indexes it with
     * the banner view's position.
     */
    private List<BannerEntity> ban = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            current = bundle.getInt("current", current);
            this.id = bundle.getInt("id");
            this.title = bundle.getString("title");
            binding.titleBar.setTitle(title);

            // The banner request runs only when extras exist. Without them the banner stays empty
            // and the title is not set.
            initBan();
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The banner's own id and the type "banner" travel together to the target page.
                bundle.putInt("id", ban.get(position).getId()); //栏目id，跳转跟进栏目id携带参数

                //处理不同类型的跳转
                bundle.putString("type", "banner");
                // Only jump type 1 navigates; a tap on a banner of any other type does nothing.
                if (ban.get(position).getJumptype() == 1) {
                    //关于页面
                    //跳转至内容页：activity
                    navigateToWithBundle(AboutActivity.class, bundle);
                }
            }
        });

        initTabAndPager();

    }

    /**
     * 初始化viewpager和tabsegment
     */
    private void initTabAndPager() {
        mTitles = getResources().getStringArray(R.array.seek_medical);

        // Page order matters. Index 0 is the "dt" list and index 1 the "recuperate" list, matching
        // mTitles[0] and mTitles[1] and the two casts in onTabUnselected.
        mFragments.add(SeekMedicalFragment.newInstance(mContext, "dt"));
        mFragments.add(SeekMedicalFragment.newInstance(mContext, "recuperate"));

        // The offscreen limit equals the page count (2), which keeps both fragments alive while
        // the user switches between them.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), mTitles, mFragments);

        binding.contentViewPager.setAdapter(adapter);

        // If the current extra is outside 0..1, ViewPager clamps it to the nearest valid page.
        binding.contentViewPager.setCurrentItem(current, false);

        QMUITabSegment tabSegment = binding.tabSegment;
        QMUITabBuilder builder = tabSegment.tabBuilder();

        //底部横线
        // 自定义 Indicator 的高度为 2dp
        int indicatorHeight = QMUIDisplayHelper.dp2px(mContext, 2);

        //隐藏tab的视图
        tabSegment.setVisibility(View.GONE);

        tabSegment.setIndicator(new QMUITabIndicator(indicatorHeight, false, true));

        tabSegment.addTab(builder.setText(mTitles[0]).build(mContext));
        tabSegment.addTab(builder.setText(mTitles[1]).build(mContext));

        // Passing false keeps the two tabs added above instead of building tabs from the adapter's
        // titles.
        tabSegment.setupWithViewPager(binding.contentViewPager, false);

        tabSegment.setMode(QMUITabSegment.MODE_FIXED);

        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                current = index;
            }

            @Override
            public void onTabUnselected(int index) {
                ((SeekMedicalFragment) mFragments.get(0)).onBackPressed();
                ((SeekMedicalFragment) mFragments.get(1)).onBackPressed();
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

    // region Api
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // This runs on the main thread and is only posted when the reply holds at least
                // one banner, so an empty reply leaves the banner view as it was.
                binding.bannerView.setData(ban);
            }
        }
    };

    /**
     * banner列表
     */
    private void initBan() {
        Map<String, Object> map = new HashMap<>();
        map.put("menu_id", id);

        Api.config(this, "banner/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                BannerResponse response = new Gson().fromJson(res, BannerResponse.class);
                // ban is replaced in the callback before the handler posts it, so getBan returns
                // whichever list is current at the moment of the call.
                ban = response.getData();
                if (!ban.isEmpty()) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFail(String res) {
                // A server-reported failure shows the server's own message text; a network
                // exception shows the generic network-error string.
                showToastSync(res);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
    // endregion

    // region Getter Setter
    public List<BannerEntity> getBan() {
        return ban;
    }
    // endregion
}

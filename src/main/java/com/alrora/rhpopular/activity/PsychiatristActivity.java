/*
 * Shows a two-tab screen with a server-loaded banner above it. The "type" extra picks the tab
 * titles and is passed to both tab fragments. initData reads the extras and starts the banner
 * request only when extras exist, then wires the back arrow and banner clicks and builds the pager
 * and tab segment. The banner callback stores the parsed list in ban and posts message 0 to a
 * main-looper handler, which gives ban to the banner view. Leaving the second tab calls
 * FindDoctorFragment.onBackPressed.
 */
package com.alrora.rhpopular.activity;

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
import com.alrora.rhpopular.databinding.ActivityPsychiatristBinding;
import com.alrora.rhpopular.entity.BannerEntity;
import com.alrora.rhpopular.entity.BannerResponse;
import com.alrora.rhpopular.fragment.FindDoctorFragment;
import com.alrora.rhpopular.fragment.MyDoctorFragment;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PsychiatristActivity extends BaseActivity<ActivityPsychiatristBinding> {

    private String[] mTitles;
    /**
     * Sent as "menu_id" in the banner request; nothing in this class changes it.
     */
    private int id = 5;
    /**
     * Defaults to "psy" and is kept unless the extras carry "type"; it selects the title array and
     * is passed to both fragments.
     */
    private String type = "psy";
    /**
     * Updated by onTabSelected but read only when the pager is first built, where it is still 0.
     */
    private int current = 0;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Replaced by each banner response and indexed by position in the banner click listener.
     */
    private List<BannerEntity> ban = new ArrayList<>();

    /**
     * Bound to the main looper so the banner view is set on the UI thread, whichever thread
     * delivers the API callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                binding.bannerView.setData(ban);
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type", type);
            String title = bundle.getString("title");
            if (!StringUtils.isEmpty(title))
                binding.titleBar.setTitle(title);
            // The banner is requested only when extras exist; without them it stays empty.
            initBan();
        }
        // The title bar is hidden even though its title and back arrow are set up.
        binding.titleBar.getView().setVisibility(View.GONE);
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
                bundle.putInt("id", ban.get(position).getId());
                bundle.putString("type", "banner");
                // Only jumptype 1 opens AboutActivity; for any other value the tap does nothing.
                if (ban.get(position).getJumptype() == 1)
                    navigateToWithBundle(AboutActivity.class, bundle);
            }
        });
        initTabAndPager();
    }

    private void initTabAndPager() {
        // "fitness" and "beauty" have their own title arrays; any other type, including the
        // default "psy", uses the consultant array.
        switch (type) {
            case "fitness":
                mTitles = getResources().getStringArray(R.array.fitness);
                break;
            case "beauty":
                mTitles = getResources().getStringArray(R.array.beauty);
                break;
            default:
                mTitles = getResources().getStringArray(R.array.consultant);
                break;
        }
        mFragments.add(MyDoctorFragment.newInstance(type));
        mFragments.add(FindDoctorFragment.newInstance(type));
        // A limit equal to the fragment count (2) keeps both fragments alive while switching tabs.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTitles, mFragments));
        binding.contentViewPager.setCurrentItem(current, false);

        QMUITabBuilder tabBuilder = binding.tabSegment.tabBuilder();
        int space = QMUIDisplayHelper.dp2px(mContext, 2);
        binding.tabSegment.setIndicator(new QMUITabIndicator(space, false, true));
        // Only indexes 0 and 1 are read, so each title array must hold at least two entries.
        binding.tabSegment.addTab(tabBuilder.setText(mTitles[0]).build(mContext));
        binding.tabSegment.addTab(tabBuilder.setText(mTitles[1]).build(mContext));
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                current = index;
            }

            @Override
            public void onTabUnselected(int index) {
                // The cast depends on FindDoctorFragment having been added second to mFragments.
                if (index == 1)
                    ((FindDoctorFragment) mFragments.get(index)).onBackPressed();
            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {
                // A double tap clears the badge count shown on that tab.
                binding.tabSegment.clearSignCountView(index);
            }


        });
    }

    private void initBan() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("menu_id", id);
        Api.config(this, "banner/index", body).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Gson gson = new Gson();
                BannerResponse bannerResponse = gson.fromJson(res, BannerResponse.class);
                // The whole list is replaced by the response data; an empty list skips the
                // message, so the banner keeps what it had.
                ban = bannerResponse.getData();
                if (!ban.isEmpty())
                    handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String err) {
                // onFail shows the server's error text, while onFailure shows the generic network
                // message.
                showToastSync(err);

            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

}

/*
 * Home screen: calls "index/index" for banners, a user list, menu entries and shop/live links, and
 * shows them in a banner, a looping avatar pager and a three-column menu grid. The success
 * callback stores the lists and posts message 0; the main-looper handler then binds every view and
 * selects a user. Selecting an avatar page calls switchUser, which posts "user/switchUser" and,
 * when a token comes back, saves it and updates the shared JWTUtils and NutridayUtils state.
 * getData runs on pull-to-refresh and on resume when JWTUtils.refreshData is set. Menu taps are
 * routed by the entry's id.
 */
package com.alrora.rhpopular.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.alrora.rhpopular.MainActivity;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.AboutActivity;
import com.alrora.rhpopular.activity.AdviceActivity;
import com.alrora.rhpopular.activity.ArticleActivity;
import com.alrora.rhpopular.activity.ForumActivity;
import com.alrora.rhpopular.activity.HealthActivity;
import com.alrora.rhpopular.activity.MedicalNursingServiceActivity;
import com.alrora.rhpopular.activity.NcdManageActivity;
import com.alrora.rhpopular.activity.UserListActivity;
import com.alrora.rhpopular.adapter.AvatarAdapter;
import com.alrora.rhpopular.adapter.HomeMenuAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.crash.CrashApplication;
import com.alrora.rhpopular.databinding.FragmentHomeBinding;
import com.alrora.rhpopular.entity.BannerEntity;
import com.alrora.rhpopular.entity.IndexResponse;
import com.alrora.rhpopular.entity.MenuEntity;
import com.alrora.rhpopular.entity.SellEntity;
import com.alrora.rhpopular.entity.UserEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.NutridayUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;
import com.alrora.rhpopular.view.ZoomOutPageTransformer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements HomeMenuAdapter.OnItemClickListener {
    private List<BannerEntity> banner = new ArrayList<>();
    private List<UserEntity> user = new ArrayList<>();
    private List<MenuEntity> menu = new ArrayList<>();
    private AvatarAdapter avatarAdapter;
    private HomeMenuAdapter homeMenuAdapter;
    /**
     * Starts from a default so icons and link clicks have values before any response; later
     * responses are merged into this same object by update.
     */
    private SellEntity sell = SellEntity.getDefaultValue();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (JWTUtils.refreshData) {
            // The flag is cleared before fetching, so later resumes skip the request until
            // something sets it again.
            JWTUtils.refreshData = false;
            getData();
        }
    }

    @Override
    protected void initData() {
        avatarAdapter = new AvatarAdapter(getContext());
        // Touches anywhere on rootAvatar are forwarded to the pager, so swipes outside the pager's
        // own bounds still move it.
        binding.rootAvatar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return binding.avatarViewPager.dispatchTouchEvent(event);
            }
        });
        binding.avatarViewPager.setAdapter(avatarAdapter);
        binding.avatarViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        binding.avatarViewPager.setOffscreenPageLimit(2);
        binding.avatarViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored for onPageScrollStateChanged; the page is mapped to a user index by the
                // adapter, and indices at or past user.size() are skipped.
                currentItem = position;
                if (!user.isEmpty()) {
                    int listIndex = avatarAdapter.getListIndex(position);
                    if (listIndex >= user.size()) return;
                    switchUser(listIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Treats page 0 and page user.size()+1 as wrap-around edges: once scrolling
                // settles, page 0 jumps without animation to user.size() and the last page to 1.
                // With 3 users, settling on 0 jumps to 3 and settling on 4 jumps to 1.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (currentItem == 0) {
                        binding.avatarViewPager.setCurrentItem(user.size(), false);
                    } else if (currentItem == user.size() + 1) {
                        binding.avatarViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });

        initMenu();
        binding.scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).loadScanKitBtnClick(v);
            }
        });
        binding.mapLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast(getString(R.string.under_development));
            }
        });
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData();
            }
        });

        binding.leftUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(UserListActivity.class);
            }
        });
        binding.rightAdvice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("calendar", true);
                navigateToWithBundle(AdviceActivity.class, bundle);
            }
        });
        binding.bannerView.setRadius(20);
        binding.bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", banner.get(position).getId());
                bundle.putString("type", "banner");
                if (banner.get(position).getJumptype() == 1) {
                    navigateToWithBundle(AboutActivity.class, bundle);
                }
            }
        });
        initSellView();
        binding.shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(sell.getShopUrl());
            }
        });

        binding.liveBroadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(sell.getLiveUrl());
            }
        });
    }

    private void initSellView() {
        // Icons are loaded from sell's URLs; the handler calls this again after sell is updated.
        Picasso.with(getContext()).load(sell.getShopIcon()).into(binding.shop);
        Picasso.with(getContext()).load(sell.getLiveIcon()).into(binding.liveBroadcast);
    }

    private void openUrl(String url) {
        // An empty URL shows the under-development toast instead of starting an intent; otherwise
        // the URL is handed to whatever app handles ACTION_VIEW.
        if (StringUtils.isEmpty(url)) {
            showToast(getString(R.string.under_development));
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void getData() {
        // No parameters are sent; the response fills all four pieces of home data at once.
        Api.config(getContext(), "index/index", null).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                IndexResponse response = new Gson().fromJson(res, IndexResponse.class);
                banner = response.getBan();
                user = response.getUser();
                menu = response.getMenu();
                sell.update(response.getSell());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    private void initMenu() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        homeMenuAdapter = new HomeMenuAdapter(getActivity());
        binding.recyclerView.setAdapter(homeMenuAdapter);
        homeMenuAdapter.setOnItemClickListener(this);
        binding.recyclerView.setNestedScrollingEnabled(false);
    }

    private void switchUser(int position) {
        // The id is captured so the callback can compare it with the uid decoded from the current
        // token.
        int id = user.get(position).getUserId();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        Api.config(getContext(), "user/switchUser", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // equals is true when the requested user is already the one in JWTUtils.uid.
                boolean equals = JWTUtils.uid.equals(String.valueOf(id));
                // An empty message means no token came back: the same position is requested again
                // only when the id is positive and differs from the current uid; otherwise nothing
                // changes.
                if (StringUtils.isEmpty(message)) {
                    if (id > 0 && !equals) {
                        switchUser(position);
                    }
                    return;
                }
                // The returned token is stored, decoded into JWTUtils, and the name, NutridayUtils
                // user and crash-report id are set from it; with wid 3 and uid 17 the crash id is
                // "3-17".
                saveVal(R.string.key_token, message);
                JWTUtils.decodedSwitch(message);
                JWTUtils.userName = user.get(position).getFullname();
                NutridayUtils.setUser(user.get(position));
                CrashApplication.setUserId(JWTUtils.wid + "-" + JWTUtils.uid);

                // When the stored login type is not "account" and the user actually changed, the
                // activity's tuikit session is logged out.
                if (!findByKey(R.string.key_type).equals("account") && !equals) {
                    ((MainActivity) getActivity()).tuikitLogout();
                }
            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        }, false);
    }

    @Override
    public void onItemClick(Serializable obj) {
        // Every entry gets "id" and "title" extras. Id 1 needs a current uid, id 2 opens the
        // hospital URL externally, 4 opens NCD management, 5, 6, 7, 10 and 11 share
        // HealthActivity, and 13 opens the forum.
        MenuEntity entity = (MenuEntity) obj;
        Bundle bundle = new Bundle();
        bundle.putInt("id", entity.getId());
        bundle.putString("title", entity.getName());

        switch (entity.getId()) {
            case 1:
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                } else {
                    navigateToWithBundle(MedicalNursingServiceActivity.class, bundle);
                }
                break;
            case 2:
                openUrl(sell.getHospUrl());
                break;
            case 4:
                navigateToWithBundle(NcdManageActivity.class, bundle);
                break;
            case 5:
            case 6:
            case 7:
            case 10:
            case 11:
                navigateToWithBundle(HealthActivity.class, bundle);
                break;
            case 13:
                navigateToWithBundle(ForumActivity.class, bundle);
                break;
            default:
                // Any other id, such as 3 or 8, opens the article list with the id repeated as
                // "mid".
                bundle.putInt("mid", entity.getId());
                navigateToWithBundle(ArticleActivity.class, bundle);
                break;
        }
    }

    /**
     * Starts at 1, the first real page under the pager's wrap-around scheme.
     */
    public int currentItem = 1;

    /**
     * Handles only message 0: ends the refresh, rebinds avatars, banner, menu and sell icons from
     * the fields the request set.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                binding.refreshLayout.finishRefresh(true);
                avatarAdapter.setDatas(user);
                // With a single user, switchUser(0) is called directly; otherwise the pager moves
                // to page 1 and selection goes through onPageSelected. Swiping is allowed only
                // with two or more users.
                if (user.size() == 1) {
                    switchUser(0);
                } else {
                    binding.avatarViewPager.setCurrentItem(1);
                }
                binding.avatarViewPager.setCanSwipe(user.size() >= 2);
                binding.bannerView.setData(banner);
                homeMenuAdapter.setDatas(menu);
                homeMenuAdapter.notifyDataSetChanged();

                initSellView();
            }
        }
    };
}

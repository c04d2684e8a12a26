/*
 * Shows a paged article list for the category id passed in the intent extras. When a positive
 * parent id "mid" is also passed, it adds a banner and a menu grid above the list. Three requests
 * (initBan, getConfig, getList) store their results in fields and post codes to a main-thread
 * handler, which updates the views. Pull-to-refresh loads page 1 and replaces the list, while
 * load-more advances the page and appends to it. The isRef flag is shared by the listeners, the
 * list callback and the handler, and it decides both the merge and which spinner to stop. Taps on
 * banner, menu or article open other activities with a Bundle.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.ArticleAdapter;
import com.alrora.rhpopular.adapter.ForumMenuAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityArticleBinding;
import com.alrora.rhpopular.entity.ArticleEntity;
import com.alrora.rhpopular.entity.ArticleResponse;
import com.alrora.rhpopular.entity.BannerEntity;
import com.alrora.rhpopular.entity.BannerResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;
import com.alrora.rhpopular.view.TitleBar;
import com.alrora.rhpopular.wxapi.WXApi;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleActivity extends BaseActivity<ActivityArticleBinding> {

    /**
     * id is this list's category, sent as "mid" to article/index; mid is the parent menu id, 0
     * when absent, and it gates the banner and the menu.
     */
    private int id, mid;
    private String title;
    private ArticleAdapter adapter;
    /**
     * True for the first load and for pull-to-refresh, false for load-more. It must be set before
     * getList runs, because the callback and the handler read it later.
     */
    private boolean isRef = true;
    /**
     * 1-based page number. For example, after two load-mores it is 3, and if the third request
     * fails it goes back to 2.
     */
    private int pageNum = 1;
    /**
     * Rows currently shown; adapter click positions index into this list.
     */
    private List<ArticleEntity> datas = new ArrayList<>();
    private List<ArticleEntity> menu = new ArrayList<>();
    private List<BannerEntity> ban = new ArrayList<>();

    /**
     * Network callbacks may arrive off the main thread, so every view update is posted here.
     * Codes: 0 means the list loaded, 1 means the list failed (the spinner stops and a failed
     * load-more's page is given back), 2 means the menu is ready, 3 means the banner is ready.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    if (!isRef) pageNum--;
                    isRefresh();
                    break;
                case 2:
                    initMenu();
                    break;
                case 3:
                    binding.bannerView.setData(ban);
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // Without extras, id and mid stay 0 and the title is never set, so only the list is
        // requested, with mid 0.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            id = bundle.getInt("id");
            // Defaults to 0, which skips the banner and menu requests below.
            mid = bundle.getInt("mid",0);
            title = bundle.getString("title");
            binding.titleBar.setTitle(title);
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response replace datas instead of being appended.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRef = false;
                // The page advances before the request; a failure steps it back.
                pageNum++;
                getList();
            }
        });
        binding.bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // position indexes into ban, which initBan replaces with the server's list.
                bundle.putInt("id", ban.get(position).getId());
                bundle.putString("type", "banner");
                // Only jump type 1 navigates; a tap on any other banner does nothing.
                if(ban.get(position).getJumptype() == 1) { //关于我们
                    navigateToWithBundle(AboutActivity.class, bundle);
                }
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recycler.setLayoutManager(mLayoutManager);
        adapter = new ArticleAdapter(mContext);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id",datas.get(position).getId());
                // The detail screen receives this screen's category id under "mid".
                bundle.putInt("mid",id);
                navigateToWithBundle(ArticleAddActivity.class, bundle);
            }
        });

        // Banner and menu are fetched only under a positive parent id; the list is always fetched.
        if(mid > 0) {
            initBan();
            getConfig();
        }
        getList();
    }

    private void initMenu() {
        // One column per menu entry, so every entry fits in a single row; for example, 4 entries
        // give 4 columns.
        GridLayoutManager manager = new GridLayoutManager(this, menu.size());
        manager.setOrientation(GridLayoutManager.VERTICAL); //设置为垂直布局，这也是默认的
        binding.menuView.setLayoutManager(manager);
        binding.menuView.addItemDecoration(new GridSpacingItemDecoration(menu.size(), 2, false));
        ForumMenuAdapter adapter = new ForumMenuAdapter(this, menu);
        binding.menuView.setAdapter(adapter);
        // Stops the grid from taking nested-scroll gestures from the surrounding layout.
        binding.menuView.setNestedScrollingEnabled(false);
        binding.menuView.setVisibility(View.VISIBLE);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", menu.get(position).getId());
                bundle.putString("title", menu.get(position).getName());
                // The entry's id picks the destination. Several ids lead to SeekMedicalActivity
                // and differ only in the "type" extra, and any unmatched id falls to default with
                // an empty type.
                switch (menu.get(position).getId()) {
                    case 9:
                    case 12:
                        bundle.putString("type", "mechanism");
                        navigateToWithBundle(SeekMedicalActivity.class, bundle);
                        break;
                    case 8:
                        bundle.putString("type", "health");
                        navigateToWithBundle(SeekMedicalActivity.class, bundle);
                        break;
                    case 27:
                        navigateToWithBundle(PsychiatristActivity.class, bundle);
                        break;
                    case 31:
                        // Overwrites the entry's id with the parent mid before opening the screen.
                        bundle.putInt("id",mid);
                        bundle.putInt("areaType",2);
                        navigateToWithBundle(MmptActivity.class,bundle);
                        break;
                    case 24:
                    case 23:
                        bundle.putString("type", "recovery");
                        navigateToWithBundle(SeekMedicalActivity.class, bundle);
                        break;
                    case 21:
                        bundle.putString("type", "maternity");
                        navigateToWithBundle(SeekMedicalActivity.class, bundle);
                        break;
                    case 32:
                        bundle.putInt("id",mid);
                        bundle.putInt("current",1);
                        navigateToWithBundle(SeekMedicalActivity.class, bundle);
                        break;
                    case 25:
                        // Opens the screen with no bundle, so neither title nor id is passed.
                        navigateTo(MmptActivity.class);
                        break;
                    case 26:
                        // Opens a mini program through WXApi instead of one of this app's screens;
                        // the bundle is not used.
                        WXApi.openMiniProgram("YOUR_MINI_PROGRAM_ID");
                        break;
                    default:
                        bundle.putString("type", "");
                        navigateToWithBundle(SeekMedicalActivity.class, bundle);
                        break;
                }
            }
        });
    }

    private void initBan() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("menu_id", mid);
        // Banners are looked up by menu_id, which equals mid.
        Api.config(this, "banner/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                BannerResponse entity = new Gson().fromJson(res, BannerResponse.class);
                // Replaces ban on the callback's thread, and the handler reads it later. An empty
                // list sends no message, so the banner view is not given new data.
                ban = entity.getData();
                if(!ban.isEmpty()) {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onFail(String msg) {
                // A business failure shows the server's own message text.
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void getConfig() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pid", mid);
        // Asks for up to 20 menu entries under pid equal to mid; each one returned becomes a grid
        // column.
        map.put("limit", 20);
        Api.config(this, "article/getConfig", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                ArticleResponse entity = new Gson().fromJson(res, ArticleResponse.class);
                menu = entity.getData();
                // a grid needs at least one column
                if (menu != null && !menu.isEmpty()) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mid", id);
        // The request always carries the current pageNum, which the listeners set just before
        // calling here.
        map.put("page", pageNum);
        map.put("limit", 20);
        Api.config(mContext, "article/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                ArticleResponse entity = new Gson().fromJson(res, ArticleResponse.class);
                List<ArticleEntity> da = entity.getData();
                // Refresh replaces the whole list with the new page, while load-more appends. For
                // example, two pages of 20 give 40 rows.
                if (isRef) {
                    datas = da;
                } else {
                    datas.addAll(da);
                }
                // Posted even for an empty page, so the spinner still stops and the adapter gets
                // the list.
                handler.sendEmptyMessage(0);
                // An empty page during load-more means the end was reached and shows the no_more
                // toast; on refresh, an empty page just clears the list.
                if (da.size() == 0 && !isRef) {
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String msg) {
                // Business failure and network failure both post code 1, so the spinner stops and
                // a failed load-more gives its page back.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Stops whichever indicator isRef says was started. It passes true even when reached from a
     * failed request.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }
}

/*
 * Shows a paged list of organizations filtered by city and category, inside a two-tab drop-down
 * menu whose content area holds the refreshable list and a banner. initData builds the menu first,
 * because initDownMenu inflates contentView, which every later step uses. It then loads the menu
 * options and the first page. Network callbacks only update shared fields (datas, city, organ,
 * banner, pageNum) and post a message code to a main-looper Handler, which applies them to the
 * views. Refreshing, loading more and picking a filter each set pageNum and isRef before calling
 * getList.
 */
package com.alrora.rhpopular.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.FindOrganAdapter;
import com.alrora.rhpopular.adapter.GirdDropDownAdapter;
import com.alrora.rhpopular.adapter.ListDropDownAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentFindDoctorBinding;
import com.alrora.rhpopular.databinding.FragmentMyDoctorBinding;
import com.alrora.rhpopular.entity.BannerEntity;
import com.alrora.rhpopular.entity.DoctorDownMenuResponse;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.entity.OrganEntity;
import com.alrora.rhpopular.entity.OrganResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.SpacesItemDecoration;
import com.alrora.rhpopular.wxapi.WXApi;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("all")
public class FindOrganFragment extends BaseFragment<FragmentFindDoctorBinding> {

    /**
     * This fragment's own context field. It is set by the one-argument constructor or, when the
     * no-argument constructor was used, from getContext() in initData. The dialogs are built with
     * it.
     */
    private Context context;
    /**
     * Binding of the list layout placed inside the drop-down menu as its content view. It is null
     * until initDownMenu runs.
     */
    private FragmentMyDoctorBinding contentView;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    private GirdDropDownAdapter cityAdapter;
    private ListDropDownAdapter organAdapter;
    private FindOrganAdapter adapter;
    private String[] headers;
    /**
     * Selected city and category ids. A value of zero or below leaves that filter out of the
     * request.
     */
    private int cityId;
    private int organId;
    /**
     * isRef is true when the next getList replaces the list and false when it appends a page.
     * pageNum is the page to request, starting at 1.
     */
    private boolean isRef = true;
    private int pageNum = 1;
    /**
     * Counter that identifies the newest refresh request; getList uses it to drop stale responses.
     */
    private int requestId;
    private List<BannerEntity> banner;
    private List<OrganEntity> datas = new ArrayList<>();
    private List<ItemEntity> city;
    private List<ItemEntity> organ;
    private List<View> popupViews = new ArrayList<>();

    public FindOrganFragment() {
    }

    public FindOrganFragment(Context context) {
        this.context = context;
    }

    public static FindOrganFragment newInstance(Context context) {
        return new FindOrganFragment(context);
    }

    @Override
    protected void initData() {
        if (this.context == null) {
            this.context = getContext();
        }
        // initDownMenu must run before the recycler setup below because it creates contentView; in
        // the other order contentView would still be null.
        this.initDownMenu();
        this.getDownMenu();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        this.contentView.recycler.setLayoutManager(manager);
        this.adapter = new FindOrganAdapter(getContext());
        this.contentView.recycler.addItemDecoration(new SpacesItemDecoration(30));
        this.contentView.recycler.setAdapter(this.adapter);
        this.contentView.recycler.setNestedScrollingEnabled(false);
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An item with neither a mini-program id nor a path gets an informational dialog
                // with position -1, so pressing OK only closes it. Otherwise OK opens the item.
                if (StringUtils.isEmpty(datas.get(position).getMiniId()) &&
                        StringUtils.isEmpty(datas.get(position).getPath())) {
                    showMessagePositiveDialog(R.string.anticipate_hint, -1);
                } else {
                    showMessagePositiveDialog(R.string.small_hint, position);
                }
            }
        });
        this.contentView.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh starts over at page 1 and replaces the list.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        this.contentView.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Loading more asks for the next page and appends it. If the request fails,
                // getList lowers pageNum again.
                isRef = false;
                pageNum += 1;
                getList();
            }
        });
        this.getList();
    }

    /**
     * Builds a two-button dialog showing the given string resource. position indexes datas, and a
     * negative value makes OK behave like cancel.
     */
    private void showMessagePositiveDialog(int hint, int position) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(getString(R.string.tips))
                .setMessage(getString(hint))
                .setSkinManager(QMUISkinManager.defaultInstance(context))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        if (position >= 0) {
                            // OK picks the target from the item. An empty path opens the mini
                            // program by id alone, a path without a mini-program id is opened as a
                            // URL through an ACTION_VIEW intent, and both together open the mini
                            // program at that path.
                            if (StringUtils.isEmpty(datas.get(position).getPath())) {
                                WXApi.openMiniProgram(datas.get(position).getMiniId());
                            } else {
                                if (StringUtils.isEmpty(datas.get(position).getMiniId())) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(datas.get(position).getPath());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                } else {
                                    WXApi.openMiniProgram(datas.get(position).getMiniId(), datas.get(position).getPath());
                                }
                            }
                        }
                        dialog.dismiss();
                    }
                });
        builder.create(mCurrentDialogStyle).show();
    }

    /**
     * Runs on the main looper, so view updates happen on the UI thread whichever thread the API
     * callbacks use. Codes: 0 a page arrived, 1 a list request failed, 2 menu options arrived, 3
     * banner data was set.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // isRefresh stops the matching indicator and toggles the empty view before the
                    // adapter receives the current list.
                    isRefresh();
                    adapter.setDatas(datas);
                    break;

                case 2:
                    cityAdapter.setDatas(city);
                    organAdapter.setDatas(organ);
                    break;

                case 1:
                    isRefresh();
                    break;

                case 3:
                    contentView.bannerView.setData(banner);
                    break;
            }
        }
    };

    /**
     * Stores the banner list and applies it later on the main thread through code 3. That step
     * uses contentView, so initDownMenu must have run before the message is handled.
     */
    public void setBannerData(List<BannerEntity> data) {
        this.banner = data;
        handler.sendEmptyMessage(3);
    }

    private void initDownMenu() {
        // headers holds the tab titles, index 0 for the city tab and 1 for the category tab, in
        // the same order as the views added to popupViews.
        this.headers = getResources().getStringArray(R.array.pys_drop_down);

        ListView cityView = new ListView(getContext());
        this.cityAdapter = new GirdDropDownAdapter(getContext());
        cityView.setDividerHeight(0);
        cityView.setAdapter(cityAdapter);
        this.popupViews.add(cityView);

        ListView organView = new ListView(getContext());
        organView.setDividerHeight(0);
        this.organAdapter = new ListDropDownAdapter(getContext());
        organView.setAdapter(organAdapter);
        this.popupViews.add(organView);

        // Picking a city checks it, stores its id and reloads from page 1. The first entry shows
        // the plain tab header; any other entry shows its name. city must already be loaded, since
        // only getDownMenu fills it.
        cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                cityAdapter.setCheckItem(position);
                cityId = city.get(position).getId();
                isRef = true;
                pageNum = 1;
                getList();
                binding.dropDownMenu.setTabText(position == 0 ? headers[0] : city.get(position).getName());
                binding.dropDownMenu.closeMenu();
            }
        });
        // Same flow for the category list, using organ and headers[1].
        organView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                organAdapter.setCheckItem(position);
                organId = organ.get(position).getId();
                isRef = true;
                pageNum = 1;
                getList();
                binding.dropDownMenu.setTabText(position == 0 ? headers[1] : organ.get(position).getName());
                binding.dropDownMenu.closeMenu();
            }
        });
        // The list layout is inflated here and handed to the menu as its content, which is why
        // contentView is usable only after this method.
        this.contentView = FragmentMyDoctorBinding.inflate(LayoutInflater.from(getContext()));
        this.binding.dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, this.contentView.getRoot());
    }

    private void getList() {
        // Query: page, a fixed page size of 20, and city_id or category_id only when that filter
        // is set.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", this.pageNum);
        map.put("limit", 20);
        if (this.cityId > 0) {
            map.put("city_id", this.cityId);
        }
        if (this.organId > 0) {
            map.put("category_id", this.organId);
        }
        // A refresh takes a new id while a load-more reuses the current one, so any response whose
        // id no longer equals requestId is dropped. Example: a refresh gets id 1, the user then
        // picks a city and that refresh gets id 2. If response 1 arrives late, 1 != 2 and datas is
        // left alone.
        final int id = this.isRef ? ++this.requestId : this.requestId;
        // Copied so the callback knows whether its own request was a refresh, even if isRef
        // changes before the response returns.
        final boolean refresh = this.isRef;
        Api.config(this.getContext(), "organ/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                List<OrganEntity> data = new Gson().fromJson(res, OrganResponse.class).getData();
                if (id == requestId) {
                    if (refresh) {
                        datas = data;
                    } else {
                        datas.addAll(data);
                    }
                }
                // Message 0 is sent even for a dropped response, so the indicator still closes and
                // the adapter gets the current datas.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
                // Only a current load-more gives its page back. Example: pageNum is 3 after a
                // failed load, returns to 2, and the next pull-up asks for page 3 again.
                if (id == requestId && !refresh) {
                    pageNum -= 1;
                }
                handler.sendEmptyMessage(1);
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                if (id == requestId && !refresh) {
                    pageNum -= 1;
                }
                handler.sendEmptyMessage(1);
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    /**
     * Loads the city and category option lists for the drop-down menu once, with type "organ". A
     * failure only shows a toast and leaves city and organ unset.
     */
    private void getDownMenu() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "organ");
        Api.config(getContext(), "doctor/downMenu", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                DoctorDownMenuResponse response = new Gson().fromJson(res, DoctorDownMenuResponse.class);
                city = response.getCity();
                organ = response.getOrgan();
                handler.sendEmptyMessage(2);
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

    /**
     * Uses the current isRef, so it closes the indicator matching the latest trigger, refresh or
     * load-more. The empty view shows whenever datas has no entries.
     */
    private void isRefresh() {
        if (this.isRef) {
            this.contentView.refresh.finishRefresh(true);
        } else {
            this.contentView.refresh.finishLoadMore(true);
        }
        this.contentView.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Meant for the host's back handling: it closes the drop-down menu if it is open and otherwise
     * does nothing.
     */
    public void onBackPressed() {
        if (binding.dropDownMenu.isShowing()) {
            binding.dropDownMenu.closeMenu();
        }
    }
}

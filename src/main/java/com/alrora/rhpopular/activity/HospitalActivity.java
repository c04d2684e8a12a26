/*
 * Lists hospitals of one type in a paged list under a banner, and on tap opens the entry's mini
 * program or web link after the user confirms. initData reads id, type and title from the extras,
 * requests the banner for the menu id, wires refresh and load-more, builds the list and loads page
 * 1. Both requests only parse the response in the callback and post a message. The main-looper
 * handler then merges pages into datas, ends the refresh indicator and fills the banner. isRef and
 * pageNum are shared by the listeners, the callbacks and the handler to decide whether a page
 * replaces or extends the list.
 */
package com.alrora.rhpopular.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.HospitalAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentHealthServicesBinding;
import com.alrora.rhpopular.entity.BannerEntity;
import com.alrora.rhpopular.entity.BannerResponse;
import com.alrora.rhpopular.entity.HospitalEntity;
import com.alrora.rhpopular.entity.HospitalResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.alrora.rhpopular.wxapi.WXApi;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HospitalActivity extends BaseActivity<FragmentHealthServicesBinding> {
    private boolean isRef = true;
    /**
     * Menu id from the extras, sent as menu_id to pick the banner.
     */
    private int id;
    /**
     * Hospital type that filters the list; it stays 0 when no extras were passed.
     */
    private int type;
    private int pageNum = 1;
    private String title;
    private HospitalAdapter adapter;
    private List<HospitalEntity> datas = new ArrayList<>();
    private List<BannerEntity> ban = new ArrayList<>();
    /**
     * Style handed to QMUIDialog create for every confirmation dialog.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    @Override
    protected void initData() {
        binding.titleBar.setLeftArrow(true);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        // Without extras no banner is requested and no title is set, but the list still loads with
        // type 0.
        if (bundle!=null){
            id = bundle.getInt("id");
            type = bundle.getInt("type");
            title = bundle.getString("title");
            binding.titleBar.setTitle(title);
            initBan();
        }
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRef = false;
                pageNum++;
                getList();
            }
        });
        initMenu();
        // initMenu runs before getList so the adapter exists by the time the first page's message
        // is handled.
        getList();
    }

    private void getList() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("type",type);
        parameters.put("page", pageNum);
        // Pages of 20 entries, numbered from 1.
        parameters.put("limit", 20);
        Api.config(mContext, "hospital/index", parameters).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                HospitalResponse data = new Gson().fromJson(res, HospitalResponse.class);
                List<HospitalEntity> mBeans = data.getData();
                // The parsed page travels as the message object, so the merge into datas runs on
                // the main thread.
                handler.obtainMessage(0, mBeans).sendToTarget();
                // An empty page on load-more shows the no-more toast; pageNum keeps its advanced
                // value here, so the next load-more asks for the following page.
                if (mBeans.size()==0&&!isRef){
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String msg) {
                // Both failure kinds post message 1, which ends the indicator; only a network
                // exception also shows a toast.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //刷新结束并更新列表
                    @SuppressWarnings("unchecked")
                    List<HospitalEntity> mBeans = (List<HospitalEntity>) msg.obj;
                    // Refresh makes the page the whole list and load-more appends it, so datas
                    // holds pages 1 to pageNum in order and its positions match the adapter's.
                    if (isRef) {
                        datas = mBeans;
                    } else {
                        datas.addAll(mBeans);
                    }
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    //刷新结束
                    if (!isRef) {
                        // Undoes the load-more increment so the same page is asked for again, e.g.
                        // a failed page 3 leaves pageNum at 2.
                        pageNum--;
                    }
                    isRefresh();
                    break;
                // Posted only when the banner list is non-empty, so an empty response leaves the
                // banner as it was.
                case 3:
                    //轮播图布局
                    binding.bannerView.setData(ban);
                    break;
            }
        }
    };

    /**
     * Closes only the indicator that matches the pending request, chosen by isRef.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }
    /**
     * 获取App banner
     */
    private void initBan() {
        // The banner is chosen by the menu id from the extras; a server failure shows the server's
        // message, a network exception a fixed one.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("menu_id",id);
        Api.config(this, "banner/index",parameters).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                BannerResponse data = new Gson().fromJson(res,BannerResponse.class);
                ban= data.getData();
                if (!ban.isEmpty()) {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }
            
            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
    private void initMenu() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        adapter = new HospitalAdapter(mContext);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An entry with neither a mini program id nor a path gets a notice dialog with
                // position -1, so confirming only closes it; any other entry passes its position
                // on.
                if (StringUtils.isEmpty(datas.get(position).getMiniId())&&StringUtils.isEmpty(datas.get(position).getPath())){
                    showMessagePositiveDialog(R.string.anticipate_hint,-1);
                }else {
                    showMessagePositiveDialog(R.string.small_hint,position);
                }
            }
        });
        binding.recycler.setNestedScrollingEnabled(false);
    }
    /**
     * 提示框，确认后打开小程序或链接（position 小于 0 时只关闭）
     */
    private void showMessagePositiveDialog(int content,int position) {
        // Cancel only dismisses. OK acts on the entry, looking up position in datas only when it
        // is pressed, so a refresh in between changes which entry is read.
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle(getString(R.string.tips))
                .setMessage(getString(content))
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_POSITIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        if (position>=0){
                            // Path empty opens the mini program by id alone; the id is then set,
                            // because the click handler sends -1 when both are empty. Path set
                            // with id empty views the path as a URI, and both set opens the mini
                            // program at that path.
                            if (StringUtils.isEmpty(datas.get(position).getPath())){
                                WXApi.openMiniProgram(datas.get(position).getMiniId());
                            }else {
                                if (StringUtils.isEmpty(datas.get(position).getMiniId())){
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(datas.get(position).getPath());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }else {
                                    WXApi.openMiniProgram(datas.get(position).getMiniId(),datas.get(position).getPath());
                                }
                            }
                        }

                        // Dismissed on every OK press, including when position is -1.
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }
}

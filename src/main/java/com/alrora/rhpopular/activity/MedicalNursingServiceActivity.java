/*
 * Shows a two-entry menu grid and a tree of hospital services that the user can open level by
 * level. getList fetches the top level into datas. Tapping a list item opens its children, which
 * are either already present or fetched by loadData and stored on the entity. An item without
 * children either opens a details page or, after confirmation, a mini program or web link. level
 * and posList record the path down the tree, and onBackPressed walks it back up. Network callbacks
 * post to a main-looper handler that swaps the adapter's data.
 */
package com.alrora.rhpopular.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.HealthServicesAdapter;
import com.alrora.rhpopular.adapter.MedicalNursingAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityMedicalNursingServiceBinding;
import com.alrora.rhpopular.entity.HospitalEntity;
import com.alrora.rhpopular.entity.HospitalResponse;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;
import com.alrora.rhpopular.view.TitleBar;
import com.alrora.rhpopular.wxapi.WXApi;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MedicalNursingServiceActivity extends BaseActivity<ActivityMedicalNursingServiceBinding> {

    /**
     * Menu labels, icons and colours, read together by index in initMenu; the two typed arrays are
     * recycled once the items are built.
     */
    private String[] tab;
    private TypedArray icon;
    private TypedArray color;

    /**
     * Adapter for the service tree; its current data is whichever level is on screen.
     */
    private MedicalNursingAdapter adapter;

    private int mCurrentDialogStyle = com.alrora.rhpopular.R.style.QMUI_Dialog;

    /**
     * Depth of the list on screen, 0 being the top list; it grows and shrinks together with
     * posList.
     */
    private int level = 0;
    /**
     * A childless entity whose type equals this value is never sent to loadData; it gets the
     * "anticipate" dialog instead.
     */
    private int LOAD_TYPE = 41;

    /**
     * Top-level list from getList. Loaded children are attached to its entities, so the whole tree
     * grows in place and back navigation can reach them.
     */
    private List<HospitalEntity> datas = new ArrayList<>();
    /**
     * Children list just opened; handler case 1 shows it after loadData succeeds.
     */
    private List<HospitalEntity> select;

    /**
     * Ids whose child request succeeded. If that request returned nothing, a later tap on the same
     * item shows the "anticipate" dialog instead of asking again.
     */
    private List<Integer> loadId = new ArrayList<>(); // 已加载子节点的数据ID
    private List<Integer> posList = new ArrayList<>(); // 点击下级的位置

    /**
     * Request callbacks send their adapter updates here so they run on the main thread. 0 shows
     * datas, 1 shows select, and 404 shows the no-content dialog.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    adapter.setDatas(datas);
                    break;
                case 1:
                    adapter.setDatas(select);
                    break;
                case 404:
                    showMessagePositiveDialog(R.string.anticipate_hint, -1);
                    break;
            }
        }
    };
    private String title;

    @Override
    protected void initData() {

        Bundle bundle = getIntent().getExtras();

        // Unlike the details screen, the bundle may be null here.
        if (bundle != null && !StringUtils.isEmpty(title = bundle.getString("title"))){
            binding.titleBar.setTitle(title);
        }

        // The title bar is hidden in every case, so the title set above is never visible.
        binding.titleBar.getView().setVisibility(View.GONE);

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        initMenu();
        initList();

        getList();
    }

    @Override
    public void onBackPressed() {
        // Back climbs one level instead of leaving the screen while level > 0. At level 1 it
        // restores the top list. Deeper, it drops the last position and shows the list reached by
        // following the remaining positions down from the top-level datas list.
        if (level > 0){
            if (level > 1){
                // Example: with posList [2,0,3] and level 3, the 3 is removed and the walk shows
                // datas.get(2).getChildren().get(0).getChildren(); level becomes 2.
                posList.remove(posList.size() - 1);
                List<HospitalEntity> list = datas;
                for (int index : posList) {
                    list = list.get(index).getChildren();
                }
                adapter.setDatas(list);
            }else {
                posList.clear();
                adapter.setDatas(datas);
            }
            level--;
        }else {
            super.onBackPressed();
        }
    }

    /**
     * 菜单
     * */
    private void initMenu() {

        // The icon and colour arrays need at least as many entries as tab; a missing resource id
        // reads as 0.
        tab = getResources().getStringArray(R.array.menu_medical_nursing);
        icon = getResources().obtainTypedArray(R.array.menu_medical_nursing_ic);
        color = getResources().obtainTypedArray(R.array.menu_medical_nursing_color);

        List<ItemEntity> item = new ArrayList<>();

        for (int i = 0; i < tab.length; i++) {
            item.add(new ItemEntity(i, tab[i], icon.getResourceId(i, 0), color.getResourceId(i, 0)));
        }
        icon.recycle();
        color.recycle();

        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
        // This local adapter shadows the field, which stays bound to the service list.
        HealthServicesAdapter adapter = new HealthServicesAdapter(mContext, item);
        binding.recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Both menu actions need a user id; without one only a toast is shown.
                if (StringUtils.isEmpty(JWTUtils.uid)){
                    showToast(getString(R.string.please_complete_user));
                    return;
                }

                // Only positions 0 and 1 navigate; any further menu entry does nothing.
                switch (position) {
                    case 0:
                        navigateTo(WorkAddActivity.class);
                        break;
                    case 1:
                        navigateTo(WorkActivity.class);
                        break;
                }
            }
        });

        binding.recycler.setNestedScrollingEnabled(false);
    }

    /**
     * 醫療及護理
     * */
    private void initList() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        binding.recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new MedicalNursingAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Set before the checks so the drill-down branch can show it directly.
                select = adapter.getDatas().get(position).getChildren();

                // Order of checks: children present opens the next level. Otherwise a mini-program
                // id or path asks for confirmation, content opens the details page, and anything
                // else is loaded lazily unless blocked.
                if (select == null || select.isEmpty()){
                    // 没有下级数据
                    HospitalEntity entity = adapter.getDatas().get(position);

                    if (!StringUtils.isEmpty(entity.getMiniId()) || !StringUtils.isEmpty(entity.getPath())) {
                        showMessagePositiveDialog(R.string.small_hint, position);

                    } else {
                        if (!StringUtils.isEmpty(entity.getContent())){
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", entity.getId());
                            bundle.putString("name", entity.getName());
                            bundle.putString("html", entity.getContent());

                            navigateToWithBundle(ServiceDetailsActivity.class, bundle);
                        }else {
                            // A null type counts as loadable; an id already in loadId is not
                            // requested again.
                            if ((entity.getType() == null || entity.getType() != LOAD_TYPE) && !loadId.contains(entity.getId())){
                                loadData(position, entity.getId());
                            } else {
                                showMessagePositiveDialog(R.string.anticipate_hint, -1);
                            }
                        }
                    }
                } else {

                    // level and posList must grow together, because onBackPressed rebuilds the
                    // visible list from posList.
                    level++;
                    posList.add(position);
                    adapter.setDatas(select);
                }

            }
        });

        binding.recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * A negative position makes the dialog only informational: confirming just closes it.
     */
    private void showMessagePositiveDialog(int text, int position) {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle(getString(R.string.tips))
                .setMessage(getString(text))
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
                        if (position >= 0) {
                            // 当前显示列表中的条目
                            HospitalEntity entity = adapter.getDatas().get(position);
                            // An empty path opens the mini program by id. A path with no id is
                            // opened as a VIEW intent. A path and an id together open that path
                            // inside the mini program. position indexes the list shown when the
                            // dialog opened.
                            if (StringUtils.isEmpty(entity.getPath())){
                                WXApi.openMiniProgram(entity.getMiniId());
                            } else {
                                if (StringUtils.isEmpty(entity.getMiniId())){
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(entity.getPath());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }else {
                                    WXApi.openMiniProgram(entity.getMiniId(), entity.getPath());
                                }
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    private void getList(){
        HashMap<String, Object> params = new HashMap<>();
        // Type 4 selects the top-level list.
        params.put("type", 4);

        Api.config(mContext,"hospital/serve", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                HospitalResponse response = new Gson().fromJson(res, HospitalResponse.class);
                // Replaces the whole tree; level and posList are still zero at startup, when this
                // runs.
                datas = response.getData();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }

            // Server-side failures show the server's message.
            @Override
            public void onFail(String message) {
                showToastSync(message);
            }
        });
    }

    private void loadData(int position, int pid){
        HashMap<String, Object> params = new HashMap<>();
        // The parent id selects the children; it is the same endpoint as getList, but sent as a
        // POST.
        params.put("pid", pid);

        Api.config(mContext,"hospital/serve", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // Recorded before the data is checked, so an empty answer also blocks further
                // requests for this id.
                loadId.add(pid);
                HospitalResponse response = new Gson().fromJson(res, HospitalResponse.class);
                if (response.getData() == null || response.getData().size() == 0) {
                    handler.sendEmptyMessage(404);
                } else {
                    // Caches the children on the entity in the list on screen, which is part of
                    // the datas tree. position must still refer to that list when the response
                    // arrives.
                    adapter.getDatas().get(position).setChildren(response.getData());
                    select = adapter.getDatas().get(position).getChildren();

                    level++;
                    posList.add(position);
                    handler.sendEmptyMessage(1);
                }
            }

            // A server-reported failure shows nothing and leaves the id out of loadId, so tapping
            // again retries.
            @Override
            public void onFail(String message) {
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, true, getString(R.string.loading));
    }
}

/*
 * Builds a health-services menu screen whose content depends on an integer id passed in the
 * launching intent. initData reads "id" and "title", wires the back arrow, then switches on the id
 * to fill one to three grid sections (records, estimate, archives). Each section builder pairs a
 * string array with an icon array into ItemEntity rows whose id is the array index, shows them in
 * a four-column grid through HealthServicesAdapter, and installs a click listener that maps that
 * index to another screen, a web page or a nested menu. Some items relaunch this same activity
 * with ids 10601, 10602, 10701 or 10702, so the switch in initData also drives those nested menus.
 * Ids 10, 10601 and 10602 also request location and, on Android 12+, Bluetooth permissions, and
 * the screen closes when they are denied.
 */
package com.alrora.rhpopular.activity;

import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.ai.AiChatActivity;
import com.alrora.rhpopular.activity.watch.WatchActivity;
import com.alrora.rhpopular.adapter.HealthServicesAdapter;
import com.alrora.rhpopular.databinding.ActivityHealthBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.BluetoothUtils;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;
import com.alrora.rhpopular.view.TitleBar;
import com.alrora.rhpopular.wxapi.WXApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic argument types binding as ActivityHealthBinding, whose three sections (records,
 * estimate, archives) each have a root view, a heading and a RecyclerView that several builders
 * below share.
 */
public class HealthActivity extends BaseActivity<ActivityHealthBinding> {
    /**
     * The default 10 applies only when the intent has no extras at all, giving the monitoring
     * grid, the entry buttons and the permission request. If extras exist but lack "id",
     * Bundle.getInt returns 0, which matches no case in initData.
     */
    private int mid = 10;
    /**
     * Set only from the extras; when there are no extras it stays null and setTitle is not called.
     */
    private String title;
    /**
     * Records-section state, written by whichever records builder the id selects; within one
     * launch initData calls at most one builder per section.
     */
    private String[] records;
    /**
     * Recycled at the end of each builder, so it must not be read again after that builder
     * returns.
     */
    private TypedArray recordsIcon;
    /**
     * Replaced each time a records builder runs; the adapter owns the item list built in that
     * call.
     */
    private HealthServicesAdapter recordsAdapter;

    /**
     * Estimate-section state, written by initEstimateView, initHaView, initMtfView or initAicView.
     */
    private String[] estimate;
    /**
     * Recycled as soon as the icon ids are copied into ItemEntity rows.
     */
    private TypedArray estimateIcon;
    private HealthServicesAdapter estimateAdapter;

    /**
     * Archives-section state, written by initArchivesView or initMerView.
     */
    private String[] archives;
    /**
     * Recycled right after its resource ids are read, like the other icon arrays.
     */
    private TypedArray archivesIcon;
    private HealthServicesAdapter archivesAdapter;

    /**
     * Reads the extras first so that mid holds the caller's choice before the switch decides which
     * sections to build.
     */
    @Override
    protected void initData() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Overrides the default 10; a caller that omits "id" gets 0 here, not 10.
            mid = extras.getInt("id");
            title = extras.getString("title");

            // The title comes from the caller, usually the label of the tapped item. The nested
            // menus rely on this because they hide their section heading.
            binding.titleBar.setTitle(title);
        }
        // The back arrow only finishes this instance, so a nested menu returns to the menu that
        // opened it.
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // Unknown ids run no builder, so no section is made visible by this code.
        switch (mid) {
            // Consultation grid in the records section plus the AI chat grid in the estimate
            // section.
            case 5:
                initHealthConsultView();
                initAicView();
                break;
            // Health-management menu; its first two items reopen this activity as 10601 and 10602.
            case 6:
                initHmView();
                break;
            // Fills all three sections; each builder first replaces its section heading text.
            case 7:
                initPhrView();
                initMtfView();
                initMerView();
                break;
            // Builds the views before requesting permissions, so the grid is already in place if
            // the user is sent away to settings and this screen then finishes.
            case 10:
                initRecordsView();
                initBtnView();
                initPermissions();
                break;
            // Its items 2 and 3 reopen this activity as 10701 and 10702.
            case 11:
                initHaView();
                break;
            // Nested menu reached from initHmView item 0; it also asks for location and Bluetooth.
            case 10601:
                initDmView();
                initPermissions();
                break;
            // Nested menu reached from initHmView item 1; it asks for the same permissions.
            case 10602:
                initSmView();
                initPermissions();
                break;
            // Nested menu reached from initHaView item 2.
            case 10701:
                initPaView();
                break;
            // Nested menu reached from initHaView item 3.
            case 10702:
                initHasseView();
                break;
        }

    }
    /**
     * Asks for fine and coarse location in one request, plus the Bluetooth group on API 31+. Full
     * success turns Bluetooth on. Any denial shows a toast and closes the screen.
     */
    private void initPermissions() {
        // An empty array keeps the request to the two location permissions below Android 12, where
        // the Bluetooth group is not requested.
        String[] blePermission = new String[0];
        // Android 12 及以上才需要申请蓝牙权限组
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            blePermission = Permission.Group.BLUETOOTH;
        }

        // 申请定位权限和蓝牙权限
        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(blePermission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Bluetooth is switched on only when every requested permission was
                        // granted; a partial grant returns here without it.
                        if (!all) {
                            return;
                        }
                        // 打开手机蓝牙
                        BluetoothUtils.openBluetooth(mContext);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when at least one permission was permanently denied. The
                        // app's system permission page is then opened with the denied list so the
                        // user can grant them by hand.
                        if (never) {
                            showToast("被永久拒絕授權，請手動授予定位、藍牙權限");
                            // 若是被永久拒绝，就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        } else {
                            showToast("定位、藍牙權限未正常授予，可能導致部分功能無法正常運行");
                        }
                        // Runs on both denial paths. After the settings page has been started, the
                        // user does not come back to a screen that lacks its permissions.
                        finish();
                    }
                });
    }
    /**
     * Shown only for id 10. Both buttons open their screens without extras.
     */
    private void initBtnView() {
        binding.btnRoot.setVisibility(View.VISIBLE);

        binding.manualEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(ManualEntryActivity.class);
            }
        });
        binding.monitorData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(MonitorActivity.class);
            }
        });
    }
    /**
     * Monitoring grid for id 10. Label i in menu_monitor is paired with icon i in menu_monitor_ic,
     * so the two arrays must stay in the same order and length. getResourceId falls back to 0 for
     * an entry that has no resource.
     */
    private void initRecordsView() {
        binding.recordsRoot.setVisibility(View.VISIBLE);
        records = getResources().getStringArray(R.array.menu_monitor);
        recordsIcon = getResources().obtainTypedArray(R.array.menu_monitor_ic);

        List<ItemEntity> datas = new ArrayList<>();
        // The ItemEntity id is the array index, so the click switch below is keyed on positions in
        // menu_monitor. Reordering that array changes which screen each label opens.
        for (int i = 0; i < records.length; i++) {
            datas.add(new ItemEntity(i, records[i], recordsIcon.getResourceId(i, 0)));
        }
        // The ids have already been copied into datas, so the TypedArray can be released here.
        recordsIcon.recycle();

        // The layout manager and the spacing decoration both use 4 columns and must be changed
        // together.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        binding.recordsRecycler.setLayoutManager(gridLayoutManager);
        binding.recordsRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        recordsAdapter = new HealthServicesAdapter(mContext, datas);
        binding.recordsRecycler.setAdapter(recordsAdapter);
        recordsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every tap is refused with a toast while JWTUtils.uid is empty, so none of these
                // screens open before a user id exists.
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }
                // datas is the same list handed to the adapter, so the click position indexes it
                // directly.
                ItemEntity model = datas.get(position);
                // id and title are packed for every item, but only the navigateToWithBundle cases
                // pass them on; the navigateTo cases open their screen with no extras.
                Bundle bundle = new Bundle();
                bundle.putInt("id", model.getId());
                bundle.putString("title", model.getName());
                // Items 1, 2 and 6 share BloodSugarActivity and differ only in "type": for
                // example, tapping index 6 sends id 6, its label and type 4.
                switch (model.getId()) {
                    case 0:
                        navigateTo(BloodPressureActivity.class);
                        break;
                    case 1:
                        bundle.putInt("type", 1);
                        navigateToWithBundle(BloodSugarActivity.class, bundle);
                        break;
                    case 2:
                        bundle.putInt("type", 2);
                        navigateToWithBundle(BloodSugarActivity.class, bundle);
                        break;
                    case 3:
                        navigateTo(BloodFatActivity.class);
                        break;
                    case 4:
                        navigateTo(EcgActivity.class);
                        break;
                    case 5:
                        navigateTo(BmiActivity.class);
                        break;
                    case 6:
                        bundle.putInt("type", 4);
                        navigateToWithBundle(BloodSugarActivity.class, bundle);
                        break;
                    case 7:
                        navigateTo(WatchActivity.class);
                        break;
                    case 8:
                        navigateTo(TemActivity.class);
                        break;
                    case 9:
                        navigateTo(PodActivity.class);
                        break;
                    case 10:
                        navigateTo(CgmTrendActivity.class);
                        break;
                    case 11:
                        navigateTo(DbpActivity.class);
                        break;
                    // Covers any index above 11, for example an extra entry added to menu_monitor.
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
        // The grid no longer takes part in nested scrolling and leaves scroll gestures to the
        // surrounding views.
        binding.recordsRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Assessment grid built from menu_estimate the same way as the monitoring grid. Indices 5 to
     * 11 have their own targets and all others become web pages.
     */
    private void initEstimateView() {
        binding.estimateRoot.setVisibility(View.VISIBLE);
        estimate = getResources().getStringArray(R.array.menu_estimate);
        estimateIcon = getResources().obtainTypedArray(R.array.menu_estimate_ic);

        List<ItemEntity> datas = new ArrayList<>();
        for (int i = 0; i < estimate.length; i++) {
            datas.add(new ItemEntity(i, estimate[i], estimateIcon.getResourceId(i, 0)));
        }
        estimateIcon.recycle();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        binding.estimateRecycler.setLayoutManager(gridLayoutManager);
        binding.estimateRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        estimateAdapter = new HealthServicesAdapter(mContext, datas);
        binding.estimateRecycler.setAdapter(estimateAdapter);
        estimateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The same user-id gate as the monitoring grid.
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }
                ItemEntity model = datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", model.getId());
                bundle.putString("title", model.getName());
                switch (model.getId()) {
                    case 5:
                        navigateTo(DietActivity.class);
                        break;
                    case 6:
                        navigateTo(SportActivity.class);
                        break;
                    case 7:
                        navigateTo(SleepActivity.class);
                        break;
                    case 8:
                        // host_wap is a format string; the path passed here is inserted into it to
                        // form the page URL.
                        bundle.putString("url", getString(R.string.host_wap, "index?id=1007"));
                        navigateToWithBundle(WebActivity.class, bundle);
                        break;
                    case 9:
                        bundle.putString("url", getString(R.string.host_wap, "estimate?id=0"));
                        navigateToWithBundle(WebActivity.class, bundle);
                        break;
                    // Passes both a "type" and an "areaType" to PsyFileActivity, which reads both
                    // from the bundle.
                    case 10:
                        bundle.putInt("type", 0);
                        bundle.putInt("areaType", 2);
                        navigateToWithBundle(PsyFileActivity.class, bundle);
                        break;
                    case 11:
                        bundle.putInt("type", 6);
                        navigateToWithBundle(MedicalFileActivity.class, bundle);
                        break;
                    default:
                        // The page id is built by string concatenation. Index 0 gives
                        // "index?id=1001" and index 4 gives "index?id=1005". An index of 12 or
                        // more would append two digits, for example "10013".
                        bundle.putString("url", getString(R.string.host_wap, "index?id=100" + (model.getId() + 1)));
                        navigateToWithBundle(WebActivity.class, bundle);
                        break;
                }
            }
        });
        binding.estimateRecycler.setNestedScrollingEnabled(false);
    }


    /**
     * Archives grid from menu_archives. Indices 1 to 3 share ArchivesActivity and indices 4 to 6
     * share ArrangeActivity.
     */
    private void initArchivesView() {
        binding.archivesRoot.setVisibility(View.VISIBLE);
        archives = getResources().getStringArray(R.array.menu_archives);
        archivesIcon = getResources().obtainTypedArray(R.array.menu_archives_ic);

        List<ItemEntity> datas = new ArrayList<>();
        for (int i = 0; i < archives.length; i++) {
            datas.add(new ItemEntity(i, archives[i], archivesIcon.getResourceId(i, 0)));
        }
        archivesIcon.recycle();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        binding.archivesRecycler.setLayoutManager(gridLayoutManager);
        binding.archivesRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        archivesAdapter = new HealthServicesAdapter(mContext, datas);
        binding.archivesRecycler.setAdapter(archivesAdapter);
        archivesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The same user-id gate as the other top-level grids.
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }
                ItemEntity model = datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", model.getId());
                bundle.putString("title", model.getName());
                switch (model.getId()) {
                    case 0:
                        navigateToWithBundle(BasicArchivesActivity.class, bundle);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        // ArchivesActivity tells the three entries apart by the "id" already in
                        // the bundle, which is 1, 2 or 3 here.
                        navigateToWithBundle(ArchivesActivity.class, bundle);
                        break;
                    case 4:
                        // Indices 4, 5 and 6 map to "type" 1001, 1002 and 1003, each one plus 1000
                        // more than the last.
                        bundle.putInt("type", 1001);
                        navigateToWithBundle(ArrangeActivity.class, bundle);
                        break;
                    case 5:
                        bundle.putInt("type", 1002);
                        navigateToWithBundle(ArrangeActivity.class, bundle);
                        break;
                    case 6:
                        bundle.putInt("type", 1003);
                        navigateToWithBundle(ArrangeActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
        binding.archivesRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Personal-record grid for id 7. It reuses the records section under a new heading.
     */
    private void initPhrView() {
        binding.recordsText.setText(getString(R.string.health_archives));

        binding.recordsRoot.setVisibility(View.VISIBLE);
        records = getResources().getStringArray(R.array.menu_phr);
        recordsIcon = getResources().obtainTypedArray(R.array.menu_phr_ic);

        List<ItemEntity> datas = new ArrayList<>();
        for (int i = 0; i < records.length; i++) {
            datas.add(new ItemEntity(i, records[i], recordsIcon.getResourceId(i, 0)));
        }
        recordsIcon.recycle();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        binding.recordsRecycler.setLayoutManager(gridLayoutManager);
        binding.recordsRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        recordsAdapter = new HealthServicesAdapter(mContext, datas);
        binding.recordsRecycler.setAdapter(recordsAdapter);
        recordsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Refuses taps while JWTUtils.uid is empty.
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }
                ItemEntity model = datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", model.getId());
                bundle.putString("title", model.getName());
                switch (model.getId()) {
                    case 0:
                        navigateToWithBundle(BasicArchivesActivity.class, bundle);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        // Unlike initEstimateView, no offset is added: index 1 gives
                        // "index?id=1001" and index 3 gives "index?id=1003".
                        bundle.putString("url", getString(R.string.host_wap, "index?id=100" + model.getId()));
                        navigateToWithBundle(WebActivity.class, bundle);
                        break;
                    case 4:
                        // Opens a single page covering the three question areas 1001, 1002 and
                        // 1003.
                        bundle.putString("url", getString(R.string.host_wap, "estimate?question_area_id=1001,1002,1003"));
                        navigateToWithBundle(WebActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
        binding.recordsRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Grid for id 11 in the estimate section. It mixes web pages, two nested menus and a
     * mini-program launch; indices 4, 6 and above 7 fall to the default toast.
     */
    private void initHaView() {
        binding.estimateRoot.setVisibility(View.VISIBLE);
        estimate = getResources().getStringArray(R.array.menu_ha);
        estimateIcon = getResources().obtainTypedArray(R.array.menu_ha_ic);

        List<ItemEntity> datas = new ArrayList<>();
        for (int i = 0; i < estimate.length; i++) {
            datas.add(new ItemEntity(i, estimate[i], estimateIcon.getResourceId(i, 0)));
        }
        estimateIcon.recycle();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        binding.estimateRecycler.setLayoutManager(gridLayoutManager);
        binding.estimateRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        estimateAdapter = new HealthServicesAdapter(mContext, datas);
        binding.estimateRecycler.setAdapter(estimateAdapter);
        estimateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Refuses taps while JWTUtils.uid is empty.
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }
                ItemEntity model = datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", model.getId());
                bundle.putString("title", model.getName());
                switch (model.getId()) {
                    case 0:
                    case 1:
                        // The offset is 4: index 0 gives "index?id=1004" and index 1 gives
                        // "index?id=1005".
                        bundle.putString("url", getString(R.string.host_wap, "index?id=100" + (model.getId() + 4)));
                        navigateToWithBundle(WebActivity.class, bundle);
                        break;
                    case 2:
                        // Overwrites the "id" put above, so the relaunched activity builds
                        // initPaView while "title" still carries the tapped label.
                        bundle.putInt("id", 10701);
                        navigateToWithBundle(HealthActivity.class, bundle);
                        break;
                    case 3:
                        // The same overwrite, selecting initHasseView in the new instance.
                        bundle.putInt("id", 10702);
                        navigateToWithBundle(HealthActivity.class, bundle);
                        break;
                    case 5:
                        // Calls WXApi.openMiniProgram with a fixed identifier and passes no
                        // bundle.
                        WXApi.openMiniProgram("gh_000000000000");
                        break;
                    case 7:
                        // Opens a single page covering question areas 1004 and 1005.
                        bundle.putString("url", getString(R.string.host_wap, "estimate?question_area_id=1004,1005"));
                        navigateToWithBundle(WebActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
        binding.estimateRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Medical-file grid for id 7 in the estimate section, under its own heading.
     */
    private void initMtfView() {
        binding.estimateText.setText(getString(R.string.medical_treatment_file));

        binding.estimateRoot.setVisibility(View.VISIBLE);
        estimate = getResources().getStringArray(R.array.menu_mtf);
        estimateIcon = getResources().obtainTypedArray(R.array.menu_mtf_ic);

        List<ItemEntity> datas = new ArrayList<>();
        for (int i = 0; i < estimate.length; i++) {
            datas.add(new ItemEntity(i, estimate[i], estimateIcon.getResourceId(i, 0)));
        }
        estimateIcon.recycle();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        binding.estimateRecycler.setLayoutManager(gridLayoutManager);
        binding.estimateRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        estimateAdapter = new HealthServicesAdapter(mContext, datas);
        binding.estimateRecycler.setAdapter(estimateAdapter);
        estimateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Refuses taps while JWTUtils.uid is empty.
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }
                ItemEntity model = datas.get(position);
                Bundle bundle = new Bundle();
                // No "id" is put here; only the handled cases add one below.
                bundle.putString("title", model.getName());
                switch (model.getId()) {
                    case 0:
                    case 1:
                        // Index 0 sends id 1 and index 1 sends id 2, the same ArchivesActivity ids
                        // that initArchivesView sends for its items 1 and 2.
                        bundle.putInt("id", model.getId() + 1);
                        navigateToWithBundle(ArchivesActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
        binding.estimateRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Physical-file grid for id 7, filling the archives section under a new heading.
     */
    private void initMerView() {
        binding.archivesText.setText(getString(R.string.physical_file));

        binding.archivesRoot.setVisibility(View.VISIBLE);
        archives = getResources().getStringArray(R.array.menu_mer);
        archivesIcon = getResources().obtainTypedArray(R.array.menu_mer_ic);

        List<ItemEntity> datas = new ArrayList<>();
        for (int i = 0; i < archives.length; i++) {
            datas.add(new ItemEntity(i, archives[i], archivesIcon.getResourceId(i, 0)));
        }
        archivesIcon.recycle();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        binding.archivesRecycler.setLayoutManager(gridLayoutManager);
        binding.archivesRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        archivesAdapter = new HealthServicesAdapter(mContext, datas);
        binding.archivesRecycler.setAdapter(archivesAdapter);
        archivesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Refuses taps while JWTUtils.uid is empty.
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }
                ItemEntity model = datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("title", model.getName());
                switch (model.getId()) {
                    case 0:
                        // Always sends id 3. Together with initMtfView, the id 7 screen reaches
                        // ArchivesActivity ids 1, 2 and 3.
                        bundle.putInt("id", 3);
                        navigateToWithBundle(ArchivesActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
        binding.archivesRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Health-management grid for id 6. It hides the records heading because the title bar already
     * names the screen.
     */
    private void initHmView() {
        binding.recordsTitle.setVisibility(View.GONE);
        binding.recordsRoot.setVisibility(View.VISIBLE);
        records = getResources().getStringArray(R.array.menu_hm);
        recordsIcon = getResources().obtainTypedArray(R.array.menu_hm_ic);

        List<ItemEntity> datas = new ArrayList<>();
        for (int i = 0; i < records.length; i++) {
            datas.add(new ItemEntity(i, records[i], recordsIcon.getResourceId(i, 0)));
        }
        recordsIcon.recycle();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        binding.recordsRecycler.setLayoutManager(gridLayoutManager);
        binding.recordsRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        recordsAdapter = new HealthServicesAdapter(mContext, datas);
        binding.recordsRecycler.setAdapter(recordsAdapter);
        recordsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The check runs before the relaunch cases below, so the nested 10601 and 10602
                // menus are only reached from here once a user id exists.
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }
                ItemEntity model = datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("title", model.getName());
                switch (model.getId()) {
                    case 0:
                        // Relaunches this activity, which then builds initDmView and requests
                        // permissions.
                        bundle.putInt("id", 10601);
                        navigateToWithBundle(HealthActivity.class, bundle);
                        break;
                    case 1:
                        // Relaunches this activity, which then builds initSmView and requests
                        // permissions.
                        bundle.putInt("id", 10602);
                        navigateToWithBundle(HealthActivity.class, bundle);
                        break;
                    case 2:
                        navigateTo(SleepActivity.class);
                        break;
                    case 3:
                        // Items 3 and 4 send "type" 1001 and 1002 to ArrangeActivity, like items 4
                        // and 5 of initArchivesView.
                        bundle.putInt("type", 1001);
                        navigateToWithBundle(ArrangeActivity.class, bundle);
                        break;
                    case 4:
                        bundle.putInt("type", 1002);
                        navigateToWithBundle(ArrangeActivity.class, bundle);
                        break;
                    case 5:
                        // Sends the adapter position. Because row ids are list indices, this is 5
                        // for this item.
                        bundle.putInt("type", position);
                        navigateToWithBundle(PsyFileActivity.class, bundle);
                        break;
                    case 6:
                    case 7:
                    case 8:
                        // Items 6, 7 and 8 forward their own index as "type", so
                        // MedicalFileActivity receives 6, 7 or 8.
                        bundle.putInt("type", model.getId());
                        navigateToWithBundle(MedicalFileActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
        binding.recordsRecycler.setNestedScrollingEnabled(false);
    }
    /**
     * Grid for id 10601 built from menu_dm. These taps are not checked against JWTUtils.uid. When
     * this screen is opened from initHmView, that check has already passed.
     */
    private void initDmView() {
        binding.recordsTitle.setVisibility(View.GONE);
        binding.recordsRoot.setVisibility(View.VISIBLE);
        records = getResources().getStringArray(R.array.menu_dm);
        recordsIcon = getResources().obtainTypedArray(R.array.menu_dm_ic);

        List<ItemEntity> datas = new ArrayList<>();
        for (int i = 0; i < records.length; i++) {
            datas.add(new ItemEntity(i, records[i], recordsIcon.getResourceId(i, 0)));
        }
        recordsIcon.recycle();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        binding.recordsRecycler.setLayoutManager(gridLayoutManager);
        binding.recordsRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        recordsAdapter = new HealthServicesAdapter(mContext, datas);
        binding.recordsRecycler.setAdapter(recordsAdapter);
        recordsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ItemEntity model = datas.get(position);
                Bundle bundle = new Bundle();
                // id and title are packed, but both handled cases use navigateTo, so they are not
                // delivered.
                bundle.putInt("id", model.getId());
                bundle.putString("title", model.getName());
                switch (model.getId()) {
                    case 0:
                        navigateTo(KitchenScaleActivity.class);
                        break;
                    case 1:
                        navigateTo(DietActivity.class);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
        binding.recordsRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Grid for id 10602 built from menu_sm, with the same layout and the same missing user-id
     * check as initDmView.
     */
    private void initSmView() {
        binding.recordsTitle.setVisibility(View.GONE);
        binding.recordsRoot.setVisibility(View.VISIBLE);
        records = getResources().getStringArray(R.array.menu_sm);
        recordsIcon = getResources().obtainTypedArray(R.array.menu_sm_ic);

        List<ItemEntity> datas = new ArrayList<>();
        for (int i = 0; i < records.length; i++) {
            datas.add(new ItemEntity(i, records[i], recordsIcon.getResourceId(i, 0)));
        }
        recordsIcon.recycle();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        binding.recordsRecycler.setLayoutManager(gridLayoutManager);
        binding.recordsRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        recordsAdapter = new HealthServicesAdapter(mContext, datas);
        binding.recordsRecycler.setAdapter(recordsAdapter);
        recordsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ItemEntity model = datas.get(position);
                Bundle bundle = new Bundle();
                // As in initDmView, this bundle is built but neither handled case passes it on.
                bundle.putInt("id", model.getId());
                bundle.putString("title", model.getName());
                switch (model.getId()) {
                    case 0:
                        navigateTo(SkipActivity.class);
                        break;
                    case 1:
                        navigateTo(SportActivity.class);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
        binding.recordsRecycler.setNestedScrollingEnabled(false);
    }
    /**
     * Grid for id 10701, opened from initHaView item 2.
     */
    private void initPaView() {
        binding.recordsTitle.setVisibility(View.GONE);
        binding.recordsRoot.setVisibility(View.VISIBLE);
        records = getResources().getStringArray(R.array.menu_pa);
        recordsIcon = getResources().obtainTypedArray(R.array.menu_pa_ic);

        List<ItemEntity> datas = new ArrayList<>();
        for (int i = 0; i < records.length; i++) {
            datas.add(new ItemEntity(i, records[i], recordsIcon.getResourceId(i, 0)));
        }
        recordsIcon.recycle();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        binding.recordsRecycler.setLayoutManager(gridLayoutManager);
        binding.recordsRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        recordsAdapter = new HealthServicesAdapter(mContext, datas);
        binding.recordsRecycler.setAdapter(recordsAdapter);
        recordsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ItemEntity model = datas.get(position);
                Bundle bundle = new Bundle();
                // Only "title" is set up front; case 1 adds "type" 0 and sends no "areaType".
                bundle.putString("title", model.getName());
                switch (model.getId()) {
                    case 0:
                        navigateTo(MmptActivity.class);
                        break;
                    case 1:
                        bundle.putInt("type", 0);
                        navigateToWithBundle(PsyFileActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
        binding.recordsRecycler.setNestedScrollingEnabled(false);
    }
    /**
     * Grid for id 10702, opened from initHaView item 3. It opens the same two screens as
     * initPaView but with different extras.
     */
    private void initHasseView() {
        binding.recordsTitle.setVisibility(View.GONE);
        binding.recordsRoot.setVisibility(View.VISIBLE);
        records = getResources().getStringArray(R.array.menu_hasse);
        recordsIcon = getResources().obtainTypedArray(R.array.menu_hasse_ic);

        List<ItemEntity> datas = new ArrayList<>();
        for (int i = 0; i < records.length; i++) {
            datas.add(new ItemEntity(i, records[i], recordsIcon.getResourceId(i, 0)));
        }
        recordsIcon.recycle();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        binding.recordsRecycler.setLayoutManager(gridLayoutManager);
        binding.recordsRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        recordsAdapter = new HealthServicesAdapter(mContext, datas);
        binding.recordsRecycler.setAdapter(recordsAdapter);
        recordsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ItemEntity model = datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("title", model.getName());
                switch (model.getId()) {
                    case 0:
                        // MmptActivity receives an explicit "id" of 31 and "areaType" 2 here,
                        // while initPaView opens it with no bundle at all.
                        bundle.putInt("id", 31);
                        bundle.putInt("areaType", 2);
                        navigateToWithBundle(MmptActivity.class, bundle);
                        break;
                    case 1:
                        // The same PsyFileActivity request as initPaView item 1, plus "areaType"
                        // 2.
                        bundle.putInt("type", 0);
                        bundle.putInt("areaType", 2);
                        navigateToWithBundle(PsyFileActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
        binding.recordsRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Consultation grid for id 5 in the records section, under its own heading.
     */
    private void initHealthConsultView() {
        binding.recordsText.setText(getString(R.string.health_consult));

        binding.recordsRoot.setVisibility(View.VISIBLE);
        records = getResources().getStringArray(R.array.menu_health_consult);
        recordsIcon = getResources().obtainTypedArray(R.array.menu_health_consult_ic);

        List<ItemEntity> datas = new ArrayList<>();
        for (int i = 0; i < records.length; i++) {
            datas.add(new ItemEntity(i, records[i], recordsIcon.getResourceId(i, 0)));
        }
        recordsIcon.recycle();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        binding.recordsRecycler.setLayoutManager(gridLayoutManager);
        binding.recordsRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        recordsAdapter = new HealthServicesAdapter(mContext, datas);
        binding.recordsRecycler.setAdapter(recordsAdapter);
        recordsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Refuses taps while JWTUtils.uid is empty.
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }
                ItemEntity model = datas.get(position);
                Bundle bundle = new Bundle();
                // The bundle "id" is fixed at 5, the id of this screen, not the tapped index as in
                // most other grids.
                bundle.putInt("id", 5);
                bundle.putString("title", model.getName());
                switch (model.getId()) {
                    case 0:
                        navigateToWithBundle(SeekMedicalActivity.class, bundle);
                        break;
                    case 1:
                        // The same screen as item 0, with "current" set to 1 as the only
                        // difference.
                        bundle.putInt("current", 1);
                        navigateToWithBundle(SeekMedicalActivity.class, bundle);
                        break;
                    case 2:
                        // Item 2 opens PsychiatristActivity with no extras. Items 3 and 4 send a
                        // String "type", "beauty" or "fitness", where the other grids store an int
                        // under "type".
                        navigateTo(PsychiatristActivity.class);
                        break;
                    case 3:
                        bundle.putString("type", "beauty");
                        navigateToWithBundle(PsychiatristActivity.class, bundle);
                        break;
                    case 4:
                        bundle.putString("type", "fitness");
                        navigateToWithBundle(PsychiatristActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
        binding.recordsRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * AI chat grid for id 5 in the estimate section, under its own heading.
     */
    private void initAicView() {
        binding.estimateText.setText(getString(R.string.aic));

        binding.estimateRoot.setVisibility(View.VISIBLE);
        estimate = getResources().getStringArray(R.array.menu_aic);
        estimateIcon = getResources().obtainTypedArray(R.array.menu_aic_ic);

        List<ItemEntity> datas = new ArrayList<>();
        for (int i = 0; i < estimate.length; i++) {
            datas.add(new ItemEntity(i, estimate[i], estimateIcon.getResourceId(i, 0)));
        }
        estimateIcon.recycle();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        binding.estimateRecycler.setLayoutManager(gridLayoutManager);
        binding.estimateRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        estimateAdapter = new HealthServicesAdapter(mContext, datas);
        binding.estimateRecycler.setAdapter(estimateAdapter);
        estimateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Refuses taps while JWTUtils.uid is empty.
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }
                // The position is ignored, so every item in menu_aic opens the same chat screen
                // with no extras.
                navigateTo(AiChatActivity.class);
            }
        });
        binding.estimateRecycler.setNestedScrollingEnabled(false);
    }

}

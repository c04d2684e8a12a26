/*
 * Shows a four-column grid of archive menus whose content depends on the "id" extra: ids 1 and 2
 * give six record categories for one kind of hospital visit, id 3 gives two physical-exam entry
 * options, and any other id leaves the grid empty. initData sets up the title bar and an empty
 * adapter first; hospital() or physical() then fill the shared datas list, give it to the adapter
 * and install a click listener that maps each tapped item's id to the next activity, forwarding
 * id, title and, for hospital records, type.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.HealthArchivesAdapter;
import com.alrora.rhpopular.databinding.ActivityArchivesBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;
import com.alrora.rhpopular.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ArchivesActivity extends BaseActivity<ActivityArchivesBinding> {

    /**
     * Stays 0 when no extras arrive, which matches neither switch case below.
     */
    private int id;
    private String title;
    private HealthArchivesAdapter adapter;
    private String[] menu;
    private int[] icon;
    private List<ItemEntity> datas = new ArrayList<>();
    private int type;

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getInt("id");
            title = extras.getString("title");
            // The title is set only when extras exist; without them setTitle is not called.
            binding.titleBar.setTitle(title);
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(4, 10, false));
        adapter = new HealthArchivesAdapter(mContext);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);//禁止滑動

        switch (id) {
            case 1:
            case 2:
                hospital();
                break;
            case 3:
                physical();
                break;
        }

    }

    private void hospital() {
        // type is 1 for id 1 and 2 for id 2, and kind changes the prefix of the first and fifth
        // labels, so the same six screens serve both visit kinds with the type extra telling them
        // apart.
        type = id == 1 ? 1 : 2;
        String kind = id == 1 ? "門診" : "住院";
        menu = new String[]{kind + "病歷", "用藥記錄", "化驗檢查", "影像檢查", kind + "手術", "轉診會診"};
        // icon must line up with menu index by index, since the loop reads both arrays up to
        // menu.length.
        icon = new int[]{R.mipmap.ic_medical_record, R.mipmap.ic_med_record, R.mipmap.ic_laboratory_examination,
                R.mipmap.ic_imaging_examination, R.mipmap.ic_operation, R.mipmap.ic_referral_consultation};
        for (int i = 0; i < menu.length; i++) {
            datas.add(new ItemEntity(i, menu[i], icon[i]));
        }
        adapter.setDatas(datas);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // datas is the list given to setDatas, so index is read as a position in it.
                ItemEntity itemEntity = datas.get(index);
                Bundle bundle = new Bundle();
                bundle.putInt("id", itemEntity.getId());
                bundle.putInt("type", type);
                bundle.putString("title", itemEntity.getName());
                // Item ids run 0 to 5 here, matching the six cases in menu order.
                switch (itemEntity.getId()){
                    case 0:
                        navigateToWithBundle(MedicalActivity.class, bundle);
                        break;
                    case 1:
                        navigateToWithBundle(MedRecordActivity.class, bundle);
                        break;
                    case 2:
                        navigateToWithBundle(AssayInspectActivity.class, bundle);
                        break;
                    case 3:
                        navigateToWithBundle(ImagingActivity.class, bundle);
                        break;
                    case 4:
                        navigateToWithBundle(OperationActivity.class, bundle);
                        break;
                    case 5:
                        navigateToWithBundle(DiagnoseActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
    }

    private void physical() {
        menu = new String[]{"手動錄入", "系統生成"};
        icon = new int[]{R.mipmap.ic_manual_entry, R.mipmap.ic_system_generation};
        for (int i = 0; i < menu.length; i++) {
            // Ids start at 1 here, unlike in hospital(): the first entry gets id 1 and opens
            // PhysicaActivity, while the second gets id 2 and only shows the under-development
            // toast.
            datas.add(new ItemEntity(i + 1, menu[i], icon[i]));
        }
        adapter.setDatas(datas);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                ItemEntity itemEntity = datas.get(index);
                Bundle bundle = new Bundle();
                bundle.putInt("id", itemEntity.getId());
                bundle.putString("title", itemEntity.getName());
                switch (itemEntity.getId()){
                    case 1:
                        navigateToWithBundle(PhysicaActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
    }
}

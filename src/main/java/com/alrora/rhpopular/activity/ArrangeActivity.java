/*
 * Shows a vertical menu list whose entries and click routing depend on the "type" extra: 1001
 * loads the menu_medical_file array, 1002 the menu_conditioning array and 1003 the
 * menu_psy_consult array. initData sets the title from the extras, wires the back arrow, attaches
 * an empty adapter, and then one init method fills the shared datas list, passes it to the adapter
 * and installs a listener that opens the matching screen.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.ArrangeAdapter;
import com.alrora.rhpopular.databinding.ActivityMyDeviceBinding;
import com.alrora.rhpopular.entity.MenuEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ArrangeActivity extends BaseActivity<ActivityMyDeviceBinding> {

    private String title;
    private String[] tab;
    private ArrangeAdapter adapter;
    private List<MenuEntity> datas = new ArrayList<>();
    /**
     * Used as the default in getInt, so a missing "type" key leaves 0 and no menu is loaded.
     */
    private int type = 0;

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // getExtras is used without a null check, so this screen expects to be started with
        // extras.
        type = extras.getInt("type", type);
        title = extras.getString("title");
        binding.titleBar.setTitle(title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);
        adapter = new ArrangeAdapter(this);
        binding.recycler.setAdapter(adapter);
        switch (type) {
            case 1001:
                initMedicalFile();
                break;
            case 1002:
                initConditioning();
                break;
            case 1003:
                initPsyConsult();
                break;
        }
    }

    private void initConditioning() {
        tab = getResources().getStringArray(R.array.menu_conditioning);
        for (int i = 0; i < tab.length; i++) {
            // Each MenuEntity takes its array index as id and an empty third field, so list
            // position and id coincide.
            datas.add(new MenuEntity(i, tab[i], ""));
        }
        adapter.setDatas(datas);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                Bundle bundle = new Bundle();
                bundle.putString("title", datas.get(index).getName());
                // The type sent is index + 2, so the first item opens MedicalFileActivity with
                // type 2 and the second with 3, apart from the 0 and 1 that initMedicalFile sends.
                bundle.putInt("type", index + 2);
                navigateToWithBundle(MedicalFileActivity.class, bundle);
            }
        });
    }

    private void initPsyConsult() {
        tab = getResources().getStringArray(R.array.menu_psy_consult);
        for (int i = 0; i < tab.length; i++) {
            datas.add(new MenuEntity(i, tab[i], ""));
        }
        adapter.setDatas(datas);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                Bundle bundle = new Bundle();
                // Only the position is forwarded as type; no title is put in this bundle.
                bundle.putInt("type", index);
                navigateToWithBundle(PsyFileActivity.class, bundle);
            }
        });
    }

    private void initMedicalFile() {
        tab = getResources().getStringArray(R.array.menu_medical_file);
        for (int i = 0; i < tab.length; i++) {
            datas.add(new MenuEntity(i, tab[i], ""));
        }
        adapter.setDatas(datas);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                Bundle bundle = new Bundle();
                bundle.putString("title", datas.get(index).getName());
                // Position 0 opens AdviceActivity with just the title; positions 1 and 2 open
                // MedicalFileActivity with type 0 and 1; any later entry in the array only shows
                // the under-development toast.
                switch (index) {
                    case 0:
                        navigateToWithBundle(AdviceActivity.class, bundle);
                        break;
                    case 1:
                        bundle.putInt("type", 0);
                        navigateToWithBundle(MedicalFileActivity.class, bundle);
                        break;
                    case 2:
                        bundle.putInt("type", 1);
                        navigateToWithBundle(MedicalFileActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
    }
}

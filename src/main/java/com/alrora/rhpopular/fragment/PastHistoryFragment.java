/*
 * Editable form for either personal medical history (type 1: six disease slots plus radio rows for
 * surgery and trauma) or family history (other types: six disease slots). setData fills the rows
 * from an ArchivalEntity by splitting a comma-separated string into the first six rows.
 * setEdit(false) joins those rows back and writes them into the same entity. initData must run
 * before setData, because it creates the rows that setData fills.
 */
package com.alrora.rhpopular.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrora.rhpopular.adapter.InputAdapter;
import com.alrora.rhpopular.databinding.FragmentArchivesBinding;
import com.alrora.rhpopular.entity.ArchivalEntity;
import com.alrora.rhpopular.entity.InputEntity;
import com.alrora.rhpopular.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 历史
 */

public class PastHistoryFragment extends BaseFragment<FragmentArchivesBinding> {

    /**
     * Row labels: the first six are the disease slots, and the last two are used only when type is
     * 1.
     */
    private String[] name = new String[]{"疾病一", "疾病二", "疾病三", "疾病四", "疾病五", "疾病六", "是否有手術", "是否有外傷"};
    private InputAdapter adapter;
    private List<InputEntity> datas = new ArrayList<>();
    private int type = 1;
    private ArrayList<String> value;
    private ArchivalEntity info;

    public PastHistoryFragment() {
    }

    public PastHistoryFragment(int type) {
        this.type = type;
    }
    /**
     * Type is also stored in the arguments, so initData can restore it when the fragment is
     * recreated through the no-argument constructor.
     */
    public static PastHistoryFragment newInstance(int type) {
        PastHistoryFragment fragment = new PastHistoryFragment(type);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // Eight rows for type 1, six otherwise.
        int size = (type == 1) ? 8 : 6;
        for (int i = 0; i < size; i++) {
            datas.add(new InputEntity(i, name[i], ""));
        }

        if (type == 1) {
            // Rows 6 and 7 (surgery, trauma) become radio inputs.
            datas.get(6).setType("radio");
            datas.get(7).setType("radio");
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        adapter = new InputAdapter(getActivity(), datas);
        binding.recycler.setAdapter(adapter);
    }

    /**
     * Leaving edit mode copies the first six values into info joined by commas, e.g.
     * "a","","b","","","" becomes "a,,b,,,". This requires setData to have set info first.
     */
    public void setEdit(boolean isEdit) {
        if (!isEdit) {
            value = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                value.add(datas.get(i).getValue());
            }
            if (type == 1) {
                info.setDisease(String.join(",", value));
                info.setOperation(datas.get(6).getValue());
                info.setTrauma(datas.get(7).getValue());
            } else {
                info.setFamilyDisease(String.join(",", value));
            }
        }
        adapter.setEdit(isEdit);
    }

    /**
     * Split drops trailing empty strings, so "a,,b,,," yields [a, "", b]. The loop then pads rows
     * 3 to 5 with "", and any values beyond six are ignored.
     */
    public void setData(ArchivalEntity entity) {
        info = entity;
        value = new ArrayList<>();
        if (type == 1) {
            if (!StringUtils.isEmpty(entity.getDisease())) {
                value = new ArrayList<String>(Arrays.asList(entity.getDisease().split(",")));
            }
            datas.get(6).setValue(entity.getOperation());
            datas.get(7).setValue(entity.getTrauma());
        } else {
            if (!StringUtils.isEmpty(entity.getFamilyDisease()))
                value = new ArrayList<String>(Arrays.asList(entity.getFamilyDisease().split(",")));
        }

        for (int i = 0; i < 6; i++) {
            datas.get(i).setValue((value.size() > i) ? value.get(i) : "");
        }

        adapter.setDatas(datas);
    }
}

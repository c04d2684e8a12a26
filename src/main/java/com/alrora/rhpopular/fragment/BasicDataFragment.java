/*
 * Shows a list of 21 labelled text entries in a RecyclerView through InputAdapter. setData loads
 * an ArchivalEntity into the entries by fixed position, and setEdit(false) copies entries 3 to 20
 * back into the entity before the adapter leaves edit mode. All of this depends on initData having
 * built the rows and the adapter first. The position of each label in name is the only link
 * between a row and its entity field.
 */
package com.alrora.rhpopular.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrora.rhpopular.adapter.InputAdapter;
import com.alrora.rhpopular.databinding.FragmentArchivesBinding;
import com.alrora.rhpopular.entity.ArchivalEntity;
import com.alrora.rhpopular.entity.InputEntity;

import java.util.ArrayList;
import java.util.List;

public class BasicDataFragment extends BaseFragment<FragmentArchivesBinding> {

    private List<InputEntity> datas = new ArrayList<>();
    /**
     * Index order is a fixed contract with setData and setEdit: entry i is read from and written
     * to one fixed entity field, so inserting or reordering labels would shift every field after
     * it.
     */
    private String[] name = new String[]{
            "身份證號碼",
            "手機號碼",
            "出生日期",
            "聯繫人姓名",
            "聯繫人電話",
            "聯繫人關係",
            "常駐戶籍",
            "民族",
            "家庭住址",
            "工作單位",
            "血型",
            "RH陰性",
            "文化程度",
            "職業",
            "婚姻狀況",
            "藥物過敏史",
            "暴露史",
            "其他藥物過敏史",
            "是否計劃生育特殊家庭老人",
            "是否參加養老保險",
            "是否參加醫療保險",
    };

    private InputAdapter adapter;

    private ArchivalEntity info;

    public static BasicDataFragment newInstance() {
        return new BasicDataFragment();
    }

    @Override
    protected void initData() {
        for (int i = 0; i < name.length; i++) {
            // The last argument is true only for indices 0, 1 and 2, the three rows that setEdit
            // never copies back.
            InputEntity item = new InputEntity(i, name[i], "", i <= 2);
            datas.add(item);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(linearLayoutManager);
        adapter = new InputAdapter(getActivity(), datas);
        binding.recycler.setAdapter(adapter);
    }

    /**
     * Needs initData to have run first: the adapter and the 21 rows only exist after that, or this
     * throws.
     */
    public void setEdit(boolean edit) {
        if (!edit) {
            // Created on demand when setData was never called, so the id card, mobile and birthday
            // fields of a new entity stay unset.
            if (this.info == null) {
                this.info = new ArchivalEntity();
            }
            this.info.setContact(this.datas.get(3).getValue());
            this.info.setContactPhone(this.datas.get(4).getValue());
            this.info.setContactRelation(this.datas.get(5).getValue());
            this.info.setRegister(this.datas.get(6).getValue());
            this.info.setNation(this.datas.get(7).getValue());
            this.info.setAddress(this.datas.get(8).getValue());
            this.info.setCompany(this.datas.get(9).getValue());
            this.info.setBloodType(this.datas.get(10).getValue());
            this.info.setRh(this.datas.get(11).getValue());
            this.info.setEducation(this.datas.get(12).getValue());
            this.info.setOccupation(this.datas.get(13).getValue());
            this.info.setMarriage(this.datas.get(14).getValue());
            this.info.setDrugAllergy(this.datas.get(15).getValue());
            this.info.setExpose(this.datas.get(16).getValue());
            this.info.setOtherAllergy(this.datas.get(17).getValue());
            this.info.setFp(this.datas.get(18).getValue());
            this.info.setEpi(this.datas.get(19).getValue());
            this.info.setMi(this.datas.get(20).getValue());
        }

        // Called after the copy, so the entity holds the rows' values as they were just before the
        // adapter leaves edit mode.
        adapter.setEdit(edit);
    }

    /**
     * The entity must be non-null and initData must already have built all 21 rows; every getter
     * result, null included, goes straight into its row.
     */
    public void setData(ArchivalEntity entity) {
        this.info = entity;
        this.datas.get(0).setValue(entity.getIdCard());
        this.datas.get(1).setValue(entity.getMobile());
        this.datas.get(2).setValue(entity.getBirthday());
        this.datas.get(3).setValue(entity.getContact());
        this.datas.get(4).setValue(entity.getContactPhone());
        this.datas.get(5).setValue(entity.getContactRelation());
        this.datas.get(6).setValue(entity.getRegister());
        this.datas.get(7).setValue(entity.getNation());
        this.datas.get(8).setValue(entity.getAddress());
        this.datas.get(9).setValue(entity.getCompany());
        this.datas.get(10).setValue(entity.getBloodType());
        this.datas.get(11).setValue(entity.getRh());
        this.datas.get(12).setValue(entity.getEducation());
        this.datas.get(13).setValue(entity.getOccupation());
        this.datas.get(14).setValue(entity.getMarriage());
        this.datas.get(15).setValue(entity.getDrugAllergy());
        this.datas.get(16).setValue(entity.getExpose());
        this.datas.get(17).setValue(entity.getOtherAllergy());
        this.datas.get(18).setValue(entity.getFp());
        this.datas.get(19).setValue(entity.getEpi());
        this.datas.get(20).setValue(entity.getMi());
        // Hands the updated list back to the adapter so the view shows the new values.
        adapter.setDatas(this.datas);
    }
}

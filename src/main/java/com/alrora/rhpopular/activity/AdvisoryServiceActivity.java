/*
 * Shows a title bar and a vertical list of radio options holding one payment entry, plus a content
 * area that checks a radio button when tapped. initData reads an optional "id" extra, wires the
 * back arrow to close the activity, fills the list and then hands it to the adapter.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.RadioAdapter;
import com.alrora.rhpopular.databinding.ActivityAdvisoryServiceBinding;
import com.alrora.rhpopular.entity.RadioEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AdvisoryServiceActivity extends BaseActivity<ActivityAdvisoryServiceBinding> {

    private int id = 4;
    private RadioAdapter adapter;
    private List<RadioEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so extras lacking "id" replace the default 4
        // with 0.
        if (extras != null) {
            id = extras.getInt("id");
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // The entry is added before the list is passed to the adapter's constructor.
        datas.add(new RadioEntity(1, R.mipmap.wechat, "微信支付", "", true));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new RadioAdapter(this, datas);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        binding.serviceContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the service content checks the layout's radio button, so the
                // touch target is wider than the button itself.
                binding.radioButton.setChecked(true);
            }
        });
    }



}

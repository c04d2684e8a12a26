/*
 * Shows a service's HTML description read-only in a rich-text editor, titled with the service
 * name. The title bar's apply action opens WorkAddActivity with the service id and name. All data
 * comes from the launching intent; without extras nothing is set up, not even the back arrow.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.view.View;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.ActivityAboutBinding;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;

/**
 * 服务详情
 */
public class ServiceDetailsActivity extends BaseActivity<ActivityAboutBinding> {
    private int id;
    private String name, html;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;

        // id defaults to 0 and html to an empty string, so a missing html extra shows a blank page
        // instead of failing in setViewData.
        this.id = bundle.getInt("id", 0);
        this.name = bundle.getString("name");
        this.html = bundle.getString("html", "");

        if (!StringUtils.isEmpty(name)) {
            binding.titleBar.setTitle(name);
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.titleBar.setSubtitle(getString(R.string.apply_service));
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("work_id", id);
                bundle.putString("name", name);
                navigateToWithBundle(WorkAddActivity.class, bundle);
            }
        });

        binding.editor.setPadding(10, 0, 10, 0);
        binding.editor.setEditorFontColor(getColor(R.color.black_2c));
        binding.editor.setInputEnabled(false);   //是否可以编辑

        setViewData();
    }

    private void setViewData() {
        // Every "<img" gets an inline style that fits the image to the editor width and keeps its
        // proportions. For example, <img src=a> becomes <img style="..." src=a>.
        html = html.replace("<img", "<img style=\"min-width:100%;max-width:100%;height:auto;vertical-align:bottom;\"");

        binding.editor.setHtml(html);
    }
}

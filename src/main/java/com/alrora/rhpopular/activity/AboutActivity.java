/*
 * Shows a read-only rich-text page, built either from HTML passed in the launching intent or from
 * a record fetched from the server. initData reads the extras and sets up the title bar and
 * editor. When no HTML was passed, getInfo picks an endpoint from the type extra and requests it
 * with the id. A complete reply goes through the main-looper handler, which sets the title and
 * calls setViewData to render the description. Both paths share the info field, and setViewData
 * needs it to hold a non-null description.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityAboutBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends BaseActivity<ActivityAboutBinding> {
    /**
     * Default id, used only when no extras bundle arrives; if a bundle is present but has no "id"
     * entry, getInt returns 0 and replaces it.
     */
    private int id=2;
    private String type = "about";
    private String title;
    private String html;
    private ItemEntity info;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            type = bundle.getString("type","about");
            title = bundle.getString("title");
            html = bundle.getString("html");
            if (!StringUtils.isEmpty(title)){
                binding.titleBar.setTitle(title);
            }
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.editor.setPadding(10, 0, 10, 0);
        binding.editor.setEditorFontColor(getColor(R.color.black_2c));
        // Input is disabled so the editor works purely as an HTML viewer.
        binding.editor.setInputEnabled(false);
        if(StringUtils.isEmpty(html)){
            getInfo();
        } else {
            // Passed HTML skips the network; no name comes with it, so the title bar keeps the
            // title extra or its layout default.
            info = new ItemEntity();
            info.setDesc(html);
            setViewData();
        }
    }

    private void getInfo() {
        String url;
        // Any type other than the two listed, including a missing one, falls through to the banner
        // endpoint; the id parameter selects the record.
        switch (type){
            case "agreementdtl":
                url= "login/agreementdtl";
                break;
            case "about":
                url= "index/about";
                break;
            default:
                url= "index/banner";
                break;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Api.config(this, url, params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                info = new Gson().fromJson(res, ItemEntity.class);
                // A reply without both a name and a description is dropped silently, leaving the
                // page blank instead of reaching setViewData with missing text.
                if(info!=null&&!StringUtils.isEmpty(info.getName())&&!StringUtils.isEmpty(info.getDesc())){
                    handler.sendEmptyMessage(1);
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

    /**
     * Ignores msg.what: every message sets the title from the fetched name and renders, so it must
     * only be sent after info is filled.
     */
    private Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            binding.titleBar.setTitle(info.getName());
            setViewData();
        }
    };

    private void setViewData() {
        // Adds inline styles to every img tag so images scale to the editor width, e.g. "<img
        // src=..." becomes "<img style=\"min-width:100%;...\" src=...".
        info.setDesc(info.getDesc().replace("<img", "<img style=\"min-width:100%;max-width:100%;height:auto;vertical-align:bottom;\""));
        binding.editor.setHtml(info.getDesc());
    }
}

/*
 * Shows one article read-only. initData reads the "id" extra, locks the name field and the editor,
 * and requests article/info. The reply is parsed into info, and message 1 to the main-thread
 * handler makes setViewData fill in the title and body. Message 1 is only sent after info has
 * parsed to a non-null object, so setViewData can read it without a null check.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityArticleAddBinding;
import com.alrora.rhpopular.entity.ArticleEntity;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;

import java.util.HashMap;

/**
 * 文章详情: the article "id" from article/info, its title in the name field and its HTML body in
 * the editor, both read-only (the editing toolbar is hidden).
 */
public class ArticleAddActivity extends BaseActivity<ActivityArticleAddBinding> {
    private int id;
    private ArticleEntity info;

    /**
     * Message 1 shows the loaded article.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                setViewData();
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, id stays 0, and that is the id sent to article/info.
            id = bundle.getInt("id");
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.name.setEnabled(false);
        binding.tool.setVisibility(View.GONE);
        binding.editor.setPadding(10, 0, 10, 0);
        binding.editor.setEditorFontColor(getColor(R.color.black_2c));
        binding.editor.setInputEnabled(false);
        getInfo();
    }

    private void getInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        Api.config(this, "article/info", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // Gson returns null for an empty reply. In that case nothing is shown and no error
                // is toasted.
                info = new Gson().fromJson(res, ArticleEntity.class);
                if (info != null) {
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
     * Reached only through the main-thread handler, so these view updates run on the main thread
     * whatever thread the request callback used.
     */
    private void setViewData() {
        binding.titleBar.setTitle(info.getName());
        binding.name.setText(info.getName());
        // An article without a body still gets its title and name, but the editor stays empty.
        if (StringUtils.isEmpty(info.getDesc())) {
            return;
        }
        // Images fill the editor width and keep their aspect ratio, as on the about pages.
        binding.editor.setHtml(info.getDesc().replace("<img", "<img style=\"min-width:100%;max-width:100%;height:auto;vertical-align:bottom;\""));
    }
}

package com.alrora.rhpopular.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;

import com.alrora.rhpopular.databinding.ActivityForumDetailsBinding;
import com.alrora.rhpopular.view.TitleBar;

public class ForumDetailsActivity extends BaseActivity<ActivityForumDetailsBinding> {

    private String title;
    private String videourl;
    private String content;
    private String createtime;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        videourl = bundle.getString("videourl");
        content = bundle.getString("content");
        createtime = bundle.getString("createtime");
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.name.setText(title);
        binding.createtime.setText(createtime);
        initWebView();
    }

    private void initWebView(){
        WebSettings webSettings = binding.webView.getSettings();
        // The page's scripts are not run, so the content is rendered as static HTML.
        webSettings.setJavaScriptEnabled(false); //WebView不执行JS
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);//设置不可访问文件
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultFontSize(30);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //注意安全问题
        }
        // Every touch is consumed, so the WebView itself cannot be scrolled, zoomed or tapped.
        binding.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Only lowercase "<img" tags are matched. The injected style comes first, so under HTML
        // parsing it wins over any style attribute already on the tag.
        content = content.replace("<img", "<img style=\"min-width:100%;max-width:100%;height:auto\"");
        // With a null base URL, relative links and image paths in the content do not resolve.
        binding.webView.loadDataWithBaseURL(null, content,  "text/html", "UTF-8", null);
    }


}

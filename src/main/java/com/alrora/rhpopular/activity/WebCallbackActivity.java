/*
 * Loads a page in a web view and returns whatever the page reports through its bridge as the
 * activity result. initData reads title and url from the intent extras, sets the title, wires the
 * back arrow and then configures the web view. When the page calls callRes, its first argument is
 * sent back to the caller under "data", together with "result" true and RESULT_OK, and the
 * activity closes.
 */
package com.alrora.rhpopular.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrora.rhpopular.databinding.ActivityWebBinding;
import com.alrora.rhpopular.view.TitleBar;

import org.json.JSONException;

public class WebCallbackActivity extends BaseActivity<ActivityWebBinding> {
    private String title,url;
    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // getExtras is used without a null check, so the launching intent must carry extras.
        title = extras.getString("title");
        url = extras.getString("url");
        binding.titleBar.setTitle(title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                onBackPressed();
            }
        });
        initWebView();
    }

    private void initWebView(){
        // 允许JS使用window.open开启新页面
        binding.bdwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //允许JS存储
        binding.bdwebview.getSettings().setDomStorageEnabled(true);
        //设置webview缓存的大小
        binding.bdwebview.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        //生成缓存地址
        String appCacheDiir = getApplicationContext().getCacheDir().getAbsolutePath();
        //设置缓存的地址
        binding.bdwebview.getSettings().setAppCachePath(appCacheDiir);
        //允许访问文件
        binding.bdwebview.getSettings().setAllowFileAccess(true);
        //开启Application Cache功能
        binding.bdwebview.getSettings().setAppCacheEnabled(true);
        //开启JavaScript支持
        binding.bdwebview.getSettings().setJavaScriptEnabled(true);
        // 返回JS中允许 window.open 弹出窗口
        binding.bdwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Every link the page follows is loaded in this same web view; returning true tells
        // WebView the navigation is handled here.
        binding.bdwebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        binding.bdwebview.loadUrl(url);
        binding.bdwebview.addBridgeInterface(new MyJavaSctiptInterface());
    }

    public class MyJavaSctiptInterface {
        /**
         * The raw args[0] string is passed back unparsed, and any further elements are ignored.
         */
        public void callRes(String[] args) throws JSONException {
            Intent intent = new Intent();
            intent.putExtra("result", true);
            intent.putExtra("data",args[0]);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}

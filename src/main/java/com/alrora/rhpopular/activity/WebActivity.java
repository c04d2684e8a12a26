/*
 * Hosts a web page and exposes a JavaScript bridge through which the page can register a
 * back-button callback, ask for text through a native dialog, report a result, or send the user
 * back to the splash screen. initData reads title, id and url from the intent and wires the back
 * arrow to onBackPressed. initWebView appends the stored token to the url before loading it.
 * Bridge methods and the dialog keep the page's callback name and the entered text in shared
 * fields. The main-thread handler and onBackPressed later invoke that callback by evaluating a
 * javascript: call.
 */
package com.alrora.rhpopular.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;

import androidx.annotation.NonNull;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.ActivityWebBinding;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity<ActivityWebBinding> {
    private String title,url;
    private int id;
    /**
     * True lets back leave the activity; callBack sets it false so that the next back press goes
     * to the page instead.
     */
    private boolean backPressed = true;
    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getInt("id");
            title = extras.getString("title");
            url = extras.getString("url");
            binding.titleBar.setTitle(title);
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                onBackPressed();
            }
        });
        initWebView();
    }

    @Override
    public void onBackPressed() {
        if(backPressed){
            super.onBackPressed();
        }else {
            // The flag is reset first, so a second back press exits even if the page does not
            // register again; the callback gets no arguments.
            backPressed = true;
            binding.bdwebview.evaluateJavascript("javascript:"+callback+"()", null);
        }
    }

    /**
     * callback holds the last function name sent by callBack or callTextDialog; the back press and
     * the dialog result both use this one field, so the latest registration wins.
     */
    private String text,callback = "";
    private Handler handler = new Handler(Looper.getMainLooper()) {
        //主线程中执行
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                // JSONObject.quote wraps and escapes the text, so an entry of a"b makes the page
                // run name("a\"b").
                binding.bdwebview.evaluateJavascript("javascript:"+callback+"("+JSONObject.quote(text)+")", null);
            }
        }
    };

    private void initWebView(){
        // The token is joined with & rather than ?, so the passed url must already carry a query
        // string, e.g. page?x=1 becomes page?x=1&token=....
        url += "&token="+findByKey(R.string.key_token);
        //允许JS使用window.open开启新页面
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
        //加载页面
        binding.bdwebview.loadUrl(url);
        binding.bdwebview.addBridgeInterface(new MyJavaSctiptInterface());
    }

    public class MyJavaSctiptInterface {
        /**
         * Every bridge method takes its data from args[0] as a JSON object; a missing key yields
         * an empty string from optString, and malformed JSON throws JSONException.
         */
        public void callBack(String[] args) throws JSONException {
            JSONObject json = new JSONObject(args[0]);
            callback = json.optString("callback");
            backPressed = false;
        }

        public void callTextDialog(String[] args) throws JSONException {
            JSONObject json = new JSONObject(args[0]);
            callback = json.optString("callback");
            showEditTextDialog(json.optString("name"),json.optString("value"));
        }

        public void callRes(String[] args) throws JSONException {
            JSONObject json = new JSONObject(args[0]);
            String code = json.optString("code");
            String msg = json.optString("message");
            // Only code 20000 closes the page, and the message is shown as a toast in every case,
            // including after finish.
            if(code.equals("20000")){
                finish();
            }
            showToast(msg);
        }

        public void callLogin(String[] args) throws JSONException {
            // Starts SplashActivity in a new task and clears the existing back stack; args are not
            // read.
            navigateToWithFlag(SplashActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }

    /**
     * The OK action accepts only non-empty trimmed input, and the cancel action just dismisses.
     */
    private void showEditTextDialog(String mame,String value) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle(mame)
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .setDefaultText(value)
                .setPlaceholder(getString(R.string.input)+mame)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Trimmed text goes to the shared text field, and message 0 makes the
                        // handler pass it to the stored callback; an empty entry keeps the dialog
                        // open and shows a toast.
                        text = builder.getEditText().getText().toString().trim();
                        if(!StringUtils.isEmpty(text)){
                            handler.sendEmptyMessage(0);
                            dialog.dismiss();
                        }else {
                            showToast(getString(R.string.fill_in)+mame);
                        }
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }
}

/*
 * Builds and sends one HTTP request per instance and routes the JSON reply to an ApiCallback. A
 * static factory reads the saved token from SharedPreferences into the header map, and an optional
 * withTimeout call can follow. Then postRequest, getRequest or uploadFile may show a loading
 * dialog and hand a Request lambda to request. That method runs the lambda through OkHttpUtils on
 * a new thread and passes the body to result, which picks the callback from the body's "code"
 * field. The dialog flag and timeout are instance fields, so what one call sets stays on that
 * instance.
 */
package com.alrora.rhpopular.api;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.SplashActivity;
import com.alrora.rhpopular.util.FileProvider7;
import com.alrora.rhpopular.util.PhotoUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Api {

    /**
     * Full URL from serve or the three-argument config; an empty string when built by
     * config(Context).
     */
    private String requestUrl;

    /**
     * Read once in newInstance, so a token saved later is not seen by an existing instance.
     */
    private String token;

    /**
     * Null when built by config(Context); sent as the JSON body by postRequest and as the query
     * string by getRequest.
     */
    private Map<String, Object> params;

    private Context context;

    private QMUITipDialog tipDialog;

    private final Map<String, String> headerMap = new HashMap<>();

    /**
     * The same flag decides both whether showDialog creates the dialog and whether request
     * dismisses it. It starts true and is cleared by an Application context, by getRequest, or by
     * the boolean overloads.
     */
    private boolean mDialog = true;

    /**
     * Stays null unless withTimeout or uploadFile sets it, and is passed to OkHttpUtils as it is.
     */
    private TimeOutConfig timeOutConfig;

    /**
     * Every factory goes through here. The authorization header carries the saved token, or an
     * empty string when none is stored.
     */
    private static Api newInstance(Context context, String requestUrl, Map<String, Object> params) {
        Api api = new Api();
        api.context = context;
        api.requestUrl = requestUrl;
        api.params = params;
        api.token = context.getSharedPreferences(context.getString(R.string.key_sp), Context.MODE_PRIVATE)
                .getString(context.getString(R.string.key_token), "");
        api.headerMap.put("contentType", "application/json;charset=UTF-8");
        api.headerMap.put("authorization", api.token);
        api.headerMap.put("mode", "");
        return api;
    }

    public static Api serve(Context context, String requestUrl, Map<String, Object> params) {
        return newInstance(context, "https://backend.example/api/" + requestUrl, params);
    }

    /**
     * No URL and no params; uploadFile posts to a fixed URL and ignores both, so this form fits
     * it.
     */
    public static Api config(Context context) {
        return newInstance(context, "", null);
    }

    /**
     * @param requestUrl 域名外的请求参数
     * @param params     请求参数key-value
     */
    public static Api config(Context context, String requestUrl, Map<String, Object> params) {
        return newInstance(context, "https://backend.example/api/" + requestUrl, params);
    }

    /**
     * Returns this so the call can be chained between the factory and the request method.
     */
    public Api withTimeout(Integer seconds) {
        this.timeOutConfig = new TimeOutConfig(seconds);
        return this;
    }

    public Api withTimeout(TimeOutConfig timeOutConfig) {
        this.timeOutConfig = timeOutConfig;
        return this;
    }


    /**
     * An Application context is not an Activity, so the flag is cleared instead; that also stops
     * request from calling dismiss on a dialog that was never made. An empty msg falls back to the
     * submit_hint string.
     */
    private void showDialog(String msg) {
        if (context instanceof Application) {
            mDialog = false;
        }
        if (mDialog) {
            tipDialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(StringUtils.isEmpty(msg) ? context.getString(R.string.submit_hint) : msg)
                    .create();
            tipDialog.show();
        }
    }

    public void postRequest(final ApiCallback callback) {
        this.postRequest(callback, "");
    }

    public void postRequest(final ApiCallback callback, String msg) {
        // The dialog is shown on the caller's thread before the worker starts. The params map is
        // read inside the lambda on the worker thread, so changes made to it before the thread
        // runs are sent.
        this.showDialog(msg);
        this.request(callback, () -> {
            JSONObject jsonObject = new JSONObject(params);
            String jsonStr = jsonObject.toString();
            return OkHttpUtils.postJson(requestUrl, jsonStr, headerMap, timeOutConfig);
        });
    }

    public void postRequest(final ApiCallback callback, boolean dialog) {
        this.mDialog = dialog;
        this.postRequest(callback);
    }

    public void postRequest(final ApiCallback callback, boolean dialog, final String msg) {
        this.mDialog = dialog;
        this.postRequest(callback, msg);
    }

    /**
     * No dialog is shown, and no timeout config is passed to the GET.
     */
    public void getRequest(final ApiCallback callback) {
        this.mDialog = false;
        this.request(callback, () -> {
            return OkHttpUtils.get(getAppendUrl(requestUrl, params), headerMap);
        });
    }

    public void uploadFile(String filePath, final ApiCallback callback) {
        this.uploadFile(filePath, callback, true);
    }

    public void uploadFile(String filePath, final ApiCallback callback, boolean compress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the argument goes through FileProvider7.getRealPathFromUri before being
            // used as a path.
            filePath = FileProvider7.getRealPathFromUri(context, filePath);
        }
        this.showDialog(context.getString(R.string.submit_hint));
        File file = new File(filePath);
        if (compress) {
            PhotoUtils.compressBmpToFile(file);
        }
        // Defaults apply only when withTimeout was not called: 10 given to the constructor, read
        // 20 and write 180.
        if (timeOutConfig == null) {
            timeOutConfig = new TimeOutConfig(10);
            timeOutConfig.readTimeout = 20;
            timeOutConfig.writeTimeout = 180;
        }
        this.request(callback, () -> {
            return OkHttpUtils.postFile("https://backend.example/api/publics/upload", file, headerMap, timeOutConfig);
        });
    }

    /**
     * The callbacks run on this new background thread, not on the caller's thread. A failed send
     * dismisses the dialog, logs, calls onFailure and returns before result.
     */
    private void request(final ApiCallback callback, Request request) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String response;
                try {
                    response = request.send();
                    if (mDialog) {
                        tipDialog.dismiss();
                    }

                } catch (Exception e) {
                    if (mDialog) {
                        tipDialog.dismiss();
                    }
                    Log.e("-res-" + "onFailure", e.toString());
                    callback.onFailure(e);
                    return;
                }
                // result runs outside the try, so an exception thrown by a callback is not turned
                // into onFailure.
                result(callback, response);
            }
        }).start();
    }

    /**
     * A null body goes to onFail, not onFailure. 20000 goes to onSuccess. For
     * 50014 and 50008 the login keys are cleared and the app restarts at SplashActivity, with no
     * callback. Any other code, or a body that is not JSON (code ""), goes to onFail with the message.
     */
    private void result(final ApiCallback callback, String result) {
        if (result == null) {
            callback.onFail("result body is null");
            return;
        }
        // Checked after the null check and before the code is read, so with an Application context
        // even a successful body is reported as a failure.
        if (context instanceof Application) {
            callback.onFailure(new Exception("Activity被回收"));
            return;
        }
        // An empty string when the body is not JSON or has no code, which falls through to the
        // last branch.
        String resCode = findByKey(result, "code");
        if (resCode.equals("20000")) {
            callback.onSuccess(findByKey(result, "data"), findByKey(result, "message"));
        } else if (resCode.equals("20001")) {
            callback.onFail(findByKey(result, "message"));
        } else if (resCode.equals("50014") || resCode.equals("50008")) {
            // 清除用户标识
            removeByKey(R.string.key_token);
            removeByKey(R.string.key_type);

            Intent intent = new Intent(context, SplashActivity.class);
            // Together these flags clear the existing task, so SplashActivity becomes its only
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else {
            callback.onFail(findByKey(result, "message"));
        }
    }

    /**
     * optString returns "" for a missing key, and the JSON text for an object or array value such
     * as "data". Each call parses the body again, so a 20000 reply is parsed three times.
     */
    private String findByKey(String jsonStr, String key) {
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            value = jsonObject.optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(jsonStr);
        }
        return value;
    }

    /**
     * Values are appended percent-encoded, in HashMap iteration order. For example, "x/list" with
     * {page=1, size=10} gives "x/list?page=1&size=10", possibly in the other order. A URL that
     * already has "?" still gets another one.
     */
    private String getAppendUrl(String urlStr, Map<String, Object> params) {
        if (params != null && !params.isEmpty()) {
            StringBuffer paramStr = new StringBuffer();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (StringUtils.isEmpty(paramStr.toString())) {
                    paramStr.append("?");
                } else {
                    paramStr.append("&");
                }
                paramStr.append(entry.getKey()).append("=").append(Uri.encode(String.valueOf(entry.getValue())));
            }
            urlStr = urlStr + paramStr.toString();
        }
        return urlStr;
    }

    protected void removeByKey(int resIdKey, String additionalKey) {
        // The key is the resource string plus additionalKey. commit writes at once, so the login
        // keys are gone before SplashActivity starts.
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.key_sp), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String key = context.getString(resIdKey);
        editor.remove(key + additionalKey);
        editor.commit();
    }

    protected void removeByKey(int resIdKey) {
        this.removeByKey(resIdKey, "");
    }

    /**
     * Supplies the body string to request; throwing signals failure and leads to onFailure.
     */
    private interface Request {
        String send() throws Exception;
    }

}

/*
 * Sends requests with OkHttp using static state and reports the JSON reply through ApiCallback.
 * serve and config store the context, URL, params and token in static fields and return the single
 * shared api instance, so the request method called next uses whatever the latest factory call
 * set. postRequest sends the params as a JSON body under a loading dialog, getRequest appends them
 * as a query string, and uploadFile posts one multipart file. Each request is enqueued on one
 * shared OkHttpClient, and its callback maps the body's "code" field to onSuccess, onFail,
 * onFailure or a logout. Overlapping calls share the context, URL, params, dialog and dialog flag.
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
import com.alrora.rhpopular.crash.CrashApplication;
import com.alrora.rhpopular.util.FileProvider7;
import com.alrora.rhpopular.util.PhotoUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求封装类
 */
public class ApiBk {

    /**
     * Overwritten by serve and the three-argument config; config(Context) leaves the previous
     * value in place.
     */
    private static String requestUrl;

    private static String token;

    /**
     * Same lifetime as requestUrl: config(Context) keeps whatever params the last call stored.
     */
    private static HashMap<String, Object> mParams;

    /**
     * Replaced by every factory call. A null argument is swapped for
     * CrashApplication.getContext().
     */
    public static Context mContext;

    /**
     * Replaced by every call that shows a dialog. Each call copies it into a local loading
     * variable, so a later call does not change which dialog this one dismisses.
     */
    private static QMUITipDialog tipDialog;


    /**
     * One client shared by every call, built with the OkHttp defaults.
     */
    private static OkHttpClient client = new OkHttpClient.Builder().build();

    /**
     * Static and never reset by postRequest. After postRequest(callback, false), a later
     * postRequest(callback) also shows no dialog, until a boolean overload sets the flag or
     * uploadFile recomputes it.
     */
    private static boolean mDialog = true;


    /**
     * Reported through onFailure when a reply arrives while mContext is an Application.
     */
    private static String errMsg = "Activity被回收";

    /**
     * Returned by every factory; its methods read only the static fields above.
     */
    public static ApiBk api = new ApiBk();

    /**
     * The token is read again on each factory call, so a newly saved token is picked up.
     */
    public static ApiBk serve(Context context, String requestUrl, HashMap<String, Object> params) {
        mContext = context == null ? CrashApplication.getContext() : context;
        ApiBk.requestUrl = "https://backend.example/api/" + requestUrl;
        mParams = params;
        token = ApiBk.mContext.getSharedPreferences(ApiBk.mContext.getString(R.string.key_sp), Context.MODE_PRIVATE)
                .getString(ApiBk.mContext.getString(R.string.key_token), "");
        return api;
    }

    /**
     * Updates only the context and token; uploadFile uses a fixed URL, so the stale requestUrl and
     * mParams do not affect it.
     */
    public static ApiBk config(Context context) {
        mContext = context == null ? CrashApplication.getContext() : context;
        token = mContext.getSharedPreferences(mContext.getString(R.string.key_sp), Context.MODE_PRIVATE)
                .getString(mContext.getString(R.string.key_token), "");
        return api;
    }

    /**
     * @param context    上下文
     * @param requestUrl 域名外的请求参数
     * @param params     请求参数key-value
     */
    public static ApiBk config(Context context, String requestUrl, HashMap<String, Object> params) {
        mContext = context == null ? CrashApplication.getContext() : context;
        ApiBk.requestUrl = "https://backend.example/api/" + requestUrl;
        mParams = params;
        token = ApiBk.mContext.getSharedPreferences(ApiBk.mContext.getString(R.string.key_sp), Context.MODE_PRIVATE)
                .getString(ApiBk.mContext.getString(R.string.key_token), "");
        return api;
    }

    public void postRequest(final ApiCallback callback) {
        this.postRequest(callback, "");
    }

    public void postRequest(final ApiCallback callback, String msg) {
        JSONObject jsonObject = new JSONObject(mParams);
        String jsonStr = jsonObject.toString();
        // The body carries this media type as its real Content-Type; the "contentType" header
        // added below is a separate custom header.
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonStr);
        Request request = new Request.Builder()
                .url(requestUrl)
                .addHeader("contentType", "application/json;charset=UTF-8")
                .addHeader("authorization", token)
                .addHeader("mode", "")
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        // Because the flag is static, this also leaves dialogs off for later calls until the flag
        // is set again.
        if (mContext instanceof Application) mDialog = false;
        if (mDialog) {
            tipDialog = new QMUITipDialog.Builder(mContext)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(StringUtils.isEmpty(msg) ? mContext.getString(R.string.submit_hint) : msg)
                    .create();
            tipDialog.show();
        }
        final QMUITipDialog loading = mDialog ? tipDialog : null;
        // Both callbacks run on an OkHttp background thread, so the dismiss and the ApiCallback
        // methods run there too.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (loading != null) {
                    loading.dismiss();
                }
                Log.e("onFailure", e.toString());
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (loading != null) {
                    loading.dismiss();
                }
                // mContext is read when the reply arrives, not when the call was made. If a later
                // factory call stored an Application context, this reply is reported as a failure.
                if (mContext instanceof Application) {
                    response.close();
                    callback.onFailure(new Exception(errMsg));
                    return;
                }
                // string() reads the whole body into memory and closes it.
                String jsonStr = response.body().string();
                String resCode = findByKey(jsonStr, "code");
                // 20000 and 20001 reach onSuccess and onFail. 50014 and 50008 log the user out with
                // no callback, and any other code, or a body that is not JSON (code ""), is
                // reported through onFailure.
                if (resCode.equals("20000")) {
                    callback.onSuccess(findByKey(jsonStr, "data"), findByKey(jsonStr, "message"));
                } else if (resCode.equals("20001")) {
                    callback.onFail(findByKey(jsonStr, "message"));
                } else if (resCode.equals("50014") || resCode.equals("50008")) {
                    // 清除用户标识
                    removeByKey(R.string.key_token);
                    removeByKey(R.string.key_type);

                    Intent intent = new Intent(mContext, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                } else {
                    // The HTTP status and the body code are joined. For example, status 200 with
                    // code 40001 gives "HTTP 200, code 40001", and a non-JSON body with status 500
                    // gives "HTTP 500, code ".
                    callback.onFailure(new Exception("HTTP " + response.code() + ", code " + resCode));
                }
            }
        });
    }

    /**
     * Sets the static flag before delegating, so postRequest(callback, msg) reads the new value.
     */
    public void postRequest(final ApiCallback callback, boolean dialog) {
        mDialog = dialog;
        this.postRequest(callback);
    }

    public void postRequest(final ApiCallback callback, boolean dialog, String msg) {
        mDialog = dialog;
        this.postRequest(callback, msg);
    }

    /**
     * Shows no dialog and sends no contentType header; mDialog is left as it was.
     */
    public void getRequest(final ApiCallback callback) {
        String queryUrl = this.getAppendUrl(requestUrl, mParams);
        Request request = new Request.Builder()
                .url(queryUrl)
                .addHeader("authorization", token)
                .addHeader("mode", "")
                .get()
                .build();
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("onFailure", e.toString());
                        callback.onFailure(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Same context check and code mapping as the POST callback, including the
                        // logout for 50014 and 50008.
                        if (mContext instanceof Application) {
                            response.close();
                            callback.onFailure(new Exception(errMsg));
                            return;
                        }
                        String jsonStr = response.body().string();
                        String resCode = findByKey(jsonStr, "code");
                        if (resCode.equals("20000")) {
                            callback.onSuccess(findByKey(jsonStr, "data"), findByKey(jsonStr, "message"));
                        } else if (resCode.equals("20001")) {
                            callback.onFail(findByKey(jsonStr, "message"));
                        } else if (resCode.equals("50014") || resCode.equals("50008")) {
                            // 清除用户标识
                            removeByKey(R.string.key_token);
                            removeByKey(R.string.key_type);

                            Intent intent = new Intent(mContext, SplashActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(intent);
                        } else {
                            callback.onFailure(new Exception("HTTP " + response.code() + ", code " + resCode));
                        }
                    }
                });
    }

    public void uploadFile(String filePath, final ApiCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            filePath = FileProvider7.getRealPathFromUri(mContext, filePath);
        }
        // Recomputed here, so an earlier false left by postRequest(callback, false) is
        // overwritten.
        mDialog = !(mContext instanceof Application);
        if (mDialog) {
            tipDialog = new QMUITipDialog.Builder(mContext)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(mContext.getString(R.string.submit_hint))
                    .create();
            tipDialog.show();
        }
        MediaType MEDIA_TYPE_IMAGE = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
        File file = new File(filePath);
        // Unlike the POST and GET paths, the file is always passed to PhotoUtils.compressBmpToFile
        // before the body is built.
        PhotoUtils.compressBmpToFile(file);
        // The file part is sent under form name "file" with the file's own name and this
        // form-urlencoded type.
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_IMAGE, file);
        // 构建请求体，创建上传的请求
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)     // 设置为表单类型
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        Request request = new Request.Builder()
                .url("https://backend.example/api/publics/upload")
                .addHeader("authorization", token)
                .post(requestBody)
                .build();
        final QMUITipDialog loading = mDialog ? tipDialog : null;

        // The thread only enqueues the call, which returns at once; the network I/O and the
        // callbacks run on OkHttp's threads.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                client.newCall(request)
                        .enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.e("onFailure", e.toString());
                                if (loading != null) {
                                    loading.dismiss();
                                }
                                callback.onFailure(e);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (loading != null) {
                                    loading.dismiss();
                                }
                                // The context check matches the other callbacks, but with a
                                // different code mapping.
                                if (mContext instanceof Application) {
                                    response.close();
                                    callback.onFailure(new Exception(errMsg));
                                    return;
                                }
                                String jsonStr = response.body().string();
                                String resCode = findByKey(jsonStr, "code");
                                // Upload handles 20000 and 20001. The token-expiry codes cause no
                                // logout here; they and unknown codes go to onFailure.
                                if (resCode.equals("20000")) {
                                    callback.onSuccess(findByKey(jsonStr, "data"), findByKey(jsonStr, "message"));
                                } else if (resCode.equals("20001")) {
                                    callback.onFail(findByKey(jsonStr, "message"));
                                } else {
                                    callback.onFailure(new Exception("HTTP " + response.code() + ", code " + resCode));
                                }
                            }
                        });
            }
        };
        new Thread(r).start();
    }

    /**
     * optString gives "" for a missing key and the JSON text for an object value. A parse error
     * prints the stack trace and the raw body, then returns "".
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
     * Keys and values are appended percent-encoded, in HashMap iteration order. For example, {id=5, type=2} gives
     * "?id=5&type=2", possibly in the other order.
     */
    private String getAppendUrl(String urlStr, Map<String, Object> params) {
        if (params != null && !params.isEmpty()) {
            StringBuffer paramStr = new StringBuffer();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // The buffer is empty only before the first pair, so the first pair gets "?" and
                // each later pair gets "&".
                if (StringUtils.isEmpty(paramStr.toString())) {
                    paramStr.append("?");
                } else {
                    paramStr.append("&");
                }
                paramStr.append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(String.valueOf(entry.getValue())));
            }
            urlStr = urlStr + paramStr.toString();
        }
        return urlStr;
    }

    /**
     * Runs on an OkHttp thread during a logout. commit writes at once, so the token and type keys
     * are gone before SplashActivity starts and reads them.
     */
    protected void removeByKey(int resIdKey, String additionalKey) {
        SharedPreferences sp = mContext.getSharedPreferences(mContext.getString(R.string.key_sp), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String key = mContext.getString(resIdKey);
        editor.remove(key + additionalKey);
        editor.commit();
    }

    protected void removeByKey(int resIdKey) {
        this.removeByKey(resIdKey, "");
    }

}

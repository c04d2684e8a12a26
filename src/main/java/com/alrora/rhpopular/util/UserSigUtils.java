/*
 * Fetches a per-user value from the "user/sig" endpoint, keeps it with an expiry in the app's
 * SharedPreferences, and reuses it until that expiry passes. genUserSig reads the cached value and
 * its expiry; when they cannot be used, it starts an asynchronous request. The reply is split on
 * dots, the second segment is Base64url-decoded as JSON, and its "iss" and "exp" fields are
 * stored. The method returns at once, so on a miss it yields an empty string and the outcome
 * arrives only through the Callback; a later call then finds the stored value.
 */
package com.alrora.rhpopular.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSigUtils {
    private Context context;
    private Callback callback;

    private String suffix = "SigUtils";

    public UserSigUtils(Context context) {
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Cached across instances. 0 means not yet loaded, so an absent entry or a stored "0" is
     * reread from preferences on every call.
     */
    public static int sdkAppId = 0;

    public static int getSdkAppId(Context context) {
        if (sdkAppId != 0) return sdkAppId;
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.key_sp), Context.MODE_PRIVATE);
        // Integer.parseInt throws NumberFormatException if the stored string is not an integer.
        sdkAppId = Integer.parseInt( sp.getString(context.getString(R.string.key_sdk_app_id), "0"));
        return sdkAppId;
    }

    public String genUserSig(String ran) {
        return genUserSig(ran, 0);
    }

    public String genUserSig(String ran, int type) {
        String key = "genUserSig:" + ran;
        String keyExp = "genUserSigExp:" + ran;
        String response = findByKey(key);
        String exp = findByKey(keyExp);
        // isExpired returns true while the stored exp, in seconds, is still ahead of now, and only
        // then is the cached value kept. A missing exp parses as 0 and forces a fetch.
        if (!isExpired(Long.parseLong(StringUtils.isEmpty(exp) ? "0" : exp))) {
            response = "";
        }
        if (StringUtils.isEmpty(response)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("uid", ran);
            map.put("type", type);
            // setCallback must be called before a fetch, since every handler below calls callback
            // without a null check.
            Api.config(context, "user/sig", map).getRequest(new ApiCallback() {
                @Override
                public void onSuccess(String res, String msg) {
                    String payload = "";
                    try {
                        payload = res.split("\\.")[1];
                        JSONObject content = new JSONObject(getJson(payload));
                        saveVal(key, content.optString("iss"));
                        saveVal(keyExp, content.optString("exp"));

                    } catch (UnsupportedEncodingException | JSONException e) {
                        callback.fail();
                        return;
                    }
                    // Runs only when decoding succeeded and the values were saved.
                    callback.success();
                }

                @Override
                public void onFail(String msg) {
                    callback.fail();
                }

                @Override
                public void onFailure(Exception exception) {
                    callback.fail();
                }
            });
        }
        return response;
    }

    private static String getJson(String strEncoded) throws UnsupportedEncodingException {
        byte[] decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE);
        return new String(decodedBytes, "UTF-8");
    }

    protected static Boolean isExpired(long expAt) {
        long currTime = new Date().getTime() / 1000L;
        return expAt > currTime;
    }

    protected void saveVal(String key, String val) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.key_sp), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Every key is stored with suffix appended, so findByKey and removeByKey must apply the
        // same suffix to find it.
        editor.putString(key + suffix, val);
        // commit writes before returning, so the new values are readable by the time
        // callback.success runs.
        editor.commit();
    }

    protected String findByKey(String key) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.key_sp), Context.MODE_PRIVATE);
        return sp.getString(key + suffix, "");
    }

    protected void removeByKey(String key) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.key_sp), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key + suffix);
        editor.commit();
    }

    public interface Callback {
        void success();
        void fail();
    }
}

// Stand-in for itheima BridgeWebView (not served here): a WebView whose page can call the public
// methods of the object given to addBridgeInterface by name. The page's JavaScript calls
//     window.BridgeWebView.call("methodName", JSON.stringify(["arg0", "arg1", ...]))
// (a plain string instead of the array is taken as the single argument); the method runs on the main
// thread with the arguments as String[], and answers the page itself through evaluateJavascript.
package com.itheima.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BridgeWebView extends WebView {

    /** Name of the JavaScript object the page calls. */
    public static final String JS_NAME = "BridgeWebView";

    private final Handler main = new Handler(Looper.getMainLooper());
    private Object bridge;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Entry(), JS_NAME);
    }

    /** The object whose public methods taking String[] the page may call by name. */
    public void addBridgeInterface(Object bridge) {
        this.bridge = bridge;
    }

    /** The object the page sees as window.BridgeWebView. */
    public final class Entry {
        @JavascriptInterface
        public void call(String method, String args) {
            String[] values = parseArgs(args);
            Runnable run = () -> invoke(method, values);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                run.run();
            } else {
                main.post(run);
            }
        }
    }

    private static String[] parseArgs(String args) {
        if (args == null) {
            return new String[0];
        }
        try {
            JSONArray array = new JSONArray(args);
            String[] values = new String[array.length()];
            for (int i = 0; i < values.length; i++) {
                values[i] = array.isNull(i) ? null : array.get(i).toString();
            }
            return values;
        } catch (JSONException notAnArray) {
            return new String[]{args};
        }
    }

    private void invoke(String name, String[] args) {
        if (bridge == null) {
            return;
        }
        try {
            Method method = bridge.getClass().getMethod(name, String[].class);
            method.invoke(bridge, (Object) args);
        } catch (NoSuchMethodException e) {
            Log.w(JS_NAME, "no bridge handler " + name);
        } catch (IllegalAccessException e) {
            Log.w(JS_NAME, "bridge handler " + name + " is not accessible", e);
        } catch (InvocationTargetException e) {
            Log.w(JS_NAME, "bridge handler " + name + " failed", e.getCause());
        }
    }
}

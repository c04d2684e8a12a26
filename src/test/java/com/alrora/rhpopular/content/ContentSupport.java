package com.alrora.rhpopular.content;

import static com.alrora.rhpopular.TestSupport.*;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alrora.rhpopular.MainActivity;
import com.alrora.rhpopular.StartSupport;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** What the content and chat tests share: the main screen, finding and tapping shown texts, and asking the backend. */
public class ContentSupport {

    /** The main screen as the start leaves it for the logged-in user. */
    public static MainActivity main() {
        return StartSupport.openMain();
    }

    public static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for the activity to start one of this class and opens it with that intent. */
    public static <A extends Activity> A open(Class<A> type) {
        Intent intent = awaitStart(type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown text view (not a text box) with exactly this text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && !(root instanceof EditText) && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Waits until the text shows in the view. */
    public static void shows(View root, String text) {
        until("\"" + text + "\" to show", () -> find(root, text) != null);
    }

    /** Taps the text as a user would: the nearest clickable view holding it takes the tap. */
    public static void tap(View root, String text) {
        shows(root, text);
        View v = find(root, text);
        while (!v.isClickable()) {
            if (!(v.getParent() instanceof View)) {
                fail("\"" + text + "\" can't be tapped");
            }
            v = (View) v.getParent();
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A backend call as the logged-in member (the app's own client): its data, or "fail: " and the message. */
    public static String call(String route, Map<String, Object> params, boolean post) {
        AtomicReference<String> answer = new AtomicReference<>();
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                answer.set(res == null ? "" : res);
            }

            @Override
            public void onFail(String msg) {
                answer.set("fail: " + msg);
            }

            @Override
            public void onFailure(Exception e) {
                answer.set("fail: " + e);
            }
        };
        // Api answers an application context's call as a failure: the call is made from a screen.
        Api api = Api.config(Robolectric.buildActivity(Activity.class).setup().get(), route, params);
        if (post) {
            api.postRequest(callback, false);
        } else {
            api.getRequest(callback);
        }
        until(route + " to answer", () -> answer.get() != null);
        return answer.get();
    }
}

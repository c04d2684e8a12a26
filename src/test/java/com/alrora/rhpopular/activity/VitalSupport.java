package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.MnScaleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/** What the vital-sign tests share: the monitoring hub, the screens it starts, taps, rulers, dialogs. */
class VitalSupport {

    /** A logged-in holder on the monitoring hub (HealthActivity id 10, as the home menu opens it). */
    static HealthActivity hub(String mobile) {
        loggedIn(mobile);
        grantScan();
        Intent i = new Intent(app(), HealthActivity.class).putExtra("id", 10).putExtra("title", "健康監測");
        return Robolectric.buildActivity(HealthActivity.class, i).setup().get();
    }

    /** The user lets the app locate and scan (the monitoring hub asks). */
    static void grantScan() {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
    }

    /** Taps a tile or row by its text and opens the screen it starts. */
    static <T extends Activity> ActivityController<T> open(View from, String text, Class<T> cls) {
        tap(from, text);
        return follow(cls);
    }

    /** Opens the activity the app has just started (its latest intent of that class). */
    static <T extends Activity> ActivityController<T> follow(Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls, awaitStart(cls)).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    /** The screen comes back to the front after the one it started closed. */
    static void back(ActivityController<?> c) {
        c.pause().stop().restart().resume();
        ShadowLooper.idleMainLooper();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The view of the pager page (fragment) of that class. */
    static View page(Activity a, Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    static int rows(View list) {
        RecyclerView r = list instanceof RecyclerView ? (RecyclerView) list : list.findViewById(R.id.recycler);
        return r.getAdapter().getItemCount();
    }

    /** Taps the row or button that shows this text. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("nothing shows " + text, v);
        while (!v.hasOnClickListeners() && !(v instanceof Checkable)) {
            v = (View) v.getParent();
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows this text. */
    static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull("no row shows " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** Confirms the dialog on top with its "確定" action. */
    static void confirm() {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "確定");
    }

    /** A finger's tap (for views that take taps by touch, as QMUI's tabs do). */
    static void press(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Drags a ruler (RulerView) by this many ticks: positive moves to higher values. */
    static void drag(View ruler, int ticks) {
        View bar = ruler instanceof MnScaleBar ? ruler : ((ViewGroup) ruler).findViewById(R.id.scale_bar);
        float tick = 10 * bar.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10000, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10000 - ticks * tick, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10000 - ticks * tick, 10, 0));
    }

    /** In the date-and-time wheels the entry forms open: picks that day (a day up to the 28th) and time. */
    static void pickTime(Calendar when) {
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        wheel(d, "year", when.get(Calendar.YEAR));
        wheel(d, "month", when.get(Calendar.MONTH) + 1);
        wheel(d, "day", when.get(Calendar.DAY_OF_MONTH));
        wheel(d, "hour", when.get(Calendar.HOUR_OF_DAY));
        wheel(d, "minute", when.get(Calendar.MINUTE));
        tap(d, "確定");
    }

    private static void wheel(View dialog, String tag, int value) {
        ((NumberPicker) dialog.findViewWithTag(tag)).setValue(value);
    }

    /** Picks a day in the system date dialog a date field opens. */
    static void pickDay(View field, Calendar day) {
        field.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The 15th of last month at this time. */
    static Calendar lastMonth(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        c.set(Calendar.DAY_OF_MONTH, 15);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    /** The records the backend keeps for the logged-in member under a list route. */
    static JsonArray stored(String route) {
        return JsonParser.parseString(call(route, "{\"limit\":1000}")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("data");
    }

    static JsonObject only(String route) {
        JsonArray list = stored(route);
        assertEquals(1, list.size());
        return list.get(0).getAsJsonObject();
    }

    /** A backend call as another client of the same member makes it (with the token the app holds). */
    static String call(String route, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://backend.example/api/" + route).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("authorization", pref(R.string.key_token));
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Accounts;

/** What the tests of the vital records, the watch trends, food and devices share. */
public class ReadingSupport {

    /** A logged-in holder whose phone has Bluetooth on and lets the app scan (the hub asks for it). */
    static Accounts.Account ready(String mobile) {
        Accounts.Account a = loggedIn(mobile);
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        BluetoothAdapter.getDefaultAdapter().enable();
        while (started() != null) {
            // drop what earlier tests started
        }
        return a;
    }

    /** Opens a HealthActivity hub as its caller does, taps a tile and returns the screen it starts. */
    static Intent hubTile(int hub, int tile) {
        Bundle extras = new Bundle();
        extras.putInt("id", hub);
        extras.putString("title", "hub");
        return hubTile(new Intent(app(), HealthActivity.class).putExtras(extras), tile);
    }

    /** The same for a hub opened with the intent its caller started. */
    static Intent hubTile(Intent hub, int tile) {
        HealthActivity a = Robolectric.buildActivity(HealthActivity.class, hub).setup().get();
        tap(a.findViewById(R.id.recordsRecycler), tile);
        Intent next = started();
        a.finish();
        return next;
    }

    /** The screen an intent the app started opens. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return screen(type, intent).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the screen the activity starts next, checking its class. */
    static <T extends Activity> T next(Class<T> type) {
        return open(awaitStart(type));
    }

    /** The row at this position of a list, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    static void tap(View list, int position) {
        row((RecyclerView) list, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view with this id inside a row. */
    public static void tap(View list, int position, int id) {
        row((RecyclerView) list, position).findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text of the view with this id in a row. */
    public static String cell(View list, int position, int id) {
        return ((TextView) row((RecyclerView) list, position).findViewById(id)).getText().toString();
    }

    /** The visible texts under a view, in order, joined by "|". */
    static String shown(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                collect(row(list, i), out);
            }
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The rows a list shows. */
    static int rows(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The view of a pager page (fragment) of that class. */
    static View page(Activity a, Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /** Clicks the button with this text on the dialog on screen. */
    public static void confirm(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View b = find(d.getWindow().getDecorView(), text);
        if (b == null) {
            throw new AssertionError("no \"" + text + "\" on the dialog");
        }
        b.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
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

    /** Taps a date field and picks a day (month 0-based) on the date picker it opens. */
    static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A route of the backend called with the app's token, as the app's screens call it; answers the envelope. */
    static JsonObject call(String route, JsonObject params) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://backend.example/api/" + route).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            c.setRequestProperty("authorization", pref(R.string.key_token));
            try (OutputStream out = c.getOutputStream()) {
                out.write(params.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves a record as a device screen does (its create route), failing when refused. */
    static void create(String route, String json) {
        JsonObject answer = call(route, JsonParser.parseString(json).getAsJsonObject());
        if (answer.get("code").getAsInt() != 20000) {
            throw new AssertionError(route + ": " + answer);
        }
    }

    /** The member's records of a list route as the backend keeps them (newest first). */
    static JsonArray stored(String route) {
        return call(route, JsonParser.parseString("{\"page\":1,\"limit\":100}").getAsJsonObject())
                .getAsJsonObject("data").getAsJsonArray("data");
    }
}

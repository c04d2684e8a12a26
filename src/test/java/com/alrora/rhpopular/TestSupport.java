package com.alrora.rhpopular;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * What the tests share: the backend stand-in (started in-process once), waiting for the app's worker threads,
 * and reading what the app stored or started.
 */
public class TestSupport {

    public static BackendServer server() {
        try {
            return BackendServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (the app's requests answer on their own threads). */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A value the app saved with BaseActivity.saveVal (one private preferences file). */
    public static String pref(int key) {
        Context c = app();
        return c.getSharedPreferences(c.getString(R.string.key_sp), Context.MODE_PRIVATE).getString(c.getString(key), "");
    }

    public static void savePref(int key, String value) {
        Context c = app();
        c.getSharedPreferences(c.getString(R.string.key_sp), Context.MODE_PRIVATE).edit().putString(c.getString(key), value).commit();
    }

    /** The next activity the app started, or null. */
    public static Intent started() {
        return Shadows.shadowOf((android.app.Application) app()).getNextStartedActivity();
    }

    /** Waits until the activity starts another one of the given class and returns that intent. */
    public static Intent awaitStart(Class<? extends Activity> target) {
        Intent[] found = new Intent[1];
        until(target.getSimpleName() + " to start", () -> {
            Intent i;
            while ((i = started()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }
}

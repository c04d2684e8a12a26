package com.alrora.rhpopular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import com.alrora.rhpopular.app.AppStatusManager;
import com.alrora.rhpopular.util.JWTUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.Accounts;
import backend.BackendServer;
import backend.TestHooks;
import backend.UserRoutes;

/**
 * What the tests share: the backend stand-in (started in-process once), waiting for the app's worker threads,
 * and reading what the app stored or started.
 */
public class TestSupport {

    // Screens of a device or a reading opened by the tests, closed by the next login (their devices' listeners
    // are kept by the SDK stand-ins, which outlive a test).
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens a screen as the app would, to be closed by the next loggedIn. */
    public static <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c;
    }

    public static BackendServer server() {
        try {
            return BackendServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An account holder with a completed profile, logged in as SplashActivity leaves the app after a login: the
     * token, IM app id and expiry saved, the session decoded, the app status normal.
     */
    public static Accounts.Account loggedIn(String mobile) {
        for (ActivityController<?> c : screens) {
            try {
                // its onDestroy, without the window of a looper that is gone
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(c.get());
            } catch (RuntimeException alreadyGone) {
                // left half gone by its test
            }
        }
        screens.clear();
        Accounts accounts = server().accounts();
        Accounts.Account a = accounts.create(mobile);
        a.mainUid = accounts.nextId();
        JsonObject me = a.member(a.mainUid);
        me.addProperty("fullname", "陳大文");
        me.addProperty("sex", 1);
        me.addProperty("birthday", "1980-05-01");
        me.addProperty("stature", 172);
        me.addProperty("weight", 68.5);
        UserRoutes.derive(me);
        long exp = System.currentTimeMillis() / 1000 + 3600;
        String token = accounts.token(a, a.mainUid, exp);
        savePref(R.string.key_token, token);
        savePref(R.string.key_sdk_app_id, String.valueOf(Accounts.SDK_APP_ID));
        savePref(R.string.key_exp, String.valueOf(exp));
        JWTUtils.decoded(token);
        AppStatusManager.getInstance().setAppStatus(1);
        return a;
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

    /**
     * A trend screen whose list route refuses every request asks again only 3 s after a refusal,
     * and no more once it is closed.
     */
    public static <T extends Activity> void refusedTrendWaitsAndStopsWhenClosed(Class<T> type, Intent intent, String route) {
        AtomicInteger asked = TestHooks.refuseAll(route);
        try {
            ActivityController<T> trend = Robolectric.buildActivity(type, intent).setup();
            until("the first request", () -> asked.get() >= 1);
            settle();
            assertEquals("asked again at once", 1, asked.get());
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            until("the request 3 s later", () -> asked.get() == 2);
            trend.pause().stop().destroy();
            settle();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            settle();
            assertEquals("asked again once closed", 2, asked.get());
        } finally {
            TestHooks.answerAgain(route);
        }
    }

    /** Lets requests still on their way answer (some screens load a list twice as they open). */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        until("the requests to answer", () -> System.currentTimeMillis() >= end);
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

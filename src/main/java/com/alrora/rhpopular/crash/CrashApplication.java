package com.alrora.rhpopular.crash;

import android.app.Application;
import android.content.Context;

/**
 * Base Application: keeps the application context for code that has none of its own, and the
 * user id ("wid-uid") that crash reports are filed under.
 */
public class CrashApplication extends Application {

    private static Context context;

    private static String userId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Set again on every switch of family member.
     */
    public static void setUserId(String id) {
        userId = id;
    }
}

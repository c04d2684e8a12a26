// Stand-in for skin-support's AppCompat delegate (not served here): hands each Activity one plain
// AppCompatDelegate, created on first use and returned again on every later call until the
// Activity is destroyed.
package androidx.appcompat.app;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

public final class SkinAppCompatDelegateImpl {

    private static final Map<Activity, AppCompatDelegate> DELEGATES = new WeakHashMap<>();

    private SkinAppCompatDelegateImpl() {
    }

    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        synchronized (DELEGATES) {
            AppCompatDelegate delegate = DELEGATES.get(activity);
            if (delegate == null) {
                delegate = AppCompatDelegate.create(activity, callback);
                DELEGATES.put(activity, delegate);
                if (Build.VERSION.SDK_INT >= 29) {
                    // The delegate refers back to its Activity, so the entry is dropped by hand.
                    activity.registerActivityLifecycleCallbacks(new Forget());
                }
            }
            return delegate;
        }
    }

    private static final class Forget implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPostDestroyed(Activity activity) {
            synchronized (DELEGATES) {
                DELEGATES.remove(activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

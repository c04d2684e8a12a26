/*
 * Generic base for fragments whose layout is a ViewBinding. It works out the binding class from
 * the subclass's type argument and calls its static inflate through reflection. It caches the root
 * view, runs initView once when the view is first made, and calls initData on every onViewCreated.
 * It also gives toast, navigation and SharedPreferences string helpers, each of which does nothing
 * (or returns "") when emptyCxt reports no usable context.
 */
package com.alrora.rhpopular.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    protected Context context;
    protected T binding;
    protected View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        // The root view is reused once built, so binding and initView run only the first time,
        // while initData in onViewCreated runs each time the view is attached again.
        if (mRootView == null) {
            // Works only when the direct superclass is parameterized, as in X extends
            // BaseFragment<SomeBinding>; a subclass of such a class gets a non-generic superclass
            // here and the cast fails.
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            Class<T> aClass = (Class<T>) type.getActualTypeArguments()[0];

            try {
                Method method = aClass.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                // Static method, hence the null receiver; attachToParent is false because the
                // fragment manager adds the returned root itself.
                binding = (T) method.invoke(null, inflater, container, false);
            } catch (NoSuchMethodException |
                     IllegalAccessException |
                     InvocationTargetException e) {
                // Reflection failures become an unchecked crash here rather than leaving binding
                // null for later calls.
                throw new RuntimeException(e);
            }

            mRootView = binding.getRoot();
            initView();
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read again here because onCreateView may have kept an older view and the context must
        // match the current attachment.
        context = getContext();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected void initView() {
    }

    protected abstract void initData();

    public void showToast(String msg) {
        if (this.emptyCxt()) {
            return;
        }

        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Shows a toast from a worker thread (or the main thread): it is posted to the main thread, so
     * the calling thread goes on.
     */
    public void showToastSync(String msg) {
        if (this.emptyCxt()) {
            return;
        }

        // Copied to a local so the posted lambda uses the context as it is now, not whatever the
        // field holds when the lambda runs.
        Context cxt = this.context;
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(cxt, msg, Toast.LENGTH_SHORT).show());
    }


    public void showToastSync(int resId) {
        if (this.emptyCxt()) {
            return;
        }

        // The string is resolved on the calling thread before it is handed to the posting
        // overload.
        this.showToastSync(this.getString(resId));
    }


    public void navigateTo(Class cls) {
        if (this.emptyCxt()) {
            return;
        }

        Intent intent = new Intent(this.context, cls);
        startActivity(intent);
    }


    public void navigateToWithBundle(Class cls, Bundle bundle) {
        if (this.emptyCxt()) {
            return;
        }

        Intent intent = new Intent(this.context, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    public void navigateToWithFlag(Class cls, int flags) {
        if (this.emptyCxt()) {
            return;
        }

        Intent intent = new Intent(this.context, cls);
        intent.setFlags(flags);
        startActivity(intent);
    }

    protected void saveVal(int key, String val) {
        if (emptyCxt()) {
            return;
        }

        // Both the file name and the key come from string resources, so each int key is a resource
        // id that is turned into its text; commit writes synchronously on the calling thread.
        SharedPreferences.Editor editor = this.context.getSharedPreferences(this.context.getString(R.string.key_sp), Activity.MODE_PRIVATE).edit();
        editor.putString(this.context.getString(key), val);
        editor.commit();
    }


    protected String findByKey(int key) {
        if (emptyCxt()) {
            // Returns the same "" as a missing key, so callers cannot tell "detached" from "never
            // saved".
            return "";
        }

        SharedPreferences pref = this.context.getSharedPreferences(this.context.getString(R.string.key_sp), Activity.MODE_PRIVATE);
        return pref.getString(this.context.getString(key), "");
    }


    protected void removeByKey(int key) {
        if (emptyCxt()) {
            return;
        }

        SharedPreferences.Editor editor = this.context.getSharedPreferences(this.context.getString(R.string.key_sp), Activity.MODE_PRIVATE).edit();
        editor.remove(this.context.getString(key));
        editor.commit();
    }


    protected boolean emptyCxt() {
        // isAdded is false before the fragment is attached and after it is removed, which also
        // covers a context field that is still set but out of date.
        return this.context == null || !isAdded();
    }
}

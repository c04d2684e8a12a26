/*
 * Base for screens that use view binding. `onCreate` checks the app state, inflates the binding
 * class named as the subclass's type argument by reflection, sets it as the content view, styles
 * the status bar, and then calls `initView` followed by `initData`. Subclasses therefore read
 * `binding` and `mContext` only from those hooks or later. It also offers toasts that can be
 * called from any thread, navigation shortcuts, and string storage in one private
 * SharedPreferences file whose keys are a string resource's text plus an optional postfix.
 */
package com.alrora.rhpopular.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.app.AppStatusManager;
import com.alrora.rhpopular.util.StatusBarUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    public Context mContext;
    protected T binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the app state is -1, the splash screen is started and this activity finishes.
        // `finish()` does not stop this method, so the binding and the `init` hooks still run.
        validateAppStatus();

        this.mContext = this;

        // Reads the first type argument of the direct generic superclass. The subclass must extend
        // `BaseActivity<SomeBinding>` directly with a concrete binding class, otherwise the cast
        // to `ParameterizedType` fails.
        Class clazz  = (Class) ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            Method method = clazz.getDeclaredMethod("inflate" ,LayoutInflater.class);
            // Each generated binding has a static inflate(LayoutInflater), so the receiver is
            // null.
            binding = (T) method.invoke(null , getLayoutInflater());
            setContentView(binding.getRoot());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Missing or failing inflate methods are rethrown unchecked, so the activity does not
            // start without a view.
            throw new RuntimeException(e);
        }

        StatusBarUtils.setStatusBar(this,R.color.white,true);

        initView();
        initData();
    }

    /**
     * 初始化视图（建议重写该方法）
     */
    protected void initView(){

    }

    /**
     * 初始化数据：这个方法是必须实现的，变量初返回等的初始化就在这个里面
     */
    protected abstract void initData();

    protected void validateAppStatus(){
        if(AppStatusManager.getInstance().getAppStatus() == -1){
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    public void showToast(String msg){
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a Toast from a background callback thread (or the main thread): it is posted to the
     * main thread, so the calling thread goes on.
     */
    public void showToastSync(String msg){
        runOnUiThread(() -> Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show());
    }

    public void navigateTo(Class descActivityCls){
        Intent intent = new Intent(mContext, descActivityCls);
        startActivity(intent);
    }

    public void navigateToWithBundle(Class descActivityCls,Bundle bundle){
        Intent intent = new Intent(mContext, descActivityCls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void navigateToWithBundleFlag(Class descActivityCls,Bundle bundle,int flag){
        Intent intent = new Intent(mContext, descActivityCls);
        intent.putExtras(bundle);
        intent.setFlags(flag);
        startActivity(intent);
    }

    public void navigateToWithFlag(Class descActivityCls,int flag){
        Intent intent = new Intent(mContext, descActivityCls);
        intent.setFlags(flag);
        startActivity(intent);
    }

    /**
     * 存数据
     *
     */
    protected void saveVal(int key,String val,String postfix) {
        // The file name comes from `R.string.key_sp` and the key is the text of resource `key`
        // plus `postfix`. For example, a resource reading "token" with postfix "_2" is stored
        // under "token_2". `commit()` writes before returning.
        SharedPreferences preferences = getSharedPreferences(mContext.getString(R.string.key_sp), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(mContext.getString(key) + postfix, val);
        editor.commit();
    }

    protected void saveVal(int key,String val) {
        saveVal(key, val, "");
    }

    /**
     * 查值
     *
     */
    protected String findByKey(int key,String postfix) {
        // Returns an empty string when nothing is stored under the key.
        return getSharedPreferences(mContext.getString(R.string.key_sp), Context.MODE_PRIVATE).getString(mContext.getString(key) + postfix, "");
    }

    protected String findByKey(int key) {
        return findByKey(key,"");
    }

    /**
     * 删值
     *
     */
    protected void removeByKey(int key,String postfix) {
        SharedPreferences preferences = getSharedPreferences(mContext.getString(R.string.key_sp), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(mContext.getString(key) + postfix);
        editor.commit();
    }

    protected void removeByKey(int key) {
        removeByKey(key,"");
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Replaces the AppCompat delegate with the skin library's delegate for every subclass.
        return SkinAppCompatDelegateImpl.get(this, this);
    }
}

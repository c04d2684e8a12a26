package com.alrora.rhpopular.care;

import static com.alrora.rhpopular.TestSupport.app;
import static com.alrora.rhpopular.TestSupport.awaitStart;
import static com.alrora.rhpopular.TestSupport.pref;
import static com.alrora.rhpopular.TestSupport.text;
import static com.alrora.rhpopular.TestSupport.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrora.rhpopular.MainActivity;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.DoctorActivity;
import com.alrora.rhpopular.activity.HealthActivity;
import com.alrora.rhpopular.activity.SeekMedicalActivity;
import com.alrora.rhpopular.activity.SplashActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qmuiteam.qmui.widget.tab.QMUITabView;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What the care tests (doctors, services, orders, follow-ups, ratings, work orders, contacts) share: reaching the
 * screens the way the app does, finding and tapping what a screen shows, playing WeChat, reading the stand-in.
 */
class CareSupport {

    /** The main screen as the start leaves it for a logged-in user. */
    static MainActivity openMain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent main = awaitStart(MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Taps a tab of the main screen's bar. */
    static void tab(MainActivity main, int i) {
        CommonTabLayout tabs = main.findViewById(R.id.commonTabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a tab of the screen's QMUI tab bar (its tabs draw their titles themselves and take touches). */
    static void tabOf(Activity a, int i) {
        List<View> tabs = new ArrayList<>();
        collect(laidOut(a), QMUITabView.class, tabs);
        View tab = tabs.get(i);
        long now = SystemClock.uptimeMillis();
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tab.getWidth() / 2f, tab.getHeight() / 2f, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, tab.getWidth() / 2f, tab.getHeight() / 2f, 0));
        // the tab bar moves its indicator (an animation) before it selects the page
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** Taps the home menu item with this name and opens the screen it starts. */
    static <T extends Activity> T fromHome(String item, Class<T> target) {
        MainActivity main = openMain();
        until("the home menu", () -> find(laidOut(main), item) != null);
        tap(main, item);
        return open(target);
    }

    /** Opens the screen the app just started (with the extras its caller gave). */
    static <T extends Activity> T open(Class<T> target) {
        return Robolectric.buildActivity(target, awaitStart(target)).setup().get();
    }

    /** Taps the visible view showing this text. */
    static void tap(Activity a, String text) {
        tap(laidOut(a), text);
    }

    /** Taps the first view showing this text that takes taps (itself or the row it is on). */
    static void tap(View root, String text) {
        List<View> found = new ArrayList<>();
        findAll(root, text, found);
        for (View v : found) {
            while (!v.isClickable() && v.getParent() instanceof View && v.getParent() != root) {
                v = (View) v.getParent();
            }
            if (v.isClickable()) {
                v.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" to tap");
    }

    /** Taps the view with this id on the list row that shows the text (a row's own button). */
    static void tapOnRow(Activity a, String text, int id) {
        List<View> found = new ArrayList<>();
        findAll(laidOut(a), text, found);
        for (View v : found) {
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            if (v.getParent() instanceof RecyclerView) {
                v.findViewById(id).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\"");
    }

    /** Picks the row showing this text in the open drop-down list, once the menus have come. */
    static void pick(Activity a, String text) {
        until("\"" + text + "\" to pick", () -> {
            AdapterView<?> open = openList(laidOut(a));
            return open != null && find(open, text) != null;
        });
        AdapterView<?> list = openList(laidOut(a));
        View row = find(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    private static AdapterView<?> openList(View v) {
        if (v.getVisibility() != View.VISIBLE || !onScreen(v)) {
            return null;
        }
        if (v instanceof AdapterView) {
            return (AdapterView<?>) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> found = openList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the screen shows this text. */
    static boolean shows(Activity a, String text) {
        return find(laidOut(a), text) != null;
    }

    /** The view on screen (not on a pager's other page) showing this text. */
    static View find(View v, String text) {
        List<View> found = new ArrayList<>();
        findAll(v, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void findAll(View v, String text, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && onScreen(v)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findAll(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    /**
     * Whether the view lies across the window: not on a pager's page off to the side (a pager counts as showing
     * the page it is set to, whether or not its scroll there has been drawn yet).
     */
    private static boolean onScreen(View v) {
        int x = 0;
        View root = v.getRootView();
        for (View p = v; p != root; p = (View) p.getParent()) {
            if (p.getParent() instanceof ViewPager) {
                if (page(p) != ((ViewPager) p.getParent()).getCurrentItem()) {
                    return false;
                }
            } else {
                x += p.getLeft() - ((View) p.getParent()).getScrollX();
            }
        }
        return x >= 0 && x < root.getWidth();
    }

    /** The page a pager shows now. */
    static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (page(pager.getChildAt(i)) == pager.getCurrentItem()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static int page(View child) {
        try {
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(child.getLayoutParams());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The window laid out at phone size, so lists bind their rows. */
    static View laidOut(Activity a) {
        return laidOut(a, 1920);
    }

    static View laidOut(Activity a, int height) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
        return root;
    }

    /** The rows a list shows now. */
    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The dialog on screen (the latest shown). */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog on screen");
        }
        View root = d.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return root;
    }

    /** Home "健康諮詢" and one of its tiles (找醫生 or 找康復): the seek-care screen it opens. */
    static SeekMedicalActivity seek(String tile) {
        HealthActivity consult = fromHome("健康諮詢", HealthActivity.class);
        tap(consult, tile);
        return open(SeekMedicalActivity.class);
    }

    /** A doctor's profile as a user reaches it: 找醫生, then the doctor's row. */
    static DoctorActivity doctor(String name) {
        SeekMedicalActivity seek = seek("找醫生");
        until(name, () -> shows(seek, name));
        tap(seek, name);
        DoctorActivity profile = open(DoctorActivity.class);
        until("the profile", () -> name.equals(text(profile, R.id.fullname)));
        return profile;
    }

    /**
     * Makes WeChat look installed to the OpenSDK: the package signed with the certificate the SDK checks, naming
     * in its metadata the screen that takes payment requests.
     */
    static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(weChatCertificate())};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WECHAT_PAY);
        shadowOf(app().getPackageManager()).installPackage(weChat);
    }

    static final String WECHAT_PAY = "com.tencent.mm.pay.EntryActivity";

    /** The certificate (hex) the served SDK compares WeChat's signature with, read from its class file. */
    private static String weChatCertificate() {
        try (InputStream in = WXAPIFactory.class.getClassLoader().getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            Matcher m = Pattern.compile("308202[0-9a-f]{200,}").matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            if (!m.find()) {
                throw new IllegalStateException("no certificate in the SDK");
            }
            return m.group();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** WeChat's answer to a request, as it hands it to the app's entry screen (the OpenSDK's message form). */
    static Intent weChatAnswer(Class<? extends Activity> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + app().getString(R.string.app_id);
        return new Intent(app(), entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    private static final OkHttpClient http = new OkHttpClient();

    /** A route of the stand-in called with the member's token, as another client of the member would: the answer. */
    static JsonObject call(String route, Map<String, Object> params) {
        Request request = new Request.Builder().url("https://backend.example/api/" + route)
                .header("authorization", pref(R.string.key_token))
                .post(RequestBody.create(MediaType.get("application/json"), new Gson().toJson(params))).build();
        try (Response response = http.newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (answer.get("code").getAsInt() != 20000) {
                throw new AssertionError(route + ": " + answer);
            }
            return answer;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The records a list route keeps for the member (the answer's data.data). */
    static JsonArray list(String route, Map<String, Object> params) {
        return call(route, params).getAsJsonObject("data").getAsJsonArray("data");
    }
}

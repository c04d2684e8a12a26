/*
 * Robolectric tests that build HealthActivity hubs from an id and a title extra, then check tile
 * by tile which screen each tile starts and with what extras. opens() reduces the started Intent
 * to a short comparable string, and check() applies it to a list of "tile>screen" pairs. Other
 * tests cover a refused tile with refused permissions, the manual-entry tabs, the arrange
 * sub-menus and the monitoring overview. The last two test the BridgeWebView that an H5 page
 * drives through its JavaScript interface. The page's requests are sent directly over HTTP, since
 * no page runs in the WebView here.
 */
package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.activity.VitalSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrora.rhpopular.MainActivity;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.app.AppStatusManager;
import com.alrora.rhpopular.fragment.BloodSugarFragment;
import com.alrora.rhpopular.util.JWTUtils;
import com.itheima.view.BridgeWebView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.TreeMap;

import backend.Accounts;

/** The health hubs' menus, an H5 assessment and its bridge, the monitoring overview, the manual-entry hub, the arrange sub-menus. */
@RunWith(RobolectricTestRunner.class)
public class HealthHubTest {

    /** What a tap on this tile started: the screen and its extras but the title ("" for nothing). */
    private static String opens(View screen, String tile) {
        // The loop condition itself takes each pending start, so the queue is drained. The Intent
        // read after the tap is then the tap's own, not one the screen started on opening.
        while (started() != null) {
            // drop what the screen started on opening
        }
        tap(screen, tile);
        Intent i = started();
        // A tile that starts nothing yields "". check() compares that with an empty right-hand
        // side such as "心理熱線>".
        if (i == null) {
            return "";
        }
        // TreeMap orders extras by key, so the string is stable, for example {current=1, id=5}.
        // The title extra is left out of the comparison.
        TreeMap<String, Object> extras = new TreeMap<>();
        Bundle b = i.getExtras() == null ? new Bundle() : i.getExtras();
        for (String key : b.keySet()) {
            if (!key.equals("title")) {
                extras.put(key, b.get(key));
            }
        }
        // The regex keeps only the simple class name, so ".activity.WebActivity" becomes
        // WebActivity. A space and the map follow only when extras remain.
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + (extras.isEmpty() ? "" : " " + extras);
    }

    /** Each "tile>screen" of a hub, as the home menu (or a hub tile) opens it. */
    private static void check(Intent hub, String... tiles) {
        // One hub is built per call, and its root serves every tile in the list.
        View screen = root(Robolectric.buildActivity(HealthActivity.class, hub).setup().get());
        for (String t : tiles) {
            // The limit -1 keeps a trailing empty part, so "心理熱線>" splits into "心理熱線" and "",
            // which expects no screen.
            String[] tileAndScreen = t.split(">", -1);
            assertEquals(t, tileAndScreen[1], opens(screen, tileAndScreen[0]));
        }
    }

    private static Intent home(MainActivity main, String menu) {
        // Waits until the menu label is drawn on the main screen, then returns the HealthActivity
        // Intent the tap started, ready for check().
        until("the home menu", () -> shows(root(main), menu));
        tap(root(main), menu);
        return awaitStart(HealthActivity.class);
    }

    @Test
    public void hubMenusOpenTheirScreens() {
        loggedIn("13910000026");
        grantScan();
        // The splash screen hands off to MainActivity, and that start Intent is what the main
        // screen is built from.
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, awaitStart(MainActivity.class)).setup().get();
        // Shared template for WebActivity tiles: %d fills the id extra and %s the page path.
        String web = "WebActivity {id=%d, url=https://app.example/%s}";
        check(home(main, "健康監測"), "血壓>BloodPressureActivity", "血糖>BloodSugarActivity {id=1, type=1}",
                "尿酸>BloodSugarActivity {id=2, type=2}", "血脂>BloodFatActivity", "心電>EcgActivity", "體脂>BmiActivity",
                "膽固醇>BloodSugarActivity {id=6, type=4}", "手錶>WatchActivity", "體溫>TemActivity", "血氧>PodActivity",
                "動態血糖>CgmTrendActivity", "動態血壓>DbpActivity", "手動錄入>ManualEntryActivity", "監測數據>MonitorActivity");
        check(home(main, "健康管理"), "飲食管理>HealthActivity {id=10601}", "運動管理>HealthActivity {id=10602}",
                "睡眠管理>SleepActivity", "醫療檔案>ArrangeActivity {type=1001}", "調理檔案>ArrangeActivity {type=1002}",
                "心理檔案>PsyFileActivity {type=5}", "健康干預>MedicalFileActivity {type=6}",
                "特色療法>MedicalFileActivity {type=7}", "特色養生>MedicalFileActivity {type=8}");
        check(home(main, "健康檔案"), "基本檔案>BasicArchivesActivity {id=0}",
                "健康體檢>" + String.format(web, 1, "index?id=1001"), "健康狀況>" + String.format(web, 3, "index?id=1003"),
                "健康評估>" + String.format(web, 4, "estimate?question_area_id=1001,1002,1003"),
                "門診檔案>ArchivesActivity {id=1}", "住院檔案>ArchivesActivity {id=2}", "體檢記錄>ArchivesActivity {id=3}");
        check(home(main, "健康諮詢"), "找醫生>SeekMedicalActivity {id=5}", "找康復>SeekMedicalActivity {current=1, id=5}",
                "心理諮詢>PsychiatristActivity", "美容諮詢>PsychiatristActivity {id=5, type=beauty}",
                "健身諮詢>PsychiatristActivity {id=5, type=fitness}", "報告解讀>AiChatActivity");
        check(home(main, "健康評估"), "社會適應>" + String.format(web, 1, "index?id=1005"),
                "心理評估>HealthActivity {id=10701}", "壓力管理>HealthActivity {id=10702}", "心理熱線>",
                "綜合評估>" + String.format(web, 7, "estimate?question_area_id=1004,1005"), "心理課堂>");
        // One Intent is reused; each putExtra replaces id, so each check builds a second-level hub
        // (10601, 10602, 10701, 10702) that the tiles above open.
        Intent nested = new Intent(app(), HealthActivity.class);
        check(nested.putExtra("id", 10601), "營養秤>KitchenScaleActivity", "飲食記錄>DietActivity");
        check(nested.putExtra("id", 10602), "跳繩>SkipActivity", "運動記錄>SportActivity");
        check(nested.putExtra("id", 10701), "心理測評>MmptActivity", "心理檔案>PsyFileActivity {type=0}");
        check(nested.putExtra("id", 10702), "壓力測評>MmptActivity {areaType=2, id=31}", "壓力檔案>PsyFileActivity {areaType=2, type=0}");
    }

    @Test
    public void tilesWantAMemberAndRefusedPermissionsCloseTheHub() {
        // The login is set up by hand with a token valid for one hour past now. Tapping a vital
        // tile is then refused with the complete-profile toast and starts nothing.
        Accounts.Account a = server().accounts().create("13910000025");
        String token = server().accounts().token(a, 0, System.currentTimeMillis() / 1000 + 3600);
        savePref(R.string.key_token, token);
        JWTUtils.decoded(token);
        AppStatusManager.getInstance().setAppStatus(1);
        HealthActivity hub = Robolectric.buildActivity(HealthActivity.class,
                new Intent(app(), HealthActivity.class).putExtra("id", 10).putExtra("title", "健康監測")).setup().get();
        assertEquals("", opens(root(hub), "血壓"));
        assertEquals("請先完善個人資料", ShadowToast.getTextOfLatestToast());

        // The hub asked for permissions when it opened. Marking each of them as showing a
        // rationale, then answering all denied, makes the hub toast and finish.
        ShadowActivity.PermissionsRequest asked = shadowOf(hub).getLastRequestedPermission();
        for (String p : asked.requestedPermissions) {
            shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        hub.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied(asked.requestedPermissions.length));
        ShadowLooper.idleMainLooper();
        assertEquals("定位、藍牙權限未正常授予，可能導致部分功能無法正常運行", ShadowToast.getTextOfLatestToast());
        assertTrue(hub.isFinishing());
    }

    /**
     * One PERMISSION_DENIED per requested permission, so the result array matches the permission
     * array in length.
     */
    private static int[] denied(int n) {
        int[] r = new int[n];
        Arrays.fill(r, PackageManager.PERMISSION_DENIED);
        return r;
    }

    @Test
    public void manualEntryHubShowsEachKindOnItsTab() {
        HealthActivity hub = hub("13910000029");
        ManualEntryActivity entry = open(root(hub), "手動錄入", ManualEntryActivity.class).get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) entry.findViewById(R.id.tabSegment)).getChildAt(0);
        ViewPager pager = entry.findViewById(R.id.contentViewPager);
        // The six tabs are pressed from index 5 down to 0. Each press must select the same pager
        // index, and the adapter's fragment at that index must match pages[i].
        assertEquals(6, tabs.getChildCount());
        String[] pages = {"BloodPressureEntryFragment 0", "BloodSugarEntryFragment 1", "BloodSugarEntryFragment 2",
                "BloodFatEntryFragment 0", "BloodSugarEntryFragment 3", "TemEntryFragment 0"};
        for (int i = 5; i >= 0; i--) {
            press(tabs.getChildAt(i));
            assertEquals(i, pager.getCurrentItem());
            Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            // Fragments without arguments count as kind 0, as in "BloodPressureEntryFragment 0".
            int kind = f.getArguments() == null ? 0 : f.getArguments().getInt("type");
            assertEquals(pages[i], f.getClass().getSimpleName() + " " + kind);
        }

        // Manual entry opened from the cholesterol screen hides the tab strip and starts on page
        // 4, which is BloodSugarEntryFragment of kind 3 in the list above.
        ActivityController<BloodSugarActivity> chol = open(root(hub), "膽固醇", BloodSugarActivity.class);
        tap(page(chol.get(), BloodSugarFragment.class), "錄數據");
        ManualEntryActivity fromChol = follow(ManualEntryActivity.class).get();
        assertEquals(View.GONE, fromChol.findViewById(R.id.tabSegment).getVisibility());
        assertEquals(4, ((ViewPager) fromChol.findViewById(R.id.contentViewPager)).getCurrentItem());
    }

    @Test
    public void arrangeMenusOpenAdviceAndFiles() {
        loggedIn("13910000030");
        Intent hm = new Intent(app(), HealthActivity.class).putExtra("id", 6).putExtra("title", "健康管理");
        View hub = root(Robolectric.buildActivity(HealthActivity.class, hm).setup().get());
        // Both ArrangeActivity screens come from the health-management hub (id 6). The medical
        // file's tiles give MedicalFileActivity types 0 and 1, and the conditioning file's tiles
        // give types 2 to 4.
        View medical = root(open(hub, "醫療檔案", ArrangeActivity.class).get());
        assertEquals("AdviceActivity", opens(medical, "醫囑"));
        assertEquals("MedicalFileActivity {type=0}", opens(medical, "醫療記錄"));
        assertEquals("MedicalFileActivity {type=1}", opens(medical, "醫療管理"));
        View conditioning = root(open(hub, "調理檔案", ArrangeActivity.class).get());
        assertEquals("MedicalFileActivity {type=2}", opens(conditioning, "調理方案"));
        assertEquals("MedicalFileActivity {type=3}", opens(conditioning, "調理記錄"));
        assertEquals("MedicalFileActivity {type=4}", opens(conditioning, "調理評估"));
    }

    @Test
    public void monitorOverviewShowsTheLatestOfEachKind() {
        HealthActivity hub = hub("13910000028");
        MonitorActivity empty = open(root(hub), "監測數據", MonitorActivity.class).get();
        // With no readings stored, the overview shows its empty view. It is opened afresh after
        // one blood-pressure and one blood-sugar reading are created.
        until("the empty view", () -> empty.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        call("blood_pressure/create", "{\"systolic_pressure\":132,\"diastolic_pressure\":86,\"pulse\":74,\"tag\":\"left\",\"type\":1}");
        call("blood_sugar/create", "{\"value\":6.4,\"category\":1,\"type\":1}");
        MonitorActivity monitor = open(root(hub), "監測數據", MonitorActivity.class).get();
        // The blood-pressure card puts systolic and diastolic on two lines of one text.
        until("the readings", () -> shows(root(monitor), "收縮壓132Hg\n舒張壓86Hg"));
        assertTrue(shows(root(monitor), "74次/分"));
        RecyclerView list = monitor.findViewById(R.id.recyclerView);
        // Four rows are expected. Scrolling to the last one binds it, so its sugar value can be
        // read.
        assertEquals(4, rows(list));
        list.scrollToPosition(3);
        until("the sugar row", () -> shows(list, "6.4mmol/L"));
        assertEquals(View.GONE, monitor.findViewById(R.id.emptyView).getVisibility());
    }

    /** What the H5 page hands the bridge: window.BridgeWebView.call(name, JSON.stringify([JSON.stringify(arg)])). */
    private static void fromPage(BridgeWebView web, String method, String arg) {
        ((BridgeWebView.Entry) shadowOf(web).getJavascriptInterface(BridgeWebView.JS_NAME)).call(method, new JSONArray().put(arg).toString());
        // Idling runs whatever the bridge posted to the UI thread, such as a dialog, a toast or a
        // finish.
        ShadowLooper.idleMainLooper();
    }

    /** The page's own requests (WebView runs no page here): a GET, or a POST of its form. */
    private static String h5(String url, String form) throws Exception {
        // A non-null form turns the request into a POST with a URL-encoded UTF-8 body. Null leaves
        // it a GET. The reply is read whole as UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static BridgeWebView openWeb(String mobile, String tile) {
        // Logs in, builds the health-archive hub (id 7) and opens a tile that starts WebActivity,
        // then returns that screen's BridgeWebView.
        loggedIn(mobile);
        Intent phr = new Intent(app(), HealthActivity.class).putExtra("id", 7).putExtra("title", "健康檔案");
        View hub = root(Robolectric.buildActivity(HealthActivity.class, phr).setup().get());
        return open(hub, tile, WebActivity.class).get().findViewById(R.id.bdwebview);
    }

    @Test
    public void h5AssessmentTakesATypedAnswerThroughTheBridge() throws Exception {
        BridgeWebView web = openWeb("13910000027", "健康體檢");
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded page is the tile's path with the stored token appended as a query parameter.
        assertEquals("https://app.example/index?id=1001&token=" + pref(R.string.key_token), url);
        // The page asks for a text dialog named with a callback. Confirming sends the typed value
        // back as javascript:setAnswer("172").
        fromPage(web, "callTextDialog", "{\"name\":\"身高（厘米）\",\"value\":\"\",\"callback\":\"setAnswer\"}");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        editText(dialog).setText("172");
        tap(dialog, "確定");
        assertEquals("javascript:setAnswer(\"172\")", shadowOf(web).getLastEvaluatedJavascript());

        // The page's form submit is sent directly, and the reply must carry the callRes script
        // with code 20000. Passing that payload to the bridge closes the screen with its message
        // as a toast.
        String saved = h5(url, "exam=" + URLEncoder.encode("是", "UTF-8") + "&height=172&abnormal=" + URLEncoder.encode("沒有", "UTF-8"));
        assertTrue(saved.contains("bridge('callRes', {code: '20000', message: '保存成功'})"));
        fromPage(web, "callRes", "{\"code\":\"20000\",\"message\":\"保存成功\"}");
        assertTrue(((Activity) web.getContext()).isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String estimate = "https://app.example/estimate?question_area_id=1001&token=" + pref(R.string.key_token);
        // The estimate page for the same area then scores the saved answers as "良好（0分）".
        assertTrue(h5(estimate, null).contains("良好（0分）"));
    }

    @Test
    public void bridgeHandsTheBackKeyToThePageAndLoginToTheStart() {
        BridgeWebView web = openWeb("13910000024", "健康評估");
        WebActivity screen = (WebActivity) web.getContext();
        // callBack registers a page callback for the back key. The next back press runs
        // closeDialog in the page instead of closing the screen.
        fromPage(web, "callBack", "{\"callback\":\"closeDialog\"}");
        screen.onBackPressed();
        assertEquals("javascript:closeDialog()", shadowOf(web).getLastEvaluatedJavascript());
        assertFalse(screen.isFinishing());
        // A callRes whose code is not 20000 leaves the screen open.
        fromPage(web, "callRes", "{\"code\":\"20001\",\"message\":\"請回答所有問題\"}");
        assertFalse(screen.isFinishing());
        fromPage(web, "callLogin", "{}");
        // callLogin starts the splash screen in a new, cleared task.
        Intent start = awaitStart(SplashActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags());
        // This second back press, with no new callBack from the page, finishes the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /**
     * Depth-first search of a view tree for the first EditText. Returns null when there is none.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}

/*
 * Robolectric tests of the home screen inside MainActivity against the test server. Each test logs
 * in a fresh phone account, opens the main screen and waits for index/index to fill the menu grid.
 * It then taps menu items, avatars, the scan button, links and banners. It checks the Intent
 * started and its extras, toasts and dialogs, and the backend or JWTUtils state that follows.
 * setUp runs before every test so that no preference or IM session carries over from the previous
 * one.
 */
package com.alrora.rhpopular.fragment;

import static com.alrora.rhpopular.StartSupport.*;
import static com.alrora.rhpopular.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrora.rhpopular.MainActivity;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.AboutActivity;
import com.alrora.rhpopular.activity.ArticleActivity;
import com.alrora.rhpopular.activity.ForumActivity;
import com.alrora.rhpopular.activity.HealthActivity;
import com.alrora.rhpopular.activity.NcdManageActivity;
import com.alrora.rhpopular.activity.UserListActivity;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.view.BannerView;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.TestHooks;

/** The home dashboard and its menu grid, switching member, the QR scan, the shop links, the banners. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        // The stored type preference is reset and the IM SDK is logged out so each test starts
        // without an IM session left by an earlier test; the member-switch test depends on a fresh
        // IM login.
        server();
        savePref(R.string.key_type, "");
        V2TIMManager.getInstance().logout(null);
    }

    /**
     * The refresh layout is the root under which the dashboard's texts are searched.
     */
    private static View home(MainActivity main) {
        return main.findViewById(R.id.refreshLayout);
    }

    /** The home screen once index/index has filled its menu. */
    private static MainActivity openHome() {
        MainActivity main = openMain();
        RecyclerView menu = main.findViewById(R.id.recyclerView);
        // The menu is filled asynchronously after index/index answers, so tapping before the
        // adapter has items would find nothing.
        until("the menu", () -> menu.getAdapter().getItemCount() > 0);
        return main;
    }

    /**
     * Clicks the first view showing the text, then waits for the given Activity to be started and
     * returns its Intent so callers can check the extras.
     */
    private static Intent tap(View home, String text, Class<? extends Activity> opens) {
        clickText(home, text);
        return awaitStart(opens);
    }

    @Test
    public void theDashboardShowsTheFamilyAndItsMenuOpensEachScreen() {
        loggedIn("13800001401");
        MainActivity main = openHome();
        View home = home(main);
        // The server's menu for this account has ten entries.
        assertEquals(10, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertNotNull(find(home, "陳大文"));
        Intent health = tap(home, "健康檔案", HealthActivity.class);
        // The health file screen receives the menu id 7 and the entry's title as extras.
        assertEquals(7, health.getIntExtra("id", 0));
        assertEquals("健康檔案", health.getStringExtra("title"));
        tap(home, "慢病管理", NcdManageActivity.class);
        tap(home, "健康論壇", ForumActivity.class);
        // The science entry passes its menu id 20 as mid.
        assertEquals(20, tap(home, "健康科普", ArticleActivity.class).getIntExtra("mid", 0));
        home.findViewById(R.id.left_user).performClick();
        awaitStart(UserListActivity.class);
        main.findViewById(R.id.map_location).performClick();
        // The map entry starts nothing and only shows the under-development toast.
        assertEquals(main.getString(R.string.under_development), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipingToAnotherMemberActsForThemFromThenOn() {
        Accounts.Account a = loggedIn("13800001501");
        // addMember returns the new member's uid, which is used below as the IM user id and the
        // expected JWT uid.
        int son = TestHooks.addMember(a, "陳小明", 3, "13800001502");
        // The doctor's message is sent before the app opens, so it waits unread for the son's IM
        // account.
        asImUser(DOCTOR, () -> V2TIMManager.getInstance().sendC2CTextMessage("小明，記得覆診", String.valueOf(son), null));
        // userName is blanked so the wait below can only pass once the app has switched to the
        // holder itself.
        JWTUtils.userName = "";
        MainActivity main = openHome();
        ViewPager avatars = main.findViewById(R.id.avatarViewPager);
        // The carousel starts on the holder, which is switched to first.
        until("the holder to be acting", () -> "陳大文".equals(JWTUtils.userName));
        assertEquals(4, avatars.getAdapter().getCount());
        avatars.setCurrentItem(2);
        // Selecting page 2 triggers the switch; it completes asynchronously and ends when
        // JWTUtils.uid becomes the son's id.
        until("the switch", () -> String.valueOf(son).equals(JWTUtils.uid));
        assertEquals("陳小明", JWTUtils.userName);
        // Decoding the stored token again resets JWTUtils from it, so the next assertion proves
        // the saved token itself was replaced, not just the in-memory fields.
        JWTUtils.decoded(pref(R.string.key_token));
        assertEquals(String.valueOf(son), JWTUtils.uid);
        // The IM session is now the son's: his doctor's message is the one unread.
        until("the IM login as the son", () -> Long.valueOf(1).equals(imTotal()));
    }

    @Test
    public void scanningADoctorsCodeFollowsAndChatsAndAnOrganisationsCodeJoinsIt() {
        Accounts.Account a = loggedIn("13800001601");
        // Camera and storage are granted up front so the scan button opens the scanner instead of
        // asking for permissions.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openHome();
        // A doctor code opens a one-to-one chat whose chatId is the number after the prefix, 501,
        // and records the follow on the server.
        scan(main, "USER-RH-501");
        assertEquals("501", awaitStart(TUIC2CChatActivity.class).getStringExtra("chatId"));
        assertTrue(TestHooks.followedDoctors(a.mainUid).contains(501));

        scan(main, "ORGAN-RH-12");
        // An organisation code answers with a dialog confirming membership, so the latest dialog
        // is polled for that text.
        until("the answer", () -> ShadowDialog.getLatestDialog() != null && find(dialog(), "您已成為康寧診所的客戶") != null);
        // A code with an unknown prefix is rejected with a toast that repeats the scanned text.
        scan(main, "PAY-9");
        assertEquals("二維碼異常：PAY-9", ShadowToast.getTextOfLatestToast());
    }

    /** Taps scan and plays the camera: the scan screen reads this text and answers the app. */
    private static void scan(MainActivity main, String text) {
        main.findViewById(R.id.scan).performClick();
        Intent request = awaitStart(ScanKitActivity.class);
        // The scanner is built from the very Intent main started, so its result belongs to that
        // request.
        ScanKitActivity scanner = Robolectric.buildActivity(ScanKitActivity.class, request).setup().get();
        scanner.onScanned(text);
        ShadowActivity shadow = shadowOf(scanner);
        // receiveResult matches the result to the request Intent, which lets main's result handler
        // see the scanner's code and data as if the camera had read the text.
        shadowOf(main).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void theShopLiveAndHospitalLinksOpenInTheBrowser() {
        loggedIn("13800001701");
        MainActivity main = openHome();
        main.findViewById(R.id.shop).performClick();
        // started() returns the latest started Intent; the shop and live buttons open their URLs.
        assertEquals("https://app.example/shop", started().getDataString());
        main.findViewById(R.id.live_broadcast).performClick();
        assertEquals("https://app.example/live", started().getDataString());
        clickText(home(main), "醫院");
        Intent hospital = started();
        // The hospital entry opens its URL as a plain ACTION_VIEW, that is, in a browser.
        assertEquals(Intent.ACTION_VIEW, hospital.getAction());
        assertEquals("https://app.example/hospital", hospital.getDataString());
    }

    @Test
    public void aBannerThatLinksOpensItsPage() {
        loggedIn("13800001801");
        MainActivity main = openHome();
        // The BannerView's pager is the first child of its banner container.
        ViewPager pager = (ViewPager) ((BannerView) main.findViewById(R.id.bannerView)).getBanner().getChildAt(0);
        // Both banners must be in the adapter and a page laid out before there is a child to
        // click.
        until("the banners", () -> pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent page = awaitStart(AboutActivity.class);
        // The banner page is opened with type banner; its content loads after the Activity starts.
        assertEquals("banner", page.getStringExtra("type"));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, page).setup().get();
        // The title arrives asynchronously from the server, so the test waits for it instead of
        // reading it at once.
        until("the banner page", () -> "家庭醫生簽約".equals(text(about, R.id.title)));
    }
}

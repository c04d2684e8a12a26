/*
 * Exercises the start screen's own login paths against the test backend: a stored token, SMS-code
 * login, password login, input checks and the agreement link. setUp empties the stored token
 * before building a fresh SplashActivity, so each test starts at the login form; tests that need
 * an existing account create it on the server first. askCode types a mobile, taps for a code and
 * waits both for the server to record it and for the screen's private code field to change. Login
 * taps before that answer arrives only report that no code was asked.
 */
package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.alrora.rhpopular.MainActivity;
import com.alrora.rhpopular.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.BackendServer;

/** The start screen's SMS-code and password logins, and the agreement. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private BackendServer server;
    private SplashActivity splash;

    @Before
    public void setUp() {
        server = server();
        savePref(R.string.key_token, "");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void aStoredTokenGoesStraightToMainAndAnExpiredOneIsDropped() {
        // A valid token must lead straight to MainActivity.
        Accounts.Account a = loggedIn("13800000009");
        Robolectric.buildActivity(SplashActivity.class).setup();
        awaitStart(MainActivity.class);

        // The token is issued with an expiry 60 seconds in the past (the time is in seconds, not
        // milliseconds); the splash must erase it, start nothing and show the login button.
        savePref(R.string.key_token, server.accounts().token(a, a.mainUid, System.currentTimeMillis() / 1000 - 60));
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(pref(R.string.key_token).isEmpty());
        assertNull(started());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_login).getVisibility());
    }

    private String askCode(String mobile) {
        type(splash, R.id.et_mobile, mobile);
        click(splash, R.id.btn_code);
        until("the code to be texted", () -> server.accounts().codeSentTo(mobile) != null);
        String code = server.accounts().codeSentTo(mobile);
        // The app notes in its private field that a code was sent once the answer is back.
        until("the answer to getCode", () -> !"".equals(codeRequested()));
        return code;
    }

    private String codeRequested() {
        try {
            // Reads SplashActivity's private field named code by reflection; the wait above ends
            // once it holds anything other than the empty string, null included.
            java.lang.reflect.Field f = SplashActivity.class.getDeclaredField("code");
            f.setAccessible(true);
            return (String) f.get(splash);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void smsCodeLoginStoresTokenAndOpensMain() {
        String mobile = "13800000001";
        Accounts.Account holder = server.accounts().create(mobile);
        // A main uid makes the holder an existing member, so login goes to MainActivity, while the
        // test below creates no account and lands on profile completion.
        holder.mainUid = server.accounts().nextId();
        String code = askCode(mobile);
        type(splash, R.id.et_code, code);
        click(splash, R.id.btn_login);
        awaitStart(MainActivity.class);
        assertFalse(pref(R.string.key_token).isEmpty());
        // The login also stores the SDK app id that the backend's Accounts reports.
        assertEquals(String.valueOf(Accounts.SDK_APP_ID), pref(R.string.key_sdk_app_id));
    }

    @Test
    public void firstSmsLoginGoesToProfileCompletion() {
        // An eight-digit number gets the +852 area code in the area field.
        String code = askCode("91234567");
        assertEquals("+852", text(splash, R.id.ac));
        type(splash, R.id.et_code, code);
        click(splash, R.id.btn_login);
        Intent profile = awaitStart(UserDetailsActivity.class);
        assertTrue(profile.getBooleanExtra("main", false));
        assertEquals("not", pref(R.string.key_activate));
    }

    @Test
    public void passwordLoginStoresTheAccountKind() {
        Accounts.Account holder = server.accounts().create("13800000002");
        holder.mainUid = server.accounts().nextId();
        holder.pwd = "secret1";
        // The password field stays hidden until the hint toggle is tapped.
        assertEquals(View.GONE, splash.findViewById(R.id.et_pwd).getVisibility());
        click(splash, R.id.hint);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.et_pwd).getVisibility());
        type(splash, R.id.et_mobile, "13800000002");
        type(splash, R.id.et_pwd, "secret1");
        click(splash, R.id.btn_login);
        awaitStart(MainActivity.class);
        assertEquals("main", pref(R.string.key_type));
    }

    @Test
    public void loginChecksThePhoneAndTheCode() {
        // Each tap checks one more field in turn: an empty mobile, a mobile in the wrong format,
        // then a valid mobile with no code asked yet.
        click(splash, R.id.btn_login);
        assertEquals(splash.getString(R.string.mobile_hint), ShadowToast.getTextOfLatestToast());
        type(splash, R.id.et_mobile, "12345");
        click(splash, R.id.btn_login);
        assertEquals("您的手機號格式不正確", ShadowToast.getTextOfLatestToast());
        type(splash, R.id.et_mobile, "13800000003");
        click(splash, R.id.btn_login);
        assertEquals("暫未獲取驗證碼", ShadowToast.getTextOfLatestToast());

        String code = askCode("13800000003");
        // Picks a code that always differs from the texted one, switching to 111111 when the
        // texted code is 000000.
        type(splash, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(splash, R.id.btn_login);
        // The refusal depends on the server's answer, so it is awaited rather than read at once.
        until("the refusal", () -> "驗證碼錯誤".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pref(R.string.key_token).isEmpty());
    }

    @Test
    public void agreementOpensTheAgreementPage() {
        click(splash, R.id.agreementdtl);
        Intent intent = awaitStart(AboutActivity.class);
        // The agreement link opens the about screen with id 3, which must then load the
        // agreement's title.
        assertEquals(3, intent.getIntExtra("id", 0));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        until("the agreement", () -> "用戶協議與隱私政策".equals(text(about, R.id.title)));
    }
}

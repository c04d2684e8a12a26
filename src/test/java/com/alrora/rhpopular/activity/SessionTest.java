/*
 * Drives the start screen, the WeChat entry screen and the profile form through Robolectric
 * against the test backend, checking what each path stores in preferences and which screen it
 * starts next. setUp empties the stored token and activation flag and sets the app status to 1, so
 * each test starts logged out; tests then seed preferences or server accounts themselves. The
 * WeChat test first installs a package signed with a certificate read from the SDK's own class
 * file. It then sends the app's login request back through the SDK's message channel, and the
 * intent that produces is used to build WXEntryActivity.
 */
package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.StartSupport.*;
import static com.alrora.rhpopular.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;

import com.alrora.rhpopular.MainActivity;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.app.AppStatusManager;
import com.alrora.rhpopular.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.alrora.rhpopular.view.LabelView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Accounts;
import backend.BackendServer;

/** WeChat login and binding a phone, profile completion, forced logout, restart after a kill. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * The tests read accounts, issued tokens and texted codes from this server to check what the
     * app sent it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = server();
        // Both keys are emptied before each test so a token or activation state left by an earlier
        // test can't steer SplashActivity; tests that need one save it after setUp.
        savePref(R.string.key_token, "");
        savePref(R.string.key_activate, "");
        // AppStatusManager is reached through getInstance, so a status set by one test, such as
        // the -1 of the restart test, would otherwise carry into the next.
        AppStatusManager.getInstance().setAppStatus(1);
    }

    /** Puts WeChat on the device, signed as the WeChat SDK checks (its certificate as the SDK's class file holds it). */
    private static void installWeChat() throws IOException {
        // The SDK checks the signature of the installed com.tencent.mm package, so the certificate
        // is taken from the bytes of the SDK's WXApiImplComm class.
        try (InputStream in = WXAPIFactory.class.getResourceAsStream("WXApiImplComm.class")) {
            // ISO-8859-1 maps each byte to exactly one char, so hex text stored in the class file
            // comes through unchanged; the first run matching the prefix and following hex digits
            // is used.
            Matcher cert = Pattern.compile("308202eb[0-9a-f]+").matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            // If the class no longer holds such a run, the test fails here instead of at the login
            // tap.
            assertTrue(cert.find());
            PackageInfo weChat = new PackageInfo();
            weChat.packageName = "com.tencent.mm";
            weChat.signatures = new Signature[]{new Signature(cert.group())};
            // Installing through the package-manager shadow lets the SDK's installed-and-signed
            // check pass when the app sends its login request.
            shadowOf(app().getPackageManager()).installPackage(weChat);
        }
    }

    /** WeChat's answer to the login request the app sent it: the user agreed, WeChat hands back a code. */
    private static Intent weChatAnswers(Intent request, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        // The state is copied from the request so the answer matches the request the app made; the
        // code set above is what the binding test later expects as the account's wxOpenId.
        resp.state = request.getStringExtra("_wxapi_sendauth_req_state");
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // A context reporting WeChat's package name, so the message sent below goes out with
        // WeChat as its sender.
        Context weChat = new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // Sending starts the app's entry activity with the answer bundle; awaitStart then takes
        // that intent from the activities started so far.
        MMessageActV2.send(weChat, args);
        Intent answer = awaitStart(WXEntryActivity.class);
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return answer;
    }

    /**
     * A WeChat login with no mobile: the splash hides the icon row and turns the login button into
     * the bind button, and binding with a texted code stores the WeChat code on the account and
     * opens profile completion as a main account.
     */
    @Test
    public void weChatLoginOfANewUserAsksForAPhoneAndBindsIt() throws IOException {
        installWeChat();
        ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = start.get();
        click(splash, R.id.btn_wechat);
        Intent request = started();
        // The WeChat button must start WeChat's package, not a screen of the app.
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswers(request, "wx-user-4001")).setup();
        // Pausing and resuming the splash as returning from WeChat would, before waiting for it to
        // switch to the bind form.
        start.pause().resume();
        until("the bind form", () -> splash.getString(R.string.bing).equals(text(splash, R.id.btn_login)));
        assertEquals(View.GONE, splash.findViewById(R.id.iconBox).getVisibility());

        String mobile = "13800004001";
        type(splash, R.id.et_mobile, mobile);
        click(splash, R.id.btn_code);
        until("the code", () -> server.accounts().codeSentTo(mobile) != null);
        type(splash, R.id.et_code, server.accounts().codeSentTo(mobile));
        // Tapped until the app has the answer to getCode (before it, the tap only says no code was asked).
        until("the bind request", () -> {
            // Toasts are reset each round so only a refusal from this tap counts; a tap with no
            // toast is taken as the bind request going out.
            ShadowToast.reset();
            click(splash, R.id.btn_login);
            return ShadowToast.shownToastCount() == 0;
        });
        assertTrue(awaitStart(UserDetailsActivity.class).getBooleanExtra("main", false));
        // "not" is the activation value that sends a session to profile completion, the same value
        // the profile test seeds.
        assertEquals("not", pref(R.string.key_activate));
        assertEquals("wx-user-4001", server.accounts().byMobile(mobile).wxOpenId);
    }

    /**
     * Seeds a token for a fresh account with activation "not", so the splash goes straight to
     * UserDetailsActivity; saving the filled form must clear the flag, open main and store the
     * profile on the server.
     */
    @Test
    public void aFirstLoginCompletesTheOwnProfileAndEntersTheApp() {
        Accounts.Account a = server.accounts().create("13800004002");
        savePref(R.string.key_token, server.accounts().token(a, 0));
        savePref(R.string.key_activate, "not");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The form is built from the intent the splash started, so it runs with the extras the
        // splash gave it.
        UserDetailsActivity form = Robolectric.buildActivity(UserDetailsActivity.class, awaitStart(UserDetailsActivity.class)).setup().get();
        // The phone label is filled from the server, so waiting for it also waits for the form's
        // first load before any field is filled.
        until("the phone of the account", () -> "13800004002".equals(((LabelView) form.findViewById(R.id.phone)).getValue()));
        enter(form, R.id.fullname, "黃美玲");
        choose(form, R.id.sex, "女");
        pickDate(form, R.id.birthday, 1975, 3, 8);
        pickAddress(form, R.id.pa, "香港特別行政區", "九龍", "油尖旺區", "旺角");
        enter(form, R.id.stature, "158");
        click(form, R.id.save);
        awaitStart(MainActivity.class);
        assertEquals("", pref(R.string.key_activate));
        JsonObject me = a.member(a.mainUid);
        assertEquals("黃美玲", me.get("fullname").getAsString());
        assertEquals("1975-03-08", me.get("birthday").getAsString());
        // The four address levels picked above must reach the saved member as this street id.
        assertEquals(81020102, me.getAsJsonObject("exp").get("street_id").getAsInt());
    }

    @Test
    public void aTokenTheServerRefusesLogsTheUserOutToTheStart() {
        Accounts.Account a = loggedIn("13800004003");
        String token = server.accounts().token(a, a.mainUid);
        // Keeps everything up to the last dot of a valid token and replaces the rest, so the token
        // keeps its shape but the server refuses it.
        savePref(R.string.key_token, token.substring(0, token.lastIndexOf('.') + 1) + "forged");
        savePref(R.string.key_type, "main");
        openMain();
        Intent start = awaitStart(SplashActivity.class);
        // NEW_TASK with CLEAR_TASK drops the back stack, so the user can't go back to the main
        // screen after the forced logout.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags());
        assertEquals("", pref(R.string.key_token));
        assertEquals("", pref(R.string.key_type));
    }

    @Test
    public void aScreenRecreatedInAKilledProcessRestartsFromTheStart() {
        loggedIn("13800004004");
        // -1 is the status this test uses for a process killed while a screen was kept;
        // UserListActivity built then finishes at once and starts the splash, which must set the
        // status back to 1 and go on to main.
        AppStatusManager.getInstance().setAppStatus(-1);
        UserListActivity recreated = Robolectric.buildActivity(UserListActivity.class).setup().get();
        assertTrue(recreated.isFinishing());
        Robolectric.buildActivity(SplashActivity.class, awaitStart(SplashActivity.class)).setup();
        awaitStart(MainActivity.class);
        assertEquals(1, AppStatusManager.getInstance().getAppStatus());
    }

    @Test
    public void aStoredSessionResumesWhereTheLoginLeftOffAndAnUnreadableOneIsDropped() {
        // An account created with no mobile, as a WeChat login leaves it; with activation "bind"
        // the splash shows the bind-phone hint and starts no screen.
        Accounts.Account wx = server.accounts().create(null);
        savePref(R.string.key_token, server.accounts().token(wx, 0));
        savePref(R.string.key_activate, "bind");
        SplashActivity bind = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(bind.getString(R.string.bing_mobile), text(bind, R.id.title_hint));
        assertNull(started());

        // The same token with "not" goes straight to profile completion as a main account.
        savePref(R.string.key_activate, "not");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(awaitStart(UserDetailsActivity.class).getBooleanExtra("main", false));

        // A token that can't be read is erased and the splash stays on screen with nothing
        // started.
        savePref(R.string.key_token, "not-a-token");
        savePref(R.string.key_activate, "");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(started());
        assertEquals("", pref(R.string.key_token));
    }
}

/*
 * Runs MainActivity under Robolectric the way a user reaches it. setUp starts the backend, clears
 * the stored account type and logs the IM SDK out. Each test then creates its own account with
 * loggedIn, reaches the main screen through openMain, and taps tabs, popups and dialogs. The app
 * answers on worker threads, so results are polled with until and awaitStart rather than asserted
 * straight after a click. The private helpers read tab, page, popup and pinned-conversation state,
 * idling the main looper first so pending callbacks have run.
 */
package com.alrora.rhpopular;

import static com.alrora.rhpopular.StartSupport.*;
import static com.alrora.rhpopular.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrora.rhpopular.activity.ChatActivity;
import com.alrora.rhpopular.activity.MyDeviceActivity;
import com.alrora.rhpopular.activity.SetupActivity;
import com.alrora.rhpopular.activity.SplashActivity;
import com.alrora.rhpopular.activity.SystemNoticeActivity;
import com.alrora.rhpopular.activity.UserDetailsActivity;
import com.alrora.rhpopular.fragment.NewsFragment;
import com.alrora.rhpopular.util.AssistantUtils;
import com.alrora.rhpopular.util.JWTUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallkit.TUICallKit;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import backend.Accounts;

/** The main tab shell, notices, the centre button, IM, the messages and My tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // The backend must be up before loggedIn creates the test's account on it.
        server();
        // Resets the account type that the first test sets to "account"; left set, the messages
        // tab would refuse every later test.
        savePref(R.string.key_type, "");
        // Ends any IM session left by an earlier test, so imTotal reads 6014 only when the app
        // itself has logged out.
        V2TIMManager.getInstance().logout(null);
    }

    /**
     * Asks only for this conversation and answers true just when exactly one comes back and it is
     * pinned. An error, or no answer by the time the looper is idle, leaves false, so callers wrap
     * this in until.
     */
    private static boolean pinned(String conversationID) {
        boolean[] out = new boolean[1];
        V2TIMManager.getConversationManager().getConversationList(Collections.singletonList(conversationID), new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> list) {
                out[0] = list.size() == 1 && list.get(0).isPinned();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        ShadowLooper.idleMainLooper();
        return out[0];
    }

    /**
     * The tab layout's first child holds the tab views in order, so index i is the i-th tab (4 is
     * the one titled 我的). Idling the activity's looper lets the page switch or the toast happen
     * before the caller asserts.
     */
    private static void tab(MainActivity main, int i) {
        CommonTabLayout tabs = main.findViewById(R.id.commonTabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        shadowOf(main.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // The latest popup window the application recorded, so call it again after each click that
        // shows a new one.
        return shadowOf((Application) app()).getLatestPopupWindow();
    }

    /**
     * The pager's item stays where it was when a tab click is refused.
     */
    private static int page(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem();
    }

    @Test
    public void theTabsOpenTheirPagesExceptServicesAndMessagesForSubAccounts() {
        loggedIn("13800001101");
        MainActivity main = openMain();
        CommonTabLayout tabs = main.findViewById(R.id.commonTabLayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("我的", tabs.getTitleView(4).getText().toString());
        // Tab 4 switches the pager to page 4, while tab 3 only shows the under-development toast.
        tab(main, 4);
        assertEquals(4, page(main));
        tab(main, 3);
        assertEquals(main.getString(R.string.under_development), ShadowToast.getTextOfLatestToast());
        tab(main, 1);
        assertEquals(1, page(main));

        // The activity is not reopened, so the refusal below shows the type is read when the tab
        // is clicked.
        savePref(R.string.key_type, "account");
        // Returning to page 0 first makes the final check prove the pager did not move, rather
        // than that it was already there.
        tab(main, 0);
        tab(main, 1);
        assertEquals("副賬號沒有該權限", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page(main));
    }

    @Test
    public void anOlderAppIsOfferedTheUpdateAndAnEndedMaintenanceNoticeIsCleared() {
        loggedIn("13800001102");
        // A maintenance notice left from before, which opening the main screen is expected to
        // empty.
        savePref(R.string.key_maintain, "系統維護通告");
        // Edits the package info the shadow package manager hands back, so the app reads 2.9 as
        // its own version.
        PackageInfo mine = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        String version = mine.versionName;
        // The test expects 2.26 to count as newer than 2.9. That holds only if the parts are
        // compared as numbers (26 > 9); compared as text, "2.9" would sort after "2.26".
        mine.versionName = "2.9";
        try {
            openMain();
            // The notice shows only after the version check answers on its own thread.
            until("the update notice", () -> popup() != null);
            View notice = popup().getContentView();
            assertEquals("發現新版本 2.26", ((TextView) notice.findViewById(R.id.title)).getText().toString());
            assertEquals("", pref(R.string.key_maintain));
            notice.findViewById(R.id.ok).performClick();
            assertTrue(awaitStart(SetupActivity.class).getBooleanExtra("update", false));
        } finally {
            mine.versionName = version;
        }
    }

    @Test
    public void theCentreButtonVideoCallsOrDialsTheHealthAssistant() {
        loggedIn("13800001103");
        // Presetting a different id lets the wait below tell when the app has loaded the
        // assistant's id 500, so the call cannot go to a stale one.
        AssistantUtils.id = "11";
        MainActivity main = openMain();
        until("the assistant", () -> "500".equals(AssistantUtils.id));
        main.findViewById(R.id.tab_main_center).performClick();
        PopupWindow pop = popup();
        pop.getContentView().findViewById(R.id.video_consultation).performClick();
        Intent chat = awaitStart(TUIC2CChatActivity.class);
        assertEquals("500", chat.getStringExtra("chatId"));
        // The video choice opens the C2C chat with 500 and places a video call to the same user
        // through the TUICallKit instance.
        assertEquals("500", TUICallKit.createInstance(main).getLastCallUserId());
        assertEquals(TUICallDefine.MediaType.Video, TUICallKit.createInstance(main).getLastCallMediaType());
        assertFalse(pop.isShowing());

        // A second tap shows a fresh popup, so popup() is read again instead of reusing pop.
        main.findViewById(R.id.tab_main_center).performClick();
        popup().getContentView().findViewById(R.id.phone).performClick();
        // The phone choice dials only after 確定 in its dialog. started() then returns the dial
        // intent, because awaitStart has already drained the earlier chat intent.
        clickText(dialog(), "確定");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + AssistantUtils.phone, dial.getDataString());
    }

    @Test
    public void imLoginPinsTheSystemConversationsAndBadgesTheUnread() {
        Accounts.Account a = loggedIn("13800001104");
        String me = String.valueOf(a.mainUid);
        // The doctor's single message is addressed to the main uid as text, the IM id the app logs
        // in as, which is why the badge reads 1.
        asImUser(DOCTOR, () -> V2TIMManager.getInstance().sendC2CTextMessage("請記得量血壓", me, null));
        MainActivity main = openMain();
        CommonTabLayout tabs = main.findViewById(R.id.commonTabLayout);
        until("the unread badge", () -> tabs.getMsgView(1).getVisibility() == View.VISIBLE);
        assertEquals("1", tabs.getMsgView(1).getText().toString());
        // Pinning happens after the app's IM login, so both conversations are polled rather than
        // read once.
        until("the system conversations", () -> pinned("c2c_administrator") && pinned("c2c_communication"));
    }

    @Test
    public void theMessagesTabListsTheSystemDoctorAndGroupConversationsAndOpensThem() {
        Accounts.Account a = loggedIn("13800001105");
        String me = String.valueOf(a.mainUid);
        // The group id carries the uid, so each account gets a group of its own.
        String group = "@care#" + a.mainUid;
        asImUser(DOCTOR, () -> {
            V2TIMManager.getInstance().sendC2CTextMessage("請記得量血壓", me, null);
            V2TIMGroupInfo info = new V2TIMGroupInfo();
            info.setGroupID(group);
            info.setGroupName("家庭照護群");
            V2TIMCreateGroupMemberInfo member = new V2TIMCreateGroupMemberInfo();
            member.setUserID(me);
            V2TIMManager.getGroupManager().createGroup(info, Collections.singletonList(member), null);
            V2TIMManager.getInstance().sendGroupTextMessage("歡迎入群", group, 0, null);
        });
        MainActivity main = openMain();
        tab(main, 1);
        RecyclerView list = news(main).getView().findViewById(R.id.recycler);
        // Conversations arrive after the IM login. The list is complete at 6 rows: the system
        // notice at 0, the group at 4 and the doctor at 5.
        until("the other conversations", () -> list.getAdapter().getItemCount() == 6);
        assertEquals("系統通知", ((TextView) row(list, 0).findViewById(R.id.menu_name)).getText().toString());
        assertEquals("家庭照護群", ((TextView) row(list, 4).findViewById(R.id.menu_name)).getText().toString());
        // The doctor's row shows 1 in its description, matching its one unread message.
        assertEquals("1", ((TextView) row(list, 5).findViewById(R.id.menu_desc)).getText().toString());

        // Each awaitStart consumes the started intents up to its class, so the three clicks are
        // checked in order.
        row(list, 0).findViewById(R.id.menu_box).performClick();
        assertEquals("系統通知", awaitStart(SystemNoticeActivity.class).getStringExtra("title"));
        row(list, 5).findViewById(R.id.menu_box).performClick();
        assertEquals(DOCTOR, awaitStart(TUIC2CChatActivity.class).getStringExtra("chatId"));
        row(list, 4).findViewById(R.id.menu_box).performClick();
        Intent chat = awaitStart(ChatActivity.class);
        assertEquals(group, chat.getStringExtra("id"));
        assertEquals("group", chat.getStringExtra("type"));
        // Once the opened conversations are read, the unread badge on tab 1 hides.
        until("the unread to be read", () -> tabs(main).getMsgView(1).getVisibility() != View.VISIBLE);
    }

    /**
     * The messages page exists only after tab 1 has been opened. Without it this throws, rather
     * than returning null.
     */
    private static NewsFragment news(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                return (NewsFragment) f;
            }
        }
        throw new AssertionError("no messages tab");
    }

    private static CommonTabLayout tabs(MainActivity main) {
        return main.findViewById(R.id.commonTabLayout);
    }

    @Test
    public void theMyTabOpensTheOwnProfileAndDevicesAndAsksACompleteProfileFirst() {
        Accounts.Account a = loggedIn("13800001106");
        MainActivity main = openMain();
        tab(main, 4);
        clickText(main.getWindow().getDecorView(), "個人資料");
        // Both the own profile and the devices open from the My tab; the profile gets the
        // account's mainUid as its id.
        assertEquals(a.mainUid, awaitStart(UserDetailsActivity.class).getIntExtra("id", 0));
        clickText(main.getWindow().getDecorView(), "我的設備");
        awaitStart(MyDeviceActivity.class);

        // With the decoded user cleared, the same click shows the complete-your-profile toast
        // instead of opening devices. The check is therefore made at click time.
        JWTUtils.clearUser();
        clickText(main.getWindow().getDecorView(), "我的設備");
        assertEquals(main.getString(R.string.please_complete_user), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsTheSessionAndGoesBackToTheStart() {
        loggedIn("13800001107");
        MainActivity main = openMain();
        // imTotal returns a Long only while an IM user is logged in, so this waits for the app's
        // login before logging out.
        until("the IM login", () -> imTotal() instanceof Long);
        tab(main, 4);
        clickText(main.getWindow().getDecorView(), "退出登錄");
        clickText(dialog(), "確定");
        Intent start = awaitStart(SplashActivity.class);
        // An exact comparison, so any flag besides NEW_TASK and CLEAR_TASK fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags());
        assertEquals("", pref(R.string.key_token));
        // 6014 is the error imTotal reports when nobody is logged in, which shows the logout
        // reached the IM SDK.
        assertEquals(6014, imTotal());
    }
}

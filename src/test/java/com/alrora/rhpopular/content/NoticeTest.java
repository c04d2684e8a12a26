/*
 * Seeds the backend with temperature readings, follow-ups and notices, using the app's own API
 * client or backend helpers. It then checks the warning lists and the system notice inbox. The
 * warnings test records readings as two people by swapping the stored login token, so the holder's
 * and the family member's lists can be told apart. The notice tests check that each notice type
 * routes to its screen with the right extras, using awaitStart so the inbox stays open between
 * taps.
 */
package com.alrora.rhpopular.content;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.content.ContentSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.AboutActivity;
import com.alrora.rhpopular.activity.EarlyWarningActivity;
import com.alrora.rhpopular.activity.FollowUpDetailsActivity;
import com.alrora.rhpopular.activity.MedicalFileActivity;
import com.alrora.rhpopular.activity.OrderActivity;
import com.alrora.rhpopular.activity.PsyFileActivity;
import com.alrora.rhpopular.activity.SystemNoticeActivity;
import com.alrora.rhpopular.activity.WorkDetailsActivity;
import com.alrora.rhpopular.fragment.FamilyWarningFragment;
import com.alrora.rhpopular.fragment.MyWarningFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import backend.Accounts;
import backend.FollowUpRoutes;
import backend.PublicRoutes;

/** Early warnings (mine and the family's) and the system notices inbox, with its routing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class NoticeTest {

    @Test
    public void warningsOfMineAndOfTheFamilyByLevel() {
        Accounts.Account a = loggedIn("13900001281");
        temperature(37.6);
        temperature(39.2);
        String holder = pref(R.string.key_token);
        // The family member's token replaces the holder's for one reading, so 38.9 is recorded as
        // that member. The holder's token is restored before main() opens the screens as the
        // holder, whose family tab should then list it.
        savePref(R.string.key_token, server().accounts().token(a, familyMember(a, "13900001282")));
        temperature(38.9);
        savePref(R.string.key_token, holder);

        tap(root(main()), "監測預警");
        EarlyWarningActivity warnings = open(EarlyWarningActivity.class);
        // Both fragments live in one activity, so each check searches only its own fragment's view
        // tree; the whole window would also match the other tab.
        View mine = fragment(warnings, MyWarningFragment.class).getView();
        View family = fragment(warnings, FamilyWarningFragment.class).getView();
        // Both open on the yellow level; red is the first tab.
        shows(mine, "體溫 37.6 °C");
        assertNull(find(mine, "體溫 39.2 °C"));
        tap(mine, "紅色預警");
        shows(mine, "體溫 39.2 °C");
        assertNull(find(mine, "體溫 37.6 °C"));
        tap(family, "紅色預警");
        shows(family, "體溫 38.9 °C");
        // The family list holds only the member's reading, not the holder's 39.2.
        assertNull(find(family, "體溫 39.2 °C"));

        tap(root(warnings), warnings.getString(R.string.alert_rule));
        AboutActivity rule = open(AboutActivity.class);
        until("the alert rule page", () -> "預警規則".equals(text(rule, R.id.title)));
    }

    @Test
    public void aDoctorsFollowUpNoticeLeadsToTheFollowUp() {
        Accounts.Account a = loggedIn("13900001291");
        JsonObject followUp = FollowUpRoutes.fromDoctor(a.mainUid, 501, "李家明", 1, "2030-05-02 09:00", "2030-05-02 10:00", "覆診血壓");
        tap(root(main()), "系統通知");
        SystemNoticeActivity inbox = open(SystemNoticeActivity.class);
        assertEquals("系統通知", text(inbox, R.id.title));
        shows(root(inbox), "隨訪通知");
        tap(root(inbox), "隨訪通知");
        Intent details = awaitStart(FollowUpDetailsActivity.class);
        // The notice's id extra is the follow-up's id as the backend helper returned it.
        assertEquals(followUp.get("id").getAsInt(), details.getIntExtra("id", 0));
        assertEquals("隨訪通知", details.getStringExtra("title"));
    }

    @Test
    public void eachNoticeTypeLeadsToItsScreen() {
        Accounts.Account a = loggedIn("13900001292");
        PublicRoutes.notify(a.mainUid, "work", 71, "服務申請", "工單待處理");
        PublicRoutes.notify(a.mainUid, "order", 72, "簽約服務", "訂單待支付");
        PublicRoutes.notify(a.mainUid, "upd", 3104102, "檢驗更新", "醫生更新了 [病歷-檢驗報告]");
        PublicRoutes.notify(a.mainUid, "upd", 3105, "心理更新", "醫生更新了 [心理檔案]");
        // The inbox is built directly, not reached through the main screen; each tap below waits
        // until the seeded title shows.
        SystemNoticeActivity inbox = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();

        tap(root(inbox), "服務申請");
        assertEquals(71, awaitStart(WorkDetailsActivity.class).getIntExtra("id", 0));
        tap(root(inbox), "簽約服務");
        Intent orders = awaitStart(OrderActivity.class);
        assertEquals("20", orders.getStringExtra("status"));
        assertEquals(0, orders.getIntExtra("type", -1));
        // A file update opens the file the bracketed path ends with, of the type its tid names.
        tap(root(inbox), "檢驗更新");
        Intent file = awaitStart(MedicalFileActivity.class);
        assertEquals(4, file.getIntExtra("type", 0));
        assertEquals("檢驗報告", file.getStringExtra("title"));
        tap(root(inbox), "心理更新");
        Intent psy = awaitStart(PsyFileActivity.class);
        assertEquals(5, psy.getIntExtra("type", 0));
        assertEquals("心理檔案", psy.getStringExtra("title"));
    }

    /**
     * Posts one reading through tem/create as whoever holds the stored token. call returns "" for
     * a success with no data, so a "fail: " answer or any returned data breaks the test.
     */
    private static void temperature(double value) {
        Map<String, Object> reading = new HashMap<>();
        reading.put("value", value);
        reading.put("time", "2024-10-20 08:00");
        assertEquals("", call("tem/create", reading, true));
    }

    /** A member added to the account as the app adds one (with a code texted to their phone): their uid. */
    private static int familyMember(Accounts.Account a, String mobile) {
        Map<String, Object> member = new HashMap<>();
        member.put("mobile", mobile);
        // A code must be requested first so the backend has one to report for this mobile; the
        // getCode answer itself is not checked.
        call("login/getCode", member, true);
        member.put("code", server().accounts().codeSentTo(mobile));
        member.put("fullname", "陳小明");
        member.put("type", 1);
        assertEquals("", call("user/create", member, true));
        // The new member's uid is found by the full name given above; if no member has that name,
        // the test fails with an AssertionError.
        for (JsonObject m : a.members()) {
            if ("陳小明".equals(m.get("fullname").getAsString())) {
                return m.get("user_id").getAsInt();
            }
        }
        throw new AssertionError("no family member");
    }
}

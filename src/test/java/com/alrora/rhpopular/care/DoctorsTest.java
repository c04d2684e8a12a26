/*
 * Checks the care screens, from the seek-care page through a doctor's profile, by what each screen
 * lists and which activity it starts. Each test logs in with its own number and reaches a screen
 * through the shared helpers. Some tests first set up data with call, such as following a doctor
 * or creating a service order, so the screen shows the effect. Each test then waits with until for
 * the expected text and asserts on shown text, on extras of the started intent, or on toasts.
 * JUnit runs setUp before every test, so each one begins after server().
 */
package com.alrora.rhpopular.care;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.care.CareSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.alrora.rhpopular.MainActivity;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.DoctorActivity;
import com.alrora.rhpopular.activity.HealthActivity;
import com.alrora.rhpopular.activity.PsychiatristActivity;
import com.alrora.rhpopular.activity.SearchActivity;
import com.alrora.rhpopular.activity.SeekMedicalActivity;
import com.alrora.rhpopular.view.TitleBar;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Seeking care, my doctors, finding doctors and organisations, consultants, search, the profile. */
@RunWith(RobolectricTestRunner.class)
public class DoctorsTest {

    @Before
    public void setUp() {
        server();
    }

    @Test
    public void seekingCareOpensDoctorsOrRecoveryWithTheirTabs() {
        loggedIn("13800015001");
        // The find-doctors tab lists 李家明 and 張國華 but not 陳志強, who only appears among the
        // therapists under 找康復. With nothing followed by this account, switching to 我的醫生 no longer
        // shows 李家明.
        SeekMedicalActivity doctors = seek("找醫生");
        until("the doctors found", () -> shows(doctors, "李家明") && shows(doctors, "張國華"));
        assertFalse(shows(doctors, "陳志強"));
        tap(doctors, "我的醫生");
        assertFalse(shows(doctors, "李家明"));

        SeekMedicalActivity recovery = seek("找康復");
        until("the organisations", () -> shows(recovery, "康寧診所"));
        tap(recovery, "找康復");
        until("the therapists", () -> shows(recovery, "陳志強"));
        assertFalse(shows(recovery, "李家明"));

        // a rotation keeps the recovery tabs
        ActivityController<SeekMedicalActivity> turned = Robolectric.buildActivity(SeekMedicalActivity.class, recovery.getIntent()).setup().recreate();
        // recreate() replaces the activity with a new instance built from the same intent, so the
        // test waits on turned.get() again rather than on the old object.
        until("the organisations again", () -> shows(turned.get(), "康寧診所"));
    }

    @Test
    public void myDoctorsListsTheFollowedOnesAndOpensTheProfile() {
        loggedIn("13800015002");
        // Following doctor 502 through the API before the page opens makes 王慧珊 the entry under
        // 我的醫生. The profile intent then carries both her id and her name, as the title extra.
        call("doctor/follow", Map.of("id", 502));
        SeekMedicalActivity seek = seek("找醫生");
        tap(seek, "我的醫生");
        until("the followed doctor", () -> shows(seek, "王慧珊"));
        assertFalse(shows(seek, "李家明"));
        tap(seek, "王慧珊");
        Intent profile = awaitStart(DoctorActivity.class);
        assertEquals(502, profile.getIntExtra("id", 0));
        assertEquals("王慧珊", profile.getStringExtra("title"));
    }

    @Test
    public void findingADoctorNarrowsByDistrictAndDepartment() {
        loggedIn("13800015003");
        SeekMedicalActivity seek = seek("找醫生");
        until("the doctors", () -> shows(seek, "張國華"));
        // Picking 中西區 drops 張國華, and adding 心內科 narrows the same list again to 李家明 alone, so the
        // two filters apply together. The filter bar then shows the picked labels where 地區 and 科室
        // stood.
        tap(seek, "地區");
        pick(seek, "中西區");
        until("the district's doctors", () -> !shows(seek, "張國華"));
        assertTrue(shows(seek, "李家明") && shows(seek, "王慧珊"));
        tap(seek, "科室");
        pick(seek, "心內科");
        until("district and department", () -> !shows(seek, "王慧珊"));
        assertTrue(shows(seek, "李家明"));
        assertTrue(shows(seek, "中西區") && shows(seek, "心內科"));
        tap(seek, "李家明");
        assertEquals(501, awaitStart(DoctorActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void filtersCombineAndAllClearsOnlyItsOwn() {
        loggedIn("13800015004");
        SeekMedicalActivity seek = seek("找醫生");
        until("the doctors", () -> shows(seek, "張國華"));
        tap(seek, "地區");
        pick(seek, "中西區");
        until("the district's doctors", () -> !shows(seek, "張國華")); // each pick reloads; answers may cross
        tap(seek, "科室");
        pick(seek, "全科");
        until("no doctor of both", () -> !shows(seek, "李家明") && !shows(seek, "張國華"));
        // The district filter is reopened by tapping its current label, 中西區. Picking 全部 clears
        // only the district, so 張國華 returns, 全科 still keeps 李家明 out, and the bar shows 地區 again
        // beside 全科.
        tap(seek, "中西區");
        pick(seek, "全部");
        until("the department alone", () -> shows(seek, "張國華"));
        assertFalse(shows(seek, "李家明"));
        assertTrue(shows(seek, "地區") && shows(seek, "全科"));
    }

    @Test
    public void anOrganisationOpensItsSiteOrOnlyTellsItIsComing() {
        loggedIn("13800015005");
        SeekMedicalActivity recovery = seek("找康復");
        until("the organisations", () -> shows(recovery, "安心康復中心"));
        tap(recovery, "地區");
        pick(recovery, "灣仔區");
        until("the district's organisations", () -> !shows(recovery, "安心康復中心"));
        assertTrue(shows(recovery, "心晴輔導中心"));
        // In 灣仔區, 康寧診所 brings up the small_hint dialog, and confirming it starts a view intent for
        // its site. Further down, 安心康復中心 shows anticipate_hint instead, and confirming that starts
        // nothing, which started() reports as null.
        tap(recovery, "康寧診所");
        assertTrue(find(dialog(), recovery.getString(R.string.small_hint)) != null);
        tap(dialog(), "確定");
        Intent site = started();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://app.example/organ/12", site.getDataString());

        tap(recovery, "灣仔區");
        pick(recovery, "全部");
        until("all organisations", () -> shows(recovery, "安心康復中心"));
        tap(recovery, "安心康復中心");
        assertTrue(find(dialog(), recovery.getString(R.string.anticipate_hint)) != null);
        tap(dialog(), "確定");
        assertNull(started());
    }

    @Test
    public void consultantsListTheirOwnKindMineAndFound() {
        loggedIn("13800015006");
        // Two doctors are followed first. The beauty page's own list still leaves out 李家明 although
        // he is followed, and its second tab leaves out the counsellor 何淑儀, who only appears on
        // the psychology page.
        call("doctor/follow", Map.of("id", 506));
        call("doctor/follow", Map.of("id", 501));
        HealthActivity consult = fromHome("健康諮詢", HealthActivity.class);
        tap(consult, "美容諮詢");
        PsychiatristActivity beauty = open(PsychiatristActivity.class);
        until("my beautician", () -> shows(beauty, "周美玉"));
        assertFalse(shows(beauty, "李家明"));
        tabOf(beauty, 1);
        until("the beauticians found", () -> shows(beauty, "機構") && shows(beauty, "周美玉"));
        assertFalse(shows(beauty, "何淑儀"));

        tap(consult, "心理諮詢");
        PsychiatristActivity psy = open(PsychiatristActivity.class);
        tabOf(psy, 1);
        until("the counsellors found", () -> shows(psy, "何淑儀"));
    }

    @Test
    public void searchFindsDoctorsByNameFromTheMessagesTab() {
        loggedIn("13800015007");
        MainActivity main = openMain();
        tab(main, 1);
        // The messages tab's page holds the title bar whose right icon opens SearchActivity.
        View news = shownPage(main.findViewById(R.id.view_pager));
        ((TitleBar) news.findViewById(R.id.titleBar)).getRightIcon().performClick();
        SearchActivity search = open(SearchActivity.class);
        type(search, R.id.query, "王");
        until("the doctor found", () -> shows(search, "王慧珊"));
        assertFalse(shows(search, "李家明"));
        tap(search, "王慧珊");
        assertEquals(502, awaitStart(DoctorActivity.class).getIntExtra("id", 0));
        // The delete button clears the query, and with it the shown results.
        click(search, R.id.delete);
        assertFalse(shows(search, "王慧珊"));
        // the reply for text cleared before it came shows nothing
        type(search, R.id.query, "李");
        click(search, R.id.delete);
        // settle() gives the pending reply for 李 time to arrive. The assertion after it holds only
        // if that reply is dropped because its text was cleared.
        settle();
        assertFalse(shows(search, "李家明"));
    }

    @Test
    public void theProfileFollowsAndOpensPhoneAndChatOnceServed() {
        loggedIn("13800015008");
        DoctorActivity profile = doctor("李家明");
        // The follower count is read before the click so that following can be checked as a rise
        // of exactly one.
        int followers = Integer.parseInt(text(profile, R.id.follow));
        assertEquals("98%", text(profile, R.id.rating));
        click(profile, R.id.concerned);
        assertEquals("已關注", text(profile, R.id.concerned));
        assertEquals(String.valueOf(followers + 1), text(profile, R.id.follow));
        until("the follow stored", () -> list("doctor/index", Map.of("follow", true)).toString().contains("李家明"));

        // A service order with doctor 501 is what lets the reopened profile dial tel:23000501 and
        // open the chat with id "501" and his name. The earlier follow still shows as 已關注.
        call("order/createService", Map.of("did", 501, "sid", 2, "remarks", "想問血壓藥"));
        DoctorActivity served = doctor("李家明");
        assertEquals("已關注", text(served, R.id.concerned));
        click(served, R.id.phone_contact);
        tap(dialog(), "確定");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:23000501", dial.getDataString());
        click(served, R.id.chat_exchange);
        Intent chat = awaitStart(TUIC2CChatActivity.class);
        assertEquals("501", chat.getStringExtra("chatId"));
        assertEquals("李家明", chat.getStringExtra("chatName"));
    }

    @Test
    public void phoneAndChatNeedASignedOrConsultedDoctor() {
        loggedIn("13800015009");
        DoctorActivity profile = doctor("王慧珊");
        click(profile, R.id.phone_contact);
        // Without a signed contract or a consultation, phone and chat only toast
        // no_contract_signing_or_consultation. ShadowToast.reset() between the two clicks makes
        // the second assertion see the chat's own toast, not the phone's. The 在線諮詢 row's button
        // still opens the chat with 502.
        assertEquals(profile.getString(R.string.no_contract_signing_or_consultation), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(profile, R.id.chat_exchange);
        assertEquals(profile.getString(R.string.no_contract_signing_or_consultation), ShadowToast.getTextOfLatestToast());
        tapOnRow(profile, "在線諮詢", R.id.button);
        assertEquals("502", awaitStart(TUIC2CChatActivity.class).getStringExtra("chatId"));
    }
}

/*
 * Covers the medical and nursing services screens. These are browsing the catalogue's levels down
 * to a service page, applying for a service with a person picked from ContactActivity and times
 * set in the time picker, and opening a stored work order from the records. A tapped activity is
 * either taken with open, or built with Robolectric from the intent that awaitStart returns. The
 * picked contact is handed back to the form by hand with receiveResult. Stored work orders are
 * read back from work/index to check what submit sent.
 */
package com.alrora.rhpopular.care;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.care.CareSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.ContactActivity;
import com.alrora.rhpopular.activity.MedicalNursingServiceActivity;
import com.alrora.rhpopular.activity.ServiceDetailsActivity;
import com.alrora.rhpopular.activity.WorkActivity;
import com.alrora.rhpopular.activity.WorkAddActivity;
import com.alrora.rhpopular.activity.WorkDetailsActivity;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

/** The medical and nursing services catalogue, applying for a service, the work-order records. */
@RunWith(RobolectricTestRunner.class)
public class NursingTest {

    @Before
    public void setUp() {
        server();
    }

    /** The catalogue as the home menu opens it, showing its top entries. */
    private static MedicalNursingServiceActivity catalogue() {
        MedicalNursingServiceActivity services = fromHome("醫療護理", MedicalNursingServiceActivity.class);
        // Waiting for 護理服務 lets callers tap the top level right away.
        until("the catalogue", () -> shows(services, "護理服務"));
        return services;
    }

    /** Sets the wheel (hour or minute) of the open time picker and confirms it. */
    private static void pickTime(int hour, int minute) {
        // The wheels are found by the tags hour and minute. The test calls this twice in a row,
        // first for the start and then for the end time, which is how 09:00 and 10:30 end up
        // stored.
        View picker = dialog();
        ((NumberPicker) picker.findViewWithTag("hour")).setValue(hour);
        ((NumberPicker) picker.findViewWithTag("minute")).setValue(minute);
        tap(picker, "確定");
    }

    @Test
    public void theCatalogueOpensItsLevelsAndAServicesPage() {
        loggedIn("13800015040");
        MedicalNursingServiceActivity services = catalogue();
        assertTrue(shows(services, "康復服務") && shows(services, "生活照顧"));
        tap(services, "護理服務");
        until("its services", () -> shows(services, "上門打針") && shows(services, "導尿管護理"));
        tap(services, "導尿管護理");
        // 導尿管護理 only brings up the anticipate_hint dialog, while 上門打針 starts
        // ServiceDetailsActivity with id 101.
        assertNotNull(find(dialog(), services.getString(R.string.anticipate_hint)));
        tap(dialog(), "確定");
        tap(services, "上門打針");
        Intent page = awaitStart(ServiceDetailsActivity.class);
        assertEquals(101, page.getIntExtra("id", 0));
        ServiceDetailsActivity details = Robolectric.buildActivity(ServiceDetailsActivity.class, page).setup().get();
        assertEquals("上門打針", text(details, R.id.title));
        assertTrue(((RichEditor) details.findViewById(R.id.editor)).getHtml().contains("需提供醫生處方"));
        // Going back from the second level brings the catalogue back to its top entries.
        services.onBackPressed();
        assertTrue(shows(services, "康復服務"));
    }

    @Test
    public void applyingForAServiceCreatesAWorkOrderWithThePersonPicked() {
        loggedIn("13800015041");
        MedicalNursingServiceActivity services = catalogue();
        tap(services, "護理服務");
        until("its services", () -> shows(services, "上門打針"));
        tap(services, "上門打針");
        ServiceDetailsActivity details = open(ServiceDetailsActivity.class);
        tap(details, "申請服務");
        WorkAddActivity apply = open(WorkAddActivity.class);
        assertTrue(shows(apply, "上門打針"));
        tap(apply, "提交");
        // Submit checks for a service person first and only then for the time rows, so the row
        // message only appears after a contact is set.
        assertEquals("請選擇服務人員", ShadowToast.getTextOfLatestToast());

        click(apply, R.id.friendAdd);
        Intent pick = awaitStart(ContactActivity.class);
        assertTrue(pick.getBooleanExtra("measure", false));
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, pick).setup().get();
        until("the nurses", () -> shows(contacts, "梁詠琪"));
        tap(contacts, "梁詠琪");
        assertTrue(contacts.isFinishing());
        // The picked contact's result intent is passed to the form by hand. The form then shows
        // 梁詠琪, who is stored as did 508.
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        assertEquals("梁詠琪", text(apply, R.id.doctorname));
        tap(apply, "提交");
        assertEquals("請任填一項啟止時間和內容", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = apply.findViewById(R.id.recyclerView);
        // One click on the first row's time field is followed by the two pickTime calls below.
        rows.getChildAt(0).findViewById(R.id.time).performClick();
        pickTime(9, 0);
        pickTime(10, 30);
        tap(apply, "提交");
        until("the work order", () -> "申請已提交".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject work = list("work/index", Map.of()).get(0).getAsJsonObject();
        assertEquals(508, work.get("did").getAsInt());
        // No date was chosen on the form, and the work order is stored with today's date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), work.get("date").getAsString());
        assertEquals("上門打針", work.get("work_name").getAsString());
        JsonObject row = work.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("09:00", row.get("start_time").getAsString());
        assertEquals("10:30", row.get("end_time").getAsString());
    }

    @Test
    public void theWorkOrderRecordsOpenOneAndChatWithItsServicePerson() {
        loggedIn("13800015042");
        // The seeded order's data field is a JSON array, written as a string, with one time row
        // for 509.
        call("work/create", Map.of("did", 509, "date", "2030-03-04",
                "data", "[{\"start_time\": \"14:00\", \"end_time\": \"15:00\", \"serve_id\": 102, \"content\": \"傷口護理\"}]"));
        MedicalNursingServiceActivity services = catalogue();
        tap(services, "工單記錄");
        WorkActivity records = open(WorkActivity.class);
        // The record is found by the name 陳大文, while its details name 黃少芬 as the service person.
        until("the record", () -> shows(records, "陳大文"));
        tap(records, "陳大文");
        WorkDetailsActivity work = open(WorkDetailsActivity.class);
        until("the work order", () -> "黃少芬".equals(text(work, R.id.doctorname)));
        assertEquals("2030-03-04", text(work, R.id.date));
        assertEquals("待處理", text(work, R.id.status));
        // A time row shows start and end on two lines.
        assertTrue(shows(work, "14:00\n15:00") && shows(work, "傷口護理"));
        click(work, R.id.news);
        assertEquals("509", awaitStart(TUIC2CChatActivity.class).getStringExtra("chatId"));
    }
}

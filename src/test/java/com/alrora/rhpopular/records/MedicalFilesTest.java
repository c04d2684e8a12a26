/*
 * Drives the medical-file screens under Robolectric against the backend that RecordsSupport
 * reaches over HTTP. Records are seeded through the logged-in member's own routes, and screens are
 * built from the intents a hub, menu or row tap starts. Results are checked both on screen and by
 * reading the routes back. Each test calls loggedIn with its own number before any seeding,
 * because call sends the stored token. When a child screen finishes, its result is handed to the
 * list with receiveResult, which is what makes the list reload.
 */
package com.alrora.rhpopular.records;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.records.RecordsSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.AdviceActivity;
import com.alrora.rhpopular.activity.AdviceDetailsActivity;
import com.alrora.rhpopular.activity.ArrangeActivity;
import com.alrora.rhpopular.activity.MedicalFileActivity;
import com.alrora.rhpopular.activity.MedicalFileAddActivity;
import com.alrora.rhpopular.activity.MedicalFileDetailsActivity;
import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import backend.Accounts;
import backend.RecordRoutes;

/** The medical and conditioning files (list, view, delete, add) and the doctor's advice calendar. */
@RunWith(RobolectricTestRunner.class)
public class MedicalFilesTest {

    /**
     * Posts one file of the given type for the member to medical_file/save. It fails with the
     * whole answer as the message unless the answer's code is 20000.
     */
    private static void seedFile(int type, String symptom, String time) {
        JsonObject answer = call("medical_file/save", Map.of("type", type, "symptom", symptom, "time", time), true);
        assertEquals(answer.toString(), 20000, answer.get("code").getAsInt());
    }

    @Test
    public void conditioningFilesListViewAndDelete() {
        loggedIn("13914000094");
        // Two type-2 files on different days, so the list's order and each deletion can be told
        // apart by time.
        seedFile(2, "肩頸痠痛", "2024-04-01 09:00");
        seedFile(2, "失眠", "2024-04-02 09:00");
        // The hub tile opens ArrangeActivity first, and row 0 of that menu then starts the file
        // list.
        Intent arrange = fromHub(6, "健康管理", R.id.recordsRecycler, 4, ArrangeActivity.class);
        ArrangeActivity menu = Robolectric.buildActivity(ArrangeActivity.class, arrange).setup().get();
        MedicalFileActivity list = Robolectric.buildActivity(MedicalFileActivity.class, tap(menu, R.id.recycler, 0, MedicalFileActivity.class)).setup().get();
        // Waiting for the earlier file's time is enough, since row 0 opened next turns out to be
        // the later 04-02 file.
        until("both files", () -> shown(list, R.id.recyclerView).contains("2024-04-01 09:00"));

        Intent open = tap(list, R.id.recyclerView, 0, MedicalFileDetailsActivity.class);
        MedicalFileDetailsActivity details = Robolectric.buildActivity(MedicalFileDetailsActivity.class, open).setup().get();
        assertEquals("失眠", text(details, R.id.symptom));
        // The label above the symptom comes from the conditioning string for this type.
        assertEquals(details.getString(R.string.conditioning_symptom), text(details, R.id.symptomText));
        assertEquals("刪除", text(details, R.id.button));
        click(details, R.id.button);
        // Deleting goes through a confirmation dialog, and only the OK action sends the delete.
        clickInDialog(details.getString(R.string.ok));
        // The screen finishes only after the delete is done, so the backend can be checked
        // straight after.
        until("the file to be deleted", details::isFinishing);
        assertEquals(1, list("medical_file/index", Map.of("type", 2)).size());
        // Robolectric does not route the finished screen's result by itself, so it is delivered to
        // the list by hand; that triggers the reload that drops the 04-02 row.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        until("the list to reload", () -> !shown(list, R.id.recyclerView).contains("2024-04-02 09:00"));

        // The row's own delete button
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Row 0 is now the remaining 04-01 file, and its own button deletes it from the list
        // behind the same confirmation.
        rows.getChildAt(0).findViewById(R.id.button).performClick();
        clickInDialog(list.getString(R.string.ok));
        // The empty view becomes visible once no rows are left, which is the sign the second
        // delete went through.
        until("the list to empty", () -> list.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(0, list("medical_file/index", Map.of("type", 2)).size());
    }

    @Test
    public void healthInterventionFileAddWithPhotos() {
        loggedIn("13914000095");
        // This tile skips the menu and starts the list directly, carrying type 6 as an extra.
        Intent open = fromHub(6, "健康管理", R.id.recordsRecycler, 6, MedicalFileActivity.class);
        assertEquals(6, open.getIntExtra("type", 0));
        MedicalFileActivity list = Robolectric.buildActivity(MedicalFileActivity.class, open).setup().get();
        list.findViewById(R.id.right_icon).performClick();
        Intent addIntent = awaitStart(MedicalFileAddActivity.class);
        MedicalFileAddActivity form = Robolectric.buildActivity(MedicalFileAddActivity.class, addIntent).setup().get();
        // Saving with no symptom text is refused by a toast before anything is sent.
        click(form, R.id.save);
        assertEquals("請輸入症狀說明", ShadowToast.getTextOfLatestToast());

        type(form, R.id.profile, "頭暈兩天");
        pickPhotos(form, R.id.multiplySymptom, images(2));
        click(form, R.id.save);
        until("the file to be saved", form::isFinishing);
        JsonObject saved = list("medical_file/index", Map.of("type", 6)).get(0).getAsJsonObject();
        assertEquals("頭暈兩天", saved.get("symptom").getAsString());
        // The saved record keeps its picture URLs as one comma-joined string, so two photos split
        // into two parts.
        assertEquals(2, saved.get("symptom_img_url").getAsString().split(",").length);
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // The row's time is set by the server, so it is read from the saved record rather than
        // known in advance.
        until("the list to show it", () -> shown(list, R.id.recyclerView).contains(saved.get("time").getAsString()));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp") // a phone tall enough for the month view and the list under it
    public void adviceCalendarMarksTheDaysAndShowsTheDetails() {
        Accounts.Account me = loggedIn("13914000096");
        LocalDate today = LocalDate.now();
        // Picks a second day in the same month: day 1, or day 2 when today is the 1st. With today
        // on the 15th, other is the 1st of the month; with today on the 1st, it is the 2nd.
        LocalDate other = today.getDayOfMonth() == 1 ? today.plusDays(1) : today.withDayOfMonth(1);
        // Advice is seeded straight for the member's mainUid. The second entry has an empty
        // remark.
        RecordRoutes.advise(me.mainUid, "李醫生", "每日量血壓", today + " 09:00", "早晚各一次");
        RecordRoutes.advise(me.mainUid, "李醫生", "少吃鹽", other + " 10:00", "");

        // The home screen's advice entry
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class, new Intent(app(), AdviceActivity.class).putExtra("calendar", true)).setup().get();
        // The list starts on today's advice, and each row prefixes the content with "內容：".
        until("today's advice", () -> shown(advice, R.id.recyclerView).contains("內容：每日量血壓"));
        assertFalse(shown(advice, R.id.recyclerView).contains("少吃鹽"));
        assertFalse(shown(advice, R.id.recyclerView).contains("刪除")); // a row offers no delete
        CalendarView calendar = advice.findViewById(R.id.calendarView);
        // Day cells carry their date as a tag in yyyyMMdd form, so yyyy-MM-dd loses its dashes.
        String key = other.toString().replace("-", "");
        // A day holding advice shows the mark text in its cell.
        until("the marks", () -> shown(calendar.findViewWithTag(key)).contains("醫"));

        // Tapping the marked day switches the list from today's advice to that day's.
        calendar.findViewWithTag(key).performClick();
        until("that day's advice", () -> shown(advice, R.id.recyclerView).contains("內容：少吃鹽"));
        Intent open = tap(advice, R.id.recyclerView, 0, AdviceDetailsActivity.class);
        AdviceDetailsActivity details = Robolectric.buildActivity(AdviceDetailsActivity.class, open).setup().get();
        assertEquals("少吃鹽", text(details, R.id.content));
        assertEquals(other + " 10:00", text(details, R.id.date));
        // The content view cannot take focus, so the details screen is for reading only.
        assertFalse(details.findViewById(R.id.content).isFocusable());
    }
}

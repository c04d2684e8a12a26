/*
 * Tests the blood-fat screens, each test using a distinct mobile number so its stored readings are
 * its own. form goes from the health hub to BloodFatActivity and opens the hand-entry page. enter
 * drags the four rulers, saves, and returns to the same blood-fat screen, where the history,
 * report and trend tests carry on. Assertions read back what the backend stored.
 */
package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.activity.VitalSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.fragment.BloodFatEntryFragment;
import com.alrora.rhpopular.fragment.BloodFatFragment;
import com.alrora.rhpopular.fragment.BloodFatHistoryFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Blood fat typed by hand, its history, monthly report and trend. */
@RunWith(RobolectricTestRunner.class)
public class BloodFatTest {

    /**
     * Set by form and used by enter's back and by later page lookups, so form must run before any
     * of them.
     */
    private ActivityController<BloodFatActivity> fat;

    /** The hub's 血脂 tile, then the screen's "錄數據" menu: the hand-entry form on its blood-fat page. */
    private View form(String mobile) {
        fat = open(root(hub(mobile)), "血脂", BloodFatActivity.class);
        tap(page(fat.get(), BloodFatFragment.class), "錄數據");
        // follow picks up the entry screen the menu tap started, and page finds its blood-fat
        // form.
        return page(follow(ManualEntryActivity.class).get(), BloodFatEntryFragment.class);
    }

    /** Drags the four rulers (from 0.0, 0.1 a tick) and saves. */
    private void enter(View f, int chol, int hdl, int trig, int ldl) {
        // Ticks count from 0.0 at 0.1 each: 52 ticks give 5.2.
        drag(f.findViewById(R.id.chol), chol);
        drag(f.findViewById(R.id.hdl), hdl);
        drag(f.findViewById(R.id.trig), trig);
        drag(f.findViewById(R.id.ldl), ldl);
        f.findViewById(R.id.save).performClick();
        // Saving is answered asynchronously, so the test waits for the entry screen to finish
        // before going back.
        until("the entry screen to close", () -> ((Activity) f.getContext()).isFinishing());
        back(fat);
    }

    @Test
    public void bloodFatTypedByHandIsStoredAsManual() {
        enter(form("13910000045"), 52, 13, 16, 31);
        JsonObject r = only("blood_fat/index");
        assertEquals("5.2", r.get("chol").getAsString());
        assertEquals("1.3", r.get("hdl").getAsString());
        assertEquals("1.6", r.get("trig").getAsString());
        assertEquals("3.1", r.get("ldl").getAsString());
        // Type 2 is the value a hand-typed reading is stored with, as the test name says.
        assertEquals(2, r.get("type").getAsInt());
    }

    @Test
    public void historyShowsTheEntryAndDeletesIt() {
        enter(form("13910000046"), 61, 9, 25, 40);
        View history = page(fat.get(), BloodFatHistoryFragment.class);
        until("the reading in the history", () -> shows(history, "6.1"));
        assertTrue(shows(history, "0.9") && shows(history, "2.5") && shows(history, "4.0"));
        // Deleting takes the row's button and then a confirmation. The row must leave the screen
        // and the backend must hold none.
        row(history, "6.1").findViewById(R.id.button).performClick();
        confirm();
        until("the row to go", () -> !shows(history, "6.1"));
        assertEquals(0, stored("blood_fat/index").size());
    }

    @Test
    public void reportListsTheChosenDatesAndDeletes() {
        enter(form("13910000047"), 48, 12, 14, 27);
        tap(page(fat.get(), BloodFatFragment.class), "監測報告");
        Activity report = follow(BloodFatReportActivity.class).get();
        // The report opens on last month, which holds nothing because the only reading is today's.
        // Moving the end date to today brings the 4.8 reading in.
        until("last month's (empty) report", () -> rows(root(report)) == 0);
        pickDay(report.findViewById(R.id.end_date), Calendar.getInstance());
        until("today's reading", () -> shows(root(report), "4.8"));
        row(root(report), "4.8").findViewById(R.id.button).performClick();
        confirm();
        until("the row to go", () -> !shows(root(report), "4.8"));
        assertEquals(0, stored("blood_fat/index").size());
    }

    @Test
    public void trendChartsTheFourFigures() {
        enter(form("13910000048"), 55, 11, 18, 33);
        page(fat.get(), BloodFatFragment.class).findViewById(R.id.trend).performClick();
        BloodFatTrendActivity trend = follow(BloodFatTrendActivity.class).get();
        LineChart chart = trend.findViewById(R.id.lineChart);
        until("the chart", () -> chart.getData() != null && chart.getData().getEntryCount() > 0);
        LineData data = chart.getData();
        // The data sets are chol, hdl, trig and ldl in that order, so 55, 11, 18 and 33 ticks read
        // 5.5, 1.1, 1.8 and 3.3. The 1e-5 tolerance absorbs float rounding.
        assertEquals(5.5f, data.getDataSetByIndex(0).getEntryForIndex(0).getY(), 1e-5);
        assertEquals(1.1f, data.getDataSetByIndex(1).getEntryForIndex(0).getY(), 1e-5);
        assertEquals(1.8f, data.getDataSetByIndex(2).getEntryForIndex(0).getY(), 1e-5);
        assertEquals(3.3f, data.getDataSetByIndex(3).getEntryForIndex(0).getY(), 1e-5);
    }

    @Test
    public void untouchedRulersAreRefusedAndEachStopsAtItsEnds() {
        View f = form("13910000049");
        drag(f.findViewById(R.id.hdl), 15);
        f.findViewById(R.id.save).performClick();
        // With chol untouched, the save is refused with a toast naming chol and the form stays
        // open.
        until("the refusal", () -> "缺少參數：chol".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((Activity) f.getContext()).isFinishing());
        // Reuses the same form, whose hdl was already dragged. Pushed past the top, chol and trig
        // stop at 20.0, hdl ends at 1.0, and ldl at 0 is stored with no value.
        enter(f, 500, -5, 300, 0);
        JsonObject r = only("blood_fat/index");
        assertEquals("20.0", r.get("chol").getAsString());
        assertEquals("1.0", r.get("hdl").getAsString());
        assertEquals("20.0", r.get("trig").getAsString());
        assertFalse(r.has("ldl") && !r.get("ldl").getAsString().isEmpty());
    }

    @Test
    public void aRefusedTrendAsksAgainAfterAPauseAndStopsWhenClosed() {
        loggedIn("13915000001");
        // Needs only a session, not the hub, because the trend screen is built directly.
        refusedTrendWaitsAndStopsWhenClosed(BloodFatTrendActivity.class, null, "blood_fat/index");
    }
}

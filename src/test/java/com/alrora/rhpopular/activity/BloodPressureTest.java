/*
 * Tests the blood-pressure screens. openBp reaches BloodPressureActivity from the health hub and
 * keeps it in bp. form opens its hand-entry page, and enter fills and saves a reading, then
 * returns to that same screen. The history, report and trend tests continue on that screen and
 * check what the backend stored. The ambulatory test instead seeds readings through backend calls
 * and opens the recorder's screen.
 */
package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.activity.VitalSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.fragment.BloodPressureEntryFragment;
import com.alrora.rhpopular.fragment.BloodPressureFragment;
import com.alrora.rhpopular.fragment.BloodPressureHistoryFragment;
import com.alrora.rhpopular.fragment.DbpHistoryFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Blood pressure typed by hand, its history, monthly report, trend, and the recorder's history. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureTest {

    /**
     * Set by openBp, so openBp must run before form, enter or any page lookup.
     */
    private ActivityController<BloodPressureActivity> bp;

    private void openBp(String mobile) {
        bp = open(root(hub(mobile)), "血壓", BloodPressureActivity.class);
    }

    /** The screen's "錄數據" menu: the hand-entry form on its blood-pressure page. */
    private View form() {
        tap(page(bp.get(), BloodPressureFragment.class), "錄數據");
        return page(follow(ManualEntryActivity.class).get(), BloodPressureEntryFragment.class);
    }

    /** Types a reading (rulers start at 30) and saves it; when is null for now. */
    private void enter(int systolic, int diastolic, String pulse, int side, Calendar when) {
        View f = form();
        if (when != null) {
            // With a time given, the date row is opened and that moment is picked before the
            // figures are set.
            f.findViewById(R.id.date_group).performClick();
            pickTime(when);
        }
        drag(f.findViewById(R.id.systolic_pressure), systolic - 30);
        drag(f.findViewById(R.id.diastolic_pressure), diastolic - 30);
        ((TextView) f.findViewById(R.id.pulse)).setText(pulse);
        f.findViewById(side).performClick();
        f.findViewById(R.id.save).performClick();
        until("the entry screen to close", () -> ((android.app.Activity) f.getContext()).isFinishing());
        back(bp);
    }

    @Test
    public void readingTypedByHandIsStoredAsManual() {
        openBp("13910000032");
        // lastMonth(7, 5) sets last month's 15th at 07:05, so only the stored time's tail is
        // checked. rightSide is stored as tag "right", and type 2 marks the reading as hand-typed.
        enter(128, 84, "66", R.id.rightSide, lastMonth(7, 5));
        JsonObject r = only("blood_pressure/index");
        assertEquals(128, r.get("systolic_pressure").getAsInt());
        assertEquals(84, r.get("diastolic_pressure").getAsInt());
        assertEquals(66, r.get("pulse").getAsInt());
        assertEquals("right", r.get("tag").getAsString());
        assertEquals(2, r.get("type").getAsInt());
        assertTrue(r.get("time").getAsString().endsWith("-15 07:05:00"));
    }

    @Test
    public void historyListsReadingsTypedByHand() {
        openBp("13910000033");
        enter(118, 76, "71", R.id.leftSide, null);
        View history = page(bp.get(), BloodPressureHistoryFragment.class);
        until("the reading in the history", () -> shows(history, "118"));
        assertTrue(shows(history, "76") && shows(history, "71") && shows(history, "左手"));
        // The manual_entry mark is shown for a hand-typed row.
        assertEquals(View.VISIBLE, history.findViewById(R.id.manual_entry).getVisibility());
    }

    @Test
    public void monthlyReportCoversLastMonthAndDeletes() {
        openBp("13910000034");
        // One reading falls last month and one today, so the report must show only the first.
        enter(135, 88, "80", R.id.leftSide, lastMonth(9, 30));
        enter(120, 80, "70", R.id.leftSide, null);
        tap(page(bp.get(), BloodPressureFragment.class), "監測報告");
        BloodPressureReportActivity report = follow(BloodPressureReportActivity.class).get();
        // The report's default range runs from the 1st to the last day of last month.
        // getActualMaximum gives that month's own length (28 to 31), and %tF formats it as
        // yyyy-MM-dd.
        Calendar first = lastMonth(0, 0);
        first.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(String.format("%tF", first), text(report, R.id.start_date));
        first.set(Calendar.DAY_OF_MONTH, first.getActualMaximum(Calendar.DAY_OF_MONTH));
        assertEquals(String.format("%tF", first), text(report, R.id.end_date));
        until("last month's reading", () -> shows(root(report), "135"));
        assertEquals(1, rows(root(report)));

        row(root(report), "135").findViewById(R.id.button).performClick();
        confirm();
        until("the row to go", () -> rows(root(report)) == 0);
        // Deleting from the report removes just last month's reading, leaving today's 120 as the
        // only stored one.
        assertEquals(120, only("blood_pressure/index").get("systolic_pressure").getAsInt());
    }

    @Test
    public void trendChartsTodaysReadingsOfTheChosenArm() {
        openBp("13910000035");
        enter(122, 82, "75", R.id.leftSide, null);
        enter(140, 90, "88", R.id.leftSide, lastMonth(8, 0));
        page(bp.get(), BloodPressureFragment.class).findViewById(R.id.trend).performClick();
        BloodPressureTrendActivity trend = follow(BloodPressureTrendActivity.class).get();
        LineChart chart = trend.findViewById(R.id.lineChart);
        LineChart pulse = trend.findViewById(R.id.lineChartTwo);
        until("the chart", () -> chart.getData() != null);
        LineData data = chart.getData();
        // The first entries are today's left-arm figures: systolic in set 0, diastolic in set 1
        // and pulse on the second chart.
        assertEquals(122f, data.getDataSetByIndex(0).getEntryForIndex(0).getY(), 0);
        assertEquals(82f, data.getDataSetByIndex(1).getEntryForIndex(0).getY(), 0);
        assertEquals(75f, pulse.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0);
        // The systolic set holds 2 entries for the left arm.
        assertEquals(2, data.getDataSetByIndex(0).getEntryCount());

        trend.findViewById(R.id.rightSide).performClick();
        // Compares by identity with the old data, so the wait ends once a fresh LineData is set.
        // Both readings were left-arm, so the right arm's chart is empty.
        until("the right arm's (empty) chart", () -> chart.getData() != data);
        assertEquals(0, chart.getData().getEntryCount());
    }

    @Test
    public void ambulatoryHistoryListsTheRecordersReadingsOnly() {
        HealthActivity hub = hub("13910000037");
        // The recorder's reading is type 3 and the other is hand-typed type 2. Only the type 3
        // reading may appear in the ambulatory history.
        call("blood_pressure/createAll", "{\"data\":[{\"systolic_pressure\":131,\"diastolic_pressure\":85,\"pulse\":77,"
                + "\"type\":3,\"tag\":\"left\",\"time\":\"2024-05-01 10:00\"}]}");
        call("blood_pressure/create", "{\"systolic_pressure\":119,\"diastolic_pressure\":79,\"pulse\":70,\"type\":2,\"tag\":\"left\"}");
        DbpActivity dbp = open(root(hub), "動態血壓", DbpActivity.class).get();
        View history = page(dbp, DbpHistoryFragment.class);
        until("the recorder's reading", () -> shows(history, "131"));
        assertEquals(1, rows(history));
    }

    @Test
    public void entryFormWantsPulseAndArmAndKeepsTheRulersInRange() {
        openBp("13910000036");
        View f = form();
        // Dragging 500 ticks from 30 would pass the ends. The stored values below show systolic
        // stops at 250 and diastolic at 150.
        drag(f.findViewById(R.id.systolic_pressure), 500);
        drag(f.findViewById(R.id.diastolic_pressure), 500);
        f.findViewById(R.id.save).performClick();
        // The pulse is checked before the arm, so its toast comes first.
        assertEquals("請輸入脈搏", ShadowToast.getTextOfLatestToast());
        ((TextView) f.findViewById(R.id.pulse)).setText("90");
        f.findViewById(R.id.save).performClick();
        assertEquals("請選擇左手或右手", ShadowToast.getTextOfLatestToast());
        // Neither refusal sends anything, so nothing is stored until the arm is chosen.
        assertEquals(0, stored("blood_pressure/index").size());

        f.findViewById(R.id.leftSide).performClick();
        f.findViewById(R.id.save).performClick();
        until("the reading to be stored", () -> stored("blood_pressure/index").size() == 1);
        JsonObject r = only("blood_pressure/index");
        assertEquals(250, r.get("systolic_pressure").getAsInt());
        assertEquals(150, r.get("diastolic_pressure").getAsInt());
    }

    @Test
    public void aRefusedTrendAsksAgainAfterAPauseAndStopsWhenClosed() {
        loggedIn("13915000002");
        // Needs only a session, with no intent, because the trend screen is built directly.
        refusedTrendWaitsAndStopsWhenClosed(BloodPressureTrendActivity.class, null, "blood_pressure/index");
    }
}

/*
 * Robolectric tests that drive the blood sugar screen for its three kinds and check what the
 * backend stores. openKind opens a hub tile into the `screen` controller, and enter must come
 * after it. enter goes from that screen's entry menu to the matching hand-entry page, sets the
 * time, ruler and meal, saves, and comes back. Tests then read the stored records, or the history,
 * report and trend screens, polling with until because the answers arrive asynchronously. The
 * ruler expectations imply a scale per kind: sugar 0.1 per tick from 2.0, uric acid 1 per tick
 * from 100, cholesterol 0.01 per tick from 1.0.
 */
package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.activity.VitalSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.fragment.BloodSugarEntryFragment;
import com.alrora.rhpopular.fragment.BloodSugarFragment;
import com.alrora.rhpopular.fragment.BloodSugarHistoryFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Blood sugar, uric acid and cholesterol typed by hand, their histories, monthly reports and trends. */
@RunWith(RobolectricTestRunner.class)
public class BloodSugarTest {

    /**
     * Set by openKind and read by enter and the tests; it stays null until openKind has run, so
     * every test that calls enter opens a kind first.
     */
    private ActivityController<BloodSugarActivity> screen;

    /** The hub's tile (血糖, 尿酸 or 膽固醇) opens the screen of that kind. */
    private void openKind(String mobile, String tile) {
        // Follows the tile from the hub's root view and keeps the controller of the
        // BloodSugarActivity it starts.
        screen = open(root(hub(mobile)), tile, BloodSugarActivity.class);
    }

    /** The hand-entry page of this kind (1 sugar, 2 uric acid, 3 cholesterol). */
    static View entryPage(Activity manualEntry, int kind) {
        // Every kind has its own fragment inside one ManualEntryActivity, so the page is chosen by
        // its "type" argument rather than by class alone.
        for (Fragment f : ((ManualEntryActivity) manualEntry).getSupportFragmentManager().getFragments()) {
            if (f instanceof BloodSugarEntryFragment && f.getArguments().getInt("type") == kind) {
                return f.getView();
            }
        }
        // Failing here stops the test at the lookup, instead of failing later on a null view.
        throw new AssertionError("no entry page " + kind);
    }

    /** The screen's "錄數據" menu; drags the ruler, picks the meal time (sugar) and the time, and saves. */
    private void enter(int kind, int ticks, String meal, Calendar when) {
        tap(page(screen.get(), BloodSugarFragment.class), "錄數據");
        View f = entryPage(follow(ManualEntryActivity.class).get(), kind);
        // Passing null keeps the page's own default time, which is today for every reading the
        // tests add this way.
        if (when != null) {
            f.findViewById(R.id.date_group).performClick();
            pickTime(when);
        }
        // For example, 52 ticks on the sugar ruler give 2.0 + 5.2 = 7.2, the value the first test
        // expects.
        drag(f.findViewById(R.id.systolic_pressure), ticks);
        // Only sugar has meal times, so uric acid and cholesterol pass null.
        if (meal != null) {
            tap(f, meal);
        }
        f.findViewById(R.id.save).performClick();
        // Saving closes the entry screen, and waiting for it to finish keeps the next step from
        // running ahead of the save.
        until("the entry screen to close", () -> ((Activity) f.getContext()).isFinishing());
        // Returns to the kind's screen so the next enter or page lookup acts on it again.
        back(screen);
    }

    @Test
    public void sugarTypedByHandIsStoredWithItsMealTime() {
        openKind("13910000039", "血糖");
        // The test expects this choice of meal time to be stored with category 2 and type 2.
        enter(1, 52, "早餐後", null);
        JsonObject r = only("blood_sugar/index");
        assertEquals(7.2, r.get("value").getAsDouble(), 1e-9);
        assertEquals(2, r.get("category").getAsInt());
        assertEquals(2, r.get("type").getAsInt());
    }

    @Test
    public void uricAcidHistoryShowsTheEntryAndDeletesIt() {
        openKind("13910000040", "尿酸");
        // 260 ticks from 100 give the 360 the history shows.
        enter(2, 260, null, null);
        View history = page(screen.get(), BloodSugarHistoryFragment.class);
        until("the reading in the history", () -> shows(history, "360"));
        row(history, "360").findViewById(R.id.button).performClick();
        confirm();
        until("the row to go", () -> !shows(history, "360"));
        assertEquals(0, stored("blood_ua/index").size());
    }

    @Test
    public void cholesterolReportListsLastMonthAndDeletes() {
        openKind("13910000041", "膽固醇");
        // The older reading, dated last month, gets 420 ticks (5.20); today's gets 400 ticks
        // (5.00).
        enter(3, 420, null, lastMonth(10, 0));
        enter(3, 400, null, null);
        tap(page(screen.get(), BloodSugarFragment.class), "監測報告");
        Activity report = follow(BloodSugarReportActivity.class).get();
        until("last month's reading", () -> shows(root(report), "5.20"));
        // The report covers last month only, so today's 5.00 must be absent.
        assertFalse(shows(root(report), "5.00"));
        row(root(report), "5.20").findViewById(R.id.button).performClick();
        confirm();
        until("the row to go", () -> !shows(root(report), "5.20"));
        // Once last month's reading is deleted, only today's 5.0 is left in the store.
        assertEquals(5.0, only("chol/index").get("value").getAsDouble(), 1e-9);
    }

    @Test
    public void sugarTrendChartsTodaysReadings() {
        openKind("13910000042", "血糖");
        // 45 ticks give 6.5 today, and 70 ticks give 9.0 dated last month.
        enter(1, 45, "空腹", null);
        enter(1, 70, "隨機", lastMonth(12, 0));
        page(screen.get(), BloodSugarFragment.class).findViewById(R.id.trend).performClick();
        BloodSugarTrendActivity trend = follow(BloodSugarTrendActivity.class).get();
        LineChart chart = trend.findViewById(R.id.lineChart);
        until("the chart", () -> chart.getData() != null);
        // The first set must begin with today's fasting 6.5; the count is taken over every set in
        // the chart.
        assertEquals(6.5f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 1e-5);
        assertEquals(2, chart.getData().getEntryCount());
    }

    @Test
    public void sugarNeedsAMealTimeAndEachRulerKeepsToItsRange() {
        HealthActivity hub = hub("13910000043");
        tap(root(hub), "手動錄入");
        Activity entry = follow(ManualEntryActivity.class).get();
        View sugar = entryPage(entry, 1);
        // 1000 ticks run past each ruler's top, so the values clamp to 28.0, 700 and 10.0, as
        // asserted at the end.
        drag(sugar.findViewById(R.id.systolic_pressure), 1000);
        sugar.findViewById(R.id.save).performClick();
        // Without a meal time, save only shows this toast and nothing is stored.
        assertEquals("請選擇測量時段", ShadowToast.getTextOfLatestToast());
        tap(sugar, "睡前");
        sugar.findViewById(R.id.save).performClick();
        // Uric acid (2) and cholesterol (3) are saved from the same entry screen, each at its own
        // top value.
        for (int kind = 2; kind <= 3; kind++) {
            View f = entryPage(entry, kind);
            drag(f.findViewById(R.id.systolic_pressure), 1000);
            f.findViewById(R.id.save).performClick();
        }
        until("three readings", () -> stored("chol/index").size() == 1 && stored("blood_ua/index").size() == 1);
        // Sugar is waited for separately from the other two, after they are stored.
        until("the sugar", () -> stored("blood_sugar/index").size() == 1);
        assertEquals(28.0, only("blood_sugar/index").get("value").getAsDouble(), 1e-9);
        assertEquals(700.0, only("blood_ua/index").get("value").getAsDouble(), 1e-9);
        assertEquals(10.0, only("chol/index").get("value").getAsDouble(), 1e-9);
    }

    @Test
    public void aRefusedTrendAsksAgainAfterAPauseAndStopsWhenClosed() {
        loggedIn("13915000003");
        // The trend screen is started directly, with type 1 as entryPage numbers sugar; the shared
        // helper handles the refusal and pause, keyed on the sugar route.
        refusedTrendWaitsAndStopsWhenClosed(BloodSugarTrendActivity.class, new Intent(app(), BloodSugarTrendActivity.class).putExtra("type", 1).putExtra("title", "血糖趨勢"), "blood_sugar/index");
    }
}

/*
 * Drives the temperature screen reached from tile 8 of hub 10: manual entry through a
 * touch-dragged ruler, the history list, the monthly report and the trend chart, each checked
 * against what the backend stores under tem/index. openTem keeps the ActivityController in a field
 * so the helpers can read its pages. It also lets enterByHand pause and resume the screen after
 * the entry screen finishes, as returning to it would. enterByHand and menu need openTem to have
 * run first, since both use that field.
 */
package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.activity.ReadingSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.fragment.TemEntryFragment;
import com.alrora.rhpopular.fragment.TemFragment;
import com.alrora.rhpopular.fragment.TemHistoryFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** A temperature typed by hand, and its history, monthly report and trend. */
@RunWith(RobolectricTestRunner.class)
public class TemTest {

    private ActivityController<TemActivity> screen;

    /** The health-monitoring hub's temperature tile (8). */
    private TemActivity openTem(String mobile) {
        ready(mobile);
        Intent intent = hubTile(10, 8);
        screen = Robolectric.buildActivity(TemActivity.class, intent).setup();
        return screen.get();
    }

    /** Item of the measuring page's menu: 1 report, 2 my devices, 3 enter by hand. */
    private void menu(int item) {
        tap(page(screen.get(), TemFragment.class).findViewById(R.id.recycler), item);
    }

    /** Drags the ruler by whole steps (positive: higher values). */
    private static void drag(View bar, int steps) {
        // One ruler step is taken as 10 dp; the move goes left from x 5000 by steps plus half a
        // tick, so 15 steps at density 1 is a 155 px move and turns 35.0 into 36.5.
        float tick = 10 * bar.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5000, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5000 - (steps + 0.5f) * tick, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5000 - (steps + 0.5f) * tick, 10, 0));
    }

    /** The menu's "enter by hand": the site, the ruler from 35.0 up by tenths, save; back on the screen. */
    private void enterByHand(String site, int tenths) {
        menu(3);
        Intent intent = awaitStart(ManualEntryActivity.class);
        assertEquals(5, intent.getIntExtra("current", 0));
        ManualEntryActivity entry = open(intent);
        View form = page(entry, TemEntryFragment.class);
        // The site is picked by finding the view whose text equals it, such as 耳溫.
        find(form, site).performClick();
        drag(form.findViewById(R.id.scale_bar), tenths);
        form.findViewById(R.id.save).performClick();
        // The entry screen finishing is the sign that the save went through.
        until("the entry to be saved", entry::isFinishing);
        screen.pause().resume();
    }

    private View history() {
        return page(screen.get(), TemHistoryFragment.class).findViewById(R.id.recycler);
    }

    @Test
    public void aTemperatureTypedByHandIsSavedAndShowsInTheHistory() {
        openTem("13812000001");
        enterByHand("耳溫", 15);
        // 15 tenths above 35.0 is 36.5; for an ear reading entered by hand, com and type must both
        // be 2.
        JsonObject saved = stored("tem/index").get(0).getAsJsonObject();
        assertEquals(36.5, saved.get("value").getAsDouble(), 0.001);
        assertEquals(2, saved.get("com").getAsInt());
        assertEquals(2, saved.get("type").getAsInt());
        until("the history to list it", () -> shown(history()).contains("36.5°C"));
    }

    @Test
    public void theEntryFormNeedsASiteAndKeepsTheRulerBetween35And46() {
        openTem("13812000002");
        menu(3);
        ManualEntryActivity entry = open(awaitStart(ManualEntryActivity.class));
        View form = page(entry, TemEntryFragment.class);
        form.findViewById(R.id.save).performClick();
        assertEquals(entry.getString(R.string.please_select_type), ShadowToast.getTextOfLatestToast());
        assertFalse(entry.isFinishing());

        // 500 steps either way runs past both ends of the ruler, so the value must stop at 46.0
        // and at 35.0.
        drag(form.findViewById(R.id.scale_bar), 500);
        assertEquals("46.0", ((TextView) form.findViewById(R.id.currentValue)).getText().toString());
        drag(form.findViewById(R.id.scale_bar), -500);
        assertEquals("35.0", ((TextView) form.findViewById(R.id.currentValue)).getText().toString());
        // Idling the looper first lets any queued work run before the server is read, so a save
        // caused by the drags would show; none may.
        ShadowLooper.idleMainLooper();
        assertEquals(0, stored("tem/index").size());
    }

    @Test
    public void aReadingIsDeletedFromTheHistory() {
        openTem("13812000003");
        // 20 tenths above 35.0 is 37.0.
        enterByHand("額溫", 20);
        until("the history to list it", () -> shown(history()).contains("37.0°C"));
        // row 0 is the day's heading
        tap(history(), 1, R.id.button);
        // Deleting asks first on a dialog; its ok button sends the delete.
        confirm(screen.get().getString(R.string.ok));
        until("the reading to be deleted", () -> stored("tem/index").size() == 0);
        until("the history to drop it", () -> rows(history()) == 0);
    }

    @Test
    public void theReportCoversLastMonthUntilTheRangeIsWidenedAndDeletes() {
        openTem("13812000004");
        // 30 tenths gives 38.0, dated today, so it lies outside the report's default range of last
        // month.
        enterByHand("其他", 30);
        menu(1);
        TemReportActivity report = next(TemReportActivity.class);
        // The expected range is built as the report builds it: one month back, day 1, then that
        // month's actual last day.
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, -1);
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = (Calendar) first.clone();
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(day.format(first.getTime()), text(report, R.id.start_date));
        assertEquals(day.format(last.getTime()), text(report, R.id.end_date));
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows(report.findViewById(R.id.recycler)));

        Calendar today = Calendar.getInstance();
        // Calendar months are 0-based, as pickDate expects, so today's month passes straight
        // through.
        pickDate(report.findViewById(R.id.end_date), today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        assertEquals(day.format(today.getTime()), text(report, R.id.end_date));
        until("the report to list it", () -> shown(report.findViewById(R.id.recycler)).contains("38.0°C"));
        // Row 0 is the day's heading, so the reading is row 1.
        tap(report.findViewById(R.id.recycler), 1, R.id.button);
        confirm(report.getString(R.string.ok));
        until("the reading to be deleted", () -> stored("tem/index").size() == 0);
    }

    @Test
    public void theTrendChartsTheReadingsOfYesterdayAndToday() {
        openTem("13812000005");
        // 12 tenths gives 36.2, the first point the chart must plot.
        enterByHand("額溫", 12);
        page(screen.get(), TemFragment.class).findViewById(R.id.trend).performClick();
        Intent intent = awaitStart(TemTrendActivity.class);
        assertEquals("體溫趨勢", intent.getStringExtra("title"));
        TemTrendActivity trend = open(intent);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // The trend starts one day (86,400,000 ms) before now.
        assertEquals(day.format(new Date(System.currentTimeMillis() - 86400000L)), text(trend, R.id.start_date));
        LineChart chart = trend.findViewById(R.id.lineChart);
        until("the chart to be drawn", () -> chart.getData() != null);
        assertEquals(36.2f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);
    }

    @Test
    public void aRefusedTrendAsksAgainAfterAPauseAndStopsWhenClosed() {
        loggedIn("13915000005");
        // The shared helper checks the retry and the stop; it needs only a logged-in user, the
        // trend screen's intent with its title and the list route it reads.
        refusedTrendWaitsAndStopsWhenClosed(TemTrendActivity.class, new Intent(app(), TemTrendActivity.class).putExtra("title", "體溫趨勢"), "tem/index");
    }
}

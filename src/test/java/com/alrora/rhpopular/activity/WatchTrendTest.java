/*
 * Each test logs in a fresh number with ready, uploads watch records through the watch/save route,
 * then reaches a trend screen the way a user does: hub tile 7 opens the watch screen, a tile there
 * starts the trend activity, and that intent is opened. The trend screen's period pages are
 * fragments told apart only by their "type" argument, so period finds them by that string. The
 * assertions read the page's text labels and its bar chart's first data set. Waits go through
 * until, since the pages fill in after the backend answers.
 */
package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.activity.ReadingSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.watch.BpTrendActivity;
import com.alrora.rhpopular.activity.watch.SleepTrendActivity;
import com.alrora.rhpopular.activity.watch.StepsTrendActivity;
import com.alrora.rhpopular.activity.watch.WatchActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.valrevia.smable3.entity.BleSleep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

/** The smartwatch's trends (sleep, steps, blood pressure, heart rate and temperature) from its tiles. */
@RunWith(RobolectricTestRunner.class)
public class WatchTrendTest {

    /**
     * Fixed once, when the class loads, in the default time zone; tests use it both in "yyyy-MM-dd
     * HH:mm:ss" times and, with the dashes stripped, as the steps record's yyyyMMdd day.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());

    /** An upload as the watch screen makes it (watch/save with its data_type). */
    private static void uploaded(String type, String fields) {
        // The fields string must be bare JSON members with no braces: type "HEART_RATE" with
        // "\"value\":72" gives {"data_type":"HEART_RATE","value":72}.
        create("watch/save", "{\"data_type\":\"" + type + "\"," + fields + "}");
    }

    /** Taps a tile of the watch screen (hub tile 7): 0 steps, 1 sleep, 2 HR, 3 temperature, 4 SpO2, 5 BP. */
    private static Intent tile(int tile) {
        WatchActivity watch = open(hubTile(10, 7));
        tap(watch.findViewById(R.id.recycler), tile);
        Intent next = started();
        // The watch screen is closed before the intent is returned, so the caller opens the trend
        // screen on its own.
        watch.finish();
        return next;
    }

    /** The page of a trend screen for a period (DAY, WEEK, MONTH). */
    private static View period(Activity a, String type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped, and the first whose "type" matches wins.
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type + " page");
    }

    private static BarEntry bar(View page, float x) {
        BarChart chart = page.findViewById(R.id.chart);
        // MPAndroidChart's getEntryForXValue returns the entry nearest to x by default, not only
        // an exact match.
        return chart.getData().getDataSetByIndex(0).getEntryForXValue(x);
    }

    @Test
    public void theSleepTrendShowsLastNightByStage() {
        ready("13812000401");
        Calendar night = Calendar.getInstance();
        night.set(Calendar.HOUR_OF_DAY, 0);
        night.set(Calendar.MINUTE, 0);
        night.set(Calendar.SECOND, 0);
        // Today's midnight in epoch seconds, the unit the sleep records' time field uses.
        long midnight = night.getTimeInMillis() / 1000;
        // the watch's records (its modes): 23:00 light, 01:00 deep, 03:00 light, 06:30 awake, 07:00 the last
        long[] at = {midnight - 3600, midnight + 3600, midnight + 3 * 3600, midnight + 6 * 3600 + 1800, midnight + 7 * 3600};
        int[] mode = {BleSleep.LIGHT, BleSleep.DEEP, BleSleep.LIGHT, BleSleep.AWAKE, BleSleep.AWAKE};
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < at.length; i++) {
            // Records are joined with commas into one JSON array, with soft and strong always 0.
            data.append(i == 0 ? "" : ",").append("{\"mode\":").append(mode[i]).append(",\"soft\":0,\"strong\":0,\"time\":").append(at[i]).append("}");
        }
        uploaded("SLEEP", "\"data\":[" + data + "]");
        Intent intent = tile(1);
        assertEquals("SLEEP", intent.getStringExtra("type"));
        SleepTrendActivity trend = open(intent);
        View day = period(trend, "DAY");
        // 23:00 to 07:00 totals 8 h. Deep is 01:00–03:00, 2 h. Light is 23:00–01:00 plus
        // 03:00–06:30, 5 h 30. Awake is 06:30–07:00, 30 min. 480 bars equal the minutes in those 8
        // hours.
        until("last night to show", () -> ((android.widget.TextView) day.findViewById(R.id.value)).getText().toString().equals("8 H 0 Min"));
        assertEquals("2 H 0 Min", ((android.widget.TextView) day.findViewById(R.id.deep)).getText().toString());
        assertEquals("5 H 30 Min", ((android.widget.TextView) day.findViewById(R.id.light)).getText().toString());
        assertEquals("0 H 30 Min", ((android.widget.TextView) day.findViewById(R.id.awake)).getText().toString());
        assertEquals(480, ((BarChart) day.findViewById(R.id.chart)).getData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void theStepsTrendChartsTheDaysTotalsByWeekAndMonth() {
        ready("13812000402");
        // The day field is TODAY without dashes, so today's bar should carry 8000.
        uploaded("ACTIVITY", "\"step\":8000,\"calorie\":320,\"distance\":5600,\"day\":\"" + TODAY.replace("-", "") + "\"");
        StepsTrendActivity trend = open(tile(0));
        Calendar today = Calendar.getInstance();
        View week = period(trend, "WEEK");
        // day bars sit on x = 2, 4, ... 14 from Sunday
        float x = 2 * today.get(Calendar.DAY_OF_WEEK);
        until("the week to be charted", () -> bar(week, x).getY() == 8000f);
        View month = period(trend, "MONTH");
        // On the month page each day's bar sits at x equal to its day of the month.
        until("the month to be charted", () -> bar(month, today.get(Calendar.DAY_OF_MONTH)).getY() == 8000f);
    }

    @Test
    public void theBloodPressureTrendShowsTheHoursHighAndLow() {
        ready("13812000403");
        uploaded("BLOOD_PRESSURE", "\"systolic\":118,\"diastolic\":76,\"time\":\"" + TODAY + " 12:20:00\"");
        Intent intent = tile(5);
        BpTrendActivity trend = open(intent);
        View day = period(trend, "DAY");
        // the day page selects hour 12 as it opens
        until("noon to show", () -> "118 / 76".equals(((android.widget.TextView) day.findViewById(R.id.value)).getText().toString()));
        assertEquals("12 H", ((android.widget.TextView) day.findViewById(R.id.name)).getText().toString());
        // The stack's base is the diastolic 76, and its second part is 118 − 76 = 42 up to the
        // systolic.
        assertTrue(Arrays.equals(new float[]{76f, 42f}, bar(day, 12).getYVals()));
    }

    @Test
    public void theHeartRateAndTemperatureTrendsShowTheHoursRange() {
        ready("13812000404");
        uploaded("HEART_RATE", "\"value\":72,\"time\":\"" + TODAY + " 12:10:00\"");
        uploaded("HEART_RATE", "\"value\":95,\"time\":\"" + TODAY + " 12:40:00\"");
        uploaded("TEMPERATURE", "\"value\":36.6,\"time\":\"" + TODAY + " 12:05:00\"");
        Intent intent = tile(2);
        assertEquals("HEART_RATE", intent.getStringExtra("type"));
        View hr = period(open(intent), "DAY");
        // Two readings in hour 12 give the range from the lowest to the highest, 72 to 95.
        until("noon to show", () -> "72 - 95".equals(((android.widget.TextView) hr.findViewById(R.id.value)).getText().toString()));
        assertEquals("BPM", ((android.widget.TextView) hr.findViewById(R.id.unit)).getText().toString());

        View tem = period(open(tile(3)), "DAY");
        until("noon to show", () -> "36.6 - 36.6".equals(((android.widget.TextView) tem.findViewById(R.id.value)).getText().toString()));
        assertEquals("℃", ((android.widget.TextView) tem.findViewById(R.id.unit)).getText().toString());
        // A single reading makes both ends 36.6, and the bar's second stacked value is compared
        // with a 0.001 tolerance for float rounding.
        assertEquals(36.6f, bar(tem, 12).getYVals()[1], 0.001f);
    }
}

/*
 * Tests the networked CGM screen against readings pushed through the backend. A device of type 20
 * is bound under a mac, then readings are fed for three hours of today and one hour of another day
 * in the same month. The screen is opened from the hub's tile and the test checks today's curve,
 * the figures list and the calendar mark on the other day. It then highlights a point, saves a
 * note through the edit button, and switches the curve to the other day.
 */
package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.activity.VitalSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.alrora.rhpopular.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import backend.VitalRoutes;

/** The networked CGM's day curve, its figures and a note on one reading. */
@RunWith(RobolectricTestRunner.class)
public class CgmTest {

    /**
     * Copies the day so the caller's calendar stays as it is, sets the hour with minute 0, and
     * returns epoch seconds; seconds and milliseconds are kept from the day, and the division
     * drops the milliseconds.
     */
    private static long at(Calendar day, int hour) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTimeInMillis() / 1000;
    }

    @Test
    public void dayCurveShowsTheReadingsAndKeepsANote() {
        HealthActivity hub = hub("13910000044");
        call("user/deviceSave", "{\"type\":20,\"bind\":true,\"mac\":\"CGM-44\"}");
        Calendar today = Calendar.getInstance();
        Calendar other = (Calendar) today.clone();
        // The other day is the 1st, or the 2nd when today is the 1st, so it always differs from
        // today and stays in the same month.
        other.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        // Only the first push is checked for success; the later pushes are taken to succeed the
        // same way.
        assertTrue(VitalRoutes.cgmReading("CGM-44", at(today, 8), 5.6));
        VitalRoutes.cgmReading("CGM-44", at(today, 9), 7.8);
        VitalRoutes.cgmReading("CGM-44", at(today, 10), 6.1);
        VitalRoutes.cgmReading("CGM-44", at(other, 8), 9.9);

        CgmTrendActivity cgm = open(root(hub), "動態血糖", CgmTrendActivity.class).get();
        LineChart chart = cgm.findViewById(R.id.lineChart);
        // Only today's three readings should be plotted; the 9.9 from the other day is left out.
        until("the day curve", () -> chart.getData() != null && chart.getData().getEntryCount() == 3);
        LineData curve = chart.getData();
        assertEquals(7.8f, curve.getDataSetByIndex(0).getEntryForIndex(1).getY(), 1e-5);
        View stats = cgm.findViewById(R.id.statsRecycler);
        // The figures expected for today are a maximum of 7.8, a minimum of 5.6, a mean of (5.6 +
        // 7.8 + 6.1) / 3 = 6.5 and a spread of 7.8 − 5.6 = 2.2.
        assertTrue(shows(stats, "7.8") && shows(stats, "5.6") && shows(stats, "6.5") && shows(stats, "2.2"));
        String otherDay = new SimpleDateFormat("yyyyMMdd").format(other.getTime());
        // Calendar cells are tagged by their yyyyMMdd date, and a day with readings is expected to
        // end its text with 糖.
        until("the other day's mark", () -> ((TextView) cgm.findViewById(R.id.calendarView).findViewWithTag(otherDay)).getText().toString().endsWith("糖"));

        // Highlights x 1 in set 0, the second reading at 09:00.
        chart.highlightValue(1, 0);
        assertEquals("09:00", text(cgm, R.id.time));
        assertEquals("7.8", text(cgm, R.id.value));
        // The edit button opens the note field, and the second click saves what was typed.
        click(cgm, R.id.edit);
        type(cgm, R.id.ps, "早餐後散步");
        click(cgm, R.id.edit);
        // Polls the CGM route for today's date until the saved note comes back in the answer.
        until("the note to be kept", () -> call("blood_sugar/cgm", "{\"date\":\"" + new SimpleDateFormat("yyyyMMdd").format(today.getTime()) + "\"}").contains("早餐後散步"));

        cgm.findViewById(R.id.calendarView).findViewWithTag(otherDay).performClick();
        // Compares by reference against the earlier data, so any newly loaded curve counts as a
        // change.
        until("the other day's curve", () -> chart.getData() != curve);
        assertEquals(9.9f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 1e-5);
    }
}

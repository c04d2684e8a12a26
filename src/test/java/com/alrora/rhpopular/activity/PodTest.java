/*
 * Robolectric tests of the oximeter screens opened from the monitoring hub's SpO2 tile. Readings
 * are created on the server in the shape the oximeter screen saves. The history list, the report's
 * date range and the trend charts are then checked against them. The last test passes a shared
 * helper the trend screen class and the pod/index endpoint.
 */
package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.activity.ReadingSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.fragment.PodFragment;
import com.alrora.rhpopular.fragment.PodHistoryFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** The oximeter's history, monthly report and trend, reached from the hub's SpO2 tile (9). */
@RunWith(RobolectricTestRunner.class)
public class PodTest {

    /** A reading as the oximeter screen saves it: SpO2, PI, pulse rate, result code, type 1. */
    private static void measured(int spo, double pi, int pr, int result) {
        // Builds the JSON by concatenation, with pi printed by Java's double formatting, so 2.0
        // goes out as 2.0.
        create("pod/create", "{\"spo\":" + spo + ",\"pi\":" + pi + ",\"pr\":" + pr + ",\"result\":" + result + ",\"type\":1}");
    }

    @Test
    public void theHistoryListsTheReadings() {
        ready("13812000201");
        measured(98, 2.5, 72, 0);
        measured(91, 1.8, 88, 1);
        PodActivity pod = open(hubTile(10, 9));
        View list = page(pod, PodHistoryFragment.class).findViewById(R.id.recycler);
        // The later reading comes first: row 0 holds 91 with result 1, shown as low SpO2. Row 1,
        // with result 0, shows as normal.
        until("the history to list both", () -> rows(list) == 2);
        String time = stored("pod/index").get(0).getAsJsonObject().get("time").getAsString();
        // The row shows the first 16 characters of the stored time.
        assertEquals(time.substring(0, 16), cell(list, 0, R.id.time));
        assertEquals("91", cell(list, 0, R.id.spo));
        assertEquals("1.8", cell(list, 0, R.id.pi));
        assertEquals("88", cell(list, 0, R.id.pr));
        assertEquals("血氧偏低", cell(list, 0, R.id.result));
        assertEquals("血氧、脈率正常", cell(list, 1, R.id.result));
    }

    @Test
    public void theReportOpensOnLastMonthAndListsWhatTheChosenRangeHolds() {
        ready("13812000202");
        measured(96, 3.1, 65, 0);
        PodActivity pod = open(hubTile(10, 9));
        tap(page(pod, PodFragment.class).findViewById(R.id.recycler), 1);
        PodReportActivity report = next(PodReportActivity.class);
        View list = report.findViewById(R.id.recycler);
        // Idling lets the default range load. It opens on last month, so today's reading is not
        // listed.
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows(list));
        Calendar today = Calendar.getInstance();
        // Moving the end date to today brings today's reading into the range. Calendar months are
        // 0-based, matching the picker's month argument.
        pickDate(report.findViewById(R.id.end_date), today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        until("the report to list today's", () -> rows(list) == 1);
        assertEquals("96", cell(list, 0, R.id.spo));
    }

    @Test
    public void theTrendChartsSpo2PiAndPulse() {
        ready("13812000203");
        measured(97, 2.0, 70, 0);
        measured(93, 1.5, 110, 3);
        PodActivity pod = open(hubTile(10, 9));
        page(pod, PodFragment.class).findViewById(R.id.trend).performClick();
        PodTrendActivity trend = next(PodTrendActivity.class);
        LineChart chart = trend.findViewById(R.id.lineChart);
        LineChart pulse = trend.findViewById(R.id.lineChartTwo);
        until("the charts to be drawn", () -> pulse.getData() != null);
        // Entries follow the server's order, putting the later reading (93) at index 0. Dataset 1
        // of the first chart holds PI, and the second chart holds pulse.
        ILineDataSet spo = chart.getData().getDataSetByIndex(0);
        assertEquals(93f, spo.getEntryForIndex(0).getY(), 0f);
        assertEquals(97f, spo.getEntryForIndex(1).getY(), 0f);
        assertEquals(1.5f, chart.getData().getDataSetByIndex(1).getEntryForIndex(0).getY(), 0.001f);
        assertEquals(110f, pulse.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        assertEquals(View.VISIBLE, pulse.getVisibility());
    }

    @Test
    public void aRefusedTrendAsksAgainAfterAPauseAndStopsWhenClosed() {
        loggedIn("13915000004");
        // The shared helper gets the trend screen class, null and the endpoint the trend reads.
        refusedTrendWaitsAndStopsWhenClosed(PodTrendActivity.class, null, "pod/index");
    }
}

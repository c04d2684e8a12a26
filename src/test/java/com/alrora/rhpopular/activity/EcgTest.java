/*
 * Tests the ECG screens reached from the hub's tile 4. Each test stores one recording through the
 * backend with recorded, then opens the screen. The tests check the history row and the id it
 * passes on, the monthly report's default start date and what a chosen range lists, and the
 * details screen's member fields, result text and wave samples. The result codes used are expected
 * to show as text: 1 with a rate of 105 as 疑似心跳稍快, 4 with 55 as 疑似心跳稍緩, and 0 as 未見異常.
 */
package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.activity.ReadingSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.ecg.draw.DrawPC80B;
import com.alrora.rhpopular.fragment.EcgFragment;
import com.alrora.rhpopular.fragment.EcgHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

/** The ECG history, the monthly report and one recording, reached from the hub's ECG tile (4). */
@RunWith(RobolectricTestRunner.class)
public class EcgTest {

    /** A recording as the ECG screen saves it: samples, result code, heart rate, type 1. */
    private static void recorded(String samples, int result, int hr) {
        // Samples travel as one comma-separated string in "value".
        create("ecg/create", "{\"value\":\"" + samples + "\",\"result\":" + result + ",\"hr\":" + hr + ",\"type\":1}");
    }

    private static int storedId(int index) {
        // The id of the record at this index in the stored list, for comparison with the id extra
        // a screen is started with.
        return stored("ecg/index").get(index).getAsJsonObject().get("id").getAsInt();
    }

    @Test
    public void theHistoryListsTheRecordingsAndOpensOne() {
        ready("13812000101");
        recorded("10,20,30", 1, 105);
        EcgActivity ecg = open(hubTile(10, 4));
        View list = page(ecg, EcgHistoryFragment.class).findViewById(R.id.recycler);
        until("the history to list it", () -> shown(list).contains("疑似心跳稍快"));
        // row 0 is the day's heading
        tap(list, 1);
        assertEquals(storedId(0), awaitStart(EcgDetailsActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void theReportOpensOnLastMonthAndListsWhatTheChosenRangeHolds() {
        ready("13812000102");
        recorded("1,2", 4, 55);
        EcgActivity ecg = open(hubTile(10, 4));
        // Row 1 of the ECG page's list opens the monthly report.
        tap(page(ecg, EcgFragment.class).findViewById(R.id.recycler), 1);
        EcgReportActivity report = next(EcgReportActivity.class);
        View list = report.findViewById(R.id.recycler);
        Calendar start = Calendar.getInstance();
        // On 15 March, for example, this yields 1 February; in January, Calendar.add moves back to
        // December of the previous year.
        start.add(Calendar.MONTH, -1);
        start.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(start.getTime()), text(report, R.id.start_date));
        // Lets the report's first load finish; with the default range today's recording is not
        // listed, so there are 0 rows.
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows(list));

        Calendar today = Calendar.getInstance();
        // Calendar months are zero-based, and the value is passed on unchanged to the date picker
        // helper.
        pickDate(report.findViewById(R.id.end_date), today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // Moving the end date to today brings the recording into range.
        until("the report to list today's", () -> shown(list).contains("疑似心跳稍緩"));
        tap(list, 1);
        assertEquals(storedId(0), awaitStart(EcgDetailsActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void oneRecordingShowsTheMemberTheResultAndTheWave() {
        ready("13812000103");
        recorded("512,530,498,2048", 0, 72);
        EcgActivity ecg = open(hubTile(10, 4));
        View list = page(ecg, EcgHistoryFragment.class).findViewById(R.id.recycler);
        until("the history to list it", () -> rows(list) == 2);
        tap(list, 1);
        EcgDetailsActivity details = next(EcgDetailsActivity.class);
        until("the recording to show", () -> text(details, R.id.hr).equals("72"));
        // The name, sex, height and weight come from the member set up by ready, not from the
        // recording.
        assertEquals("陳大文", text(details, R.id.fullname));
        assertEquals("男", text(details, R.id.sex));
        assertEquals("172", text(details, R.id.stature));
        assertEquals("68.5", text(details, R.id.weight));
        assertEquals("未見異常", text(details, R.id.result));
        // The wave view holds the parsed samples in their stored order.
        assertEquals(Arrays.asList(512, 530, 498, 2048), ((DrawPC80B) details.findViewById(R.id.drawRunable)).datas);
    }
}

/*
 * Feeds byte frames from simulated cuffs to the blood-pressure screens and checks what the live
 * page shows and what a save stores. It also checks which preferences the ambulatory recorder
 * keeps. The cuff tests bind a device id to a MAC with bound before launching, so the screen
 * reaches the simulated device registered under that MAC. Frames given at registration arrive once
 * it connects, and send pushes more afterwards. The ChenHao and JK parts share one test, so the
 * first binding is cleared before the second is made.
 */
package com.alrora.rhpopular.device;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.device.DeviceSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.Spinner;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.BloodPressureActivity;
import com.alrora.rhpopular.activity.DbpActivity;
import com.alrora.rhpopular.fragment.BloodPressureFragment;
import com.alrora.rhpopular.fragment.DbpFragment;
import com.google.gson.JsonObject;
import com.inuker.bluetooth.library.Simulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Cuffs of each protocol the code parses, and the 24-hour recorder as far as its code goes. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureDeviceTest {

    @Test
    public void measureWithABoundCuffPickTheArmAndSave() {
        ready("13900000031");
        bound(1, "AA:BB:CC:00:31:01");
        // Bioland: live cuff pressure 0x0114 = 276 (little-endian), then the result 2024-05-01 08:30 128/84, pulse 72
        Simulator.register("Bioland-BPM", "AA:BB:CC:00:31:01", bytes(0x55, 0x08, 0x02, 0, 0, 0x14, 0x01, 0));
        BloodPressureActivity bp = open(BloodPressureActivity.class, fromHub(0));
        View live = page(bp, BloodPressureFragment.class);
        // dial reads the gauge's value as a float, so the comparison is exact against the parsed
        // pressure.
        until("the cuff pressure", () -> dial(live, R.id.gauge) == 276f);
        assertTrue(text(live, R.id.deviceStatus).contains("已連接"));
        Simulator.send("AA:BB:CC:00:31:01", bytes(0x55, 0x0E, 0x03, 24, 5, 1, 8, 30, 0, 128, 0, 84, 72, 0));
        until("the reading", () -> "128".equals(text(live, R.id.systolicPressure)));
        assertEquals("84", text(live, R.id.diastolicPressure));
        assertEquals("72", text(live, R.id.heartRate));

        // A save before an arm is picked is refused with a toast; the one after picking the left
        // arm goes through.
        live.findViewById(R.id.save).performClick();
        assertEquals(bp.getString(R.string.side_hint), ShadowToast.getTextOfLatestToast());
        live.findViewById(R.id.leftSide).performClick();
        live.findViewById(R.id.save).performClick();
        // stored reads back what the backend holds for the member; exactly one row shows the
        // refused save posted nothing.
        until("the save", () -> stored("blood_pressure/index").size() == 1);
        JsonObject saved = stored("blood_pressure/index").get(0).getAsJsonObject();
        assertEquals(128, saved.get("systolic_pressure").getAsInt());
        assertEquals(84, saved.get("diastolic_pressure").getAsInt());
        assertEquals(72, saved.get("pulse").getAsInt());
        assertEquals("left", saved.get("tag").getAsString());
        assertEquals(1, saved.get("type").getAsInt());
        // After a successful save the page returns to its empty readout and disables save until
        // the next reading.
        until("the empty state", () -> "- -".equals(text(live, R.id.systolicPressure)));
        assertFalse(live.findViewById(R.id.save).isEnabled());
    }

    @Test
    public void chenHaoAndJkCuffFrames() {
        ready("13900000131");
        // ChenHao (id 13): frames start D0 C2; 8 bytes = live pressure (big-endian), 16 = the result
        bound(13, "AA:BB:CC:01:31:13");
        Simulator.register("CH-BP", "AA:BB:CC:01:31:13",
                bytes(0xD1, 0xC2, 0, 0, 0, 0x50, 0, 0), bytes(0xD0, 0xC2, 0, 0, 0, 0x96, 0, 0));
        ActivityController<BloodPressureActivity> c = launch(BloodPressureActivity.class, fromHub(0));
        View live = page(c.get(), BloodPressureFragment.class);
        until("the live pressure", () -> dial(live, R.id.gauge) == 150f);
        // a result without diastolic, pulse and status only resets the gauge
        Simulator.send("AA:BB:CC:01:31:13", bytes(0xD0, 0xC2, 0, 0, 150, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        until("the reset", () -> dial(live, R.id.gauge) == 0f);
        assertFalse(live.findViewById(R.id.save).isEnabled());
        Simulator.send("AA:BB:CC:01:31:13", bytes(0xD0, 0xC2, 0, 0, 130, 85, 70, 1, 0, 0, 0, 0, 0, 0, 0, 0));
        until("the ChenHao result", () -> "130".equals(text(live, R.id.systolicPressure)));
        assertEquals("85", text(live, R.id.diastolicPressure));
        assertEquals("70", text(live, R.id.heartRate));
        // The ChenHao screen is torn down, and its id-13 binding and the key_blood_pressure
        // preference are removed, before the JK cuff is bound, so the next launch does not find
        // the earlier binding.
        c.pause().stop().destroy();
        removeByKey("13");
        savePref(R.string.key_blood_pressure, "");

        // JK (id 22): FE 84 .. 04 = live pressure; a 24-byte record FF 01 01 .. may come in pieces
        bound(22, "AA:BB:CC:01:31:22");
        Simulator.register("JK-BP", "AA:BB:CC:01:31:22", bytes(0xFE, 0x84, 0x00, 0x8C, 0x00, 0x04));
        ActivityController<BloodPressureActivity> jk = launch(BloodPressureActivity.class, fromHub(0));
        View page = page(jk.get(), BloodPressureFragment.class);
        until("the JK live pressure", () -> dial(page, R.id.gauge) == 140f);
        byte[] record = bytes(0xFF, 0x01, 0x01, 24, 5, 1, 9, 0, 0x00, 0x7D, 0x00, 0x50, 0x00, 0x48, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The record is sent split into a 20-byte and a 4-byte piece, after a separate two-byte
        // packet. The screen must reassemble the record and still read it despite what came
        // before.
        Simulator.send("AA:BB:CC:01:31:22", bytes(0x11, 0x22), java.util.Arrays.copyOfRange(record, 0, 20),
                java.util.Arrays.copyOfRange(record, 20, 24));
        until("the JK record", () -> "125".equals(text(page, R.id.systolicPressure)));
        assertEquals("80", text(page, R.id.diastolicPressure));
        assertEquals("72", text(page, R.id.heartRate));
    }

    @Test
    public void ambulatoryRecorderScreenKeepsTheArmAndRefusesCommandsUnconnected() {
        ready("13900000036");
        bound(21, "AA:BB:CC:00:36:21");
        DbpActivity dbp = open(DbpActivity.class, fromHub(11));
        View live = page(dbp, DbpFragment.class);
        // With the recorder unconnected, the save button is present but disabled.
        assertEquals(dbp.getString(R.string.save), text(live, R.id.save));
        assertFalse(live.findViewById(R.id.save).isEnabled());
        Spinner interval = live.findViewById(R.id.spinner);
        assertEquals(6, interval.getCount());
        assertEquals("90分鐘", interval.getItemAtPosition(4));
        // Picking the right arm is written straight to the key_dbp_tag preference, which the
        // reopened screen reads back below.
        live.findViewById(R.id.rightSide).performClick();
        assertEquals("right", pref(R.string.key_dbp_tag));
        // Starting automatic measurement needs a connection; while unconnected, it only shows a
        // toast.
        live.findViewById(R.id.startAuto).performClick();
        assertEquals(dbp.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());

        // This is a second screen, not the first one resumed, so the checked arm can only come
        // from the preference.
        DbpActivity again = open(DbpActivity.class, fromHub(11));
        assertTrue(((android.widget.RadioButton) page(again, DbpFragment.class).findViewById(R.id.rightSide)).isChecked());
    }

    /**
     * Removes the stored binding for one device id from the app's preferences. commit writes
     * synchronously, so the next launch already sees the binding gone.
     */
    private static void removeByKey(String id) {
        app().getSharedPreferences(app().getString(R.string.key_sp), android.content.Context.MODE_PRIVATE).edit()
                .remove(app().getString(R.string.key_device) + id).commit();
    }
}

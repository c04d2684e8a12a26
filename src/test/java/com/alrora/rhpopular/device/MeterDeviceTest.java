/*
 * Tests five meter screens that reach their devices through library simulators rather than the
 * phone's own GATT stack. A device is registered under a name and its bound MAC, together with the
 * notifications it will send. The screen is then opened from a hub tile, and the reading is
 * checked on the page's dial or text views. Each test then taps save, reads the stored record back
 * from the backend to check the scaled value, and waits for the page to return to its empty state.
 * The handshake test also inspects the packets the app writes to the meter, including their check
 * bytes.
 */
package com.alrora.rhpopular.device;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.device.DeviceSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.RadioGroup;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.BloodFatActivity;
import com.alrora.rhpopular.activity.BloodSugarActivity;
import com.alrora.rhpopular.activity.TemActivity;
import com.alrora.rhpopular.fragment.BloodFatFragment;
import com.alrora.rhpopular.fragment.BloodSugarFragment;
import com.alrora.rhpopular.fragment.TemFragment;
import com.google.gson.JsonObject;

import cn.com.heaton.blelibrary.ble.Simulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The glucose / uric acid / cholesterol meters, the blood-fat meter and the thermometer. */
@RunWith(RobolectricTestRunner.class)
public class MeterDeviceTest {

    @Test
    public void bloodSugarFromTheIntegratedMachineNeedsAMealTimeAndSaves() {
        ready("13900000038");
        bound(2, "AA:BB:CC:00:38:02");
        // 2024-05-01 08:30, 6.50 mmol/L (hundredths, big-endian)
        Simulator.register("BeneCheck-0770", "AA:BB:CC:00:38:02", bytes(24, 5, 1, 8, 30, 0x02, 0x8A));
        BloodSugarActivity sugar = open(BloodSugarActivity.class, fromHub(1));
        View live = page(sugar, BloodSugarFragment.class);
        // 0x02 0x8A is 650 hundredths, so the dial settles at exactly 6.5.
        until("the reading", () -> dial(live, R.id.gauge) == 6.5f);
        assertTrue(live.findViewById(R.id.save).isEnabled());
        live.findViewById(R.id.save).performClick();
        // A save before any meal time is picked is refused with a toast asking for one, and
        // nothing is stored yet.
        assertEquals("請選擇測量時段", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) live.findViewById(R.id.radioGroup)).getChildAt(1).performClick(); // 早餐後
        live.findViewById(R.id.save).performClick();
        until("the save", () -> stored("blood_sugar/index").size() == 1);
        JsonObject saved = stored("blood_sugar/index").get(0).getAsJsonObject();
        assertEquals(6.5, saved.get("value").getAsDouble(), 0.001);
        // Picking the second radio button, at index 1, is stored as category 2.
        assertEquals(2, saved.get("category").getAsInt());
        assertEquals(1, saved.get("type").getAsInt());
        // After the save the dial returns to zero and save is disabled again.
        until("the empty state", () -> dial(live, R.id.gauge) == 0f && !live.findViewById(R.id.save).isEnabled());

        // uric acid from the same machine (hub tile 2): no meal time to pick
        Simulator.register("BeneCheck-0770", "AA:BB:CC:00:38:02", bytes(24, 5, 1, 8, 40, 0xA4, 0x10));
        View ua = page(open(BloodSugarActivity.class, fromHub(2)), BloodSugarFragment.class);
        // 0xA4 0x10 read big-endian is 42000 hundredths, which gives the 420 on the dial.
        until("the uric acid", () -> dial(ua, R.id.gauge) == 420f);
        // Unlike the blood-sugar save, this one goes through without a meal time being chosen.
        ua.findViewById(R.id.save).performClick();
        until("the uric-acid save", () -> stored("blood_ua/index").size() == 1);
        assertEquals(420, stored("blood_ua/index").get(0).getAsJsonObject().get("value").getAsDouble(), 0.001);
    }

    @Test
    public void glucoseMeterFramesAndTheTimeSyncHandshake() {
        ready("13900000138");
        // meter 8: 24-byte records FF 01 01 .. in pieces, mg/dL big-endian in bytes 8-9 -> mmol/L (/18, one decimal)
        bound(8, "AA:BB:CC:01:38:08");
        byte[] record = bytes(0xFF, 0x01, 0x01, 24, 5, 1, 7, 5, 0x00, 0x83, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The meter first sends two stray bytes, then the 24-byte record as a 20-byte and a 4-byte
        // notification, so the screen must skip the stray bytes and join the record.
        Simulator.register("JKBGM", "AA:BB:CC:01:38:08", bytes(0x12, 0x34), Arrays.copyOfRange(record, 0, 20),
                Arrays.copyOfRange(record, 20, 24));
        BloodSugarActivity first = open(BloodSugarActivity.class, fromHub(1));
        View page = page(first, BloodSugarFragment.class);
        until("the meter-8 record", () -> dial(page, R.id.gauge) == 7.3f); // 131 / 18 = 7.28
        // Meter 8 is cleared before meter 19 is used: the simulator is reset, the saved
        // blood-sugar reading is emptied and the meter-8 binding is removed, so the next screen
        // connects only to meter 19.
        Simulator.reset();
        savePref(R.string.key_blood_sugar, "");
        app().getSharedPreferences(app().getString(R.string.key_sp), 0).edit().remove(app().getString(R.string.key_device) + 8).commit();

        // meter 19: found by the heaton scan, then read over BluetoothKit after the phone sends the time
        bound(19, "AA:BB:CC:01:38:19");
        Simulator.register("Bioland-BGM", "AA:BB:CC:01:38:19");
        com.inuker.bluetooth.library.Simulator.register("Bioland-BGM", "AA:BB:CC:01:38:19");
        BloodSugarActivity sugar = open(BloodSugarActivity.class, fromHub(1));
        View live = page(sugar, BloodSugarFragment.class);
        // The time packet is written as soon as the link is up, while the history request waits on
        // a timer.
        until("the time packet", () -> com.inuker.bluetooth.library.Simulator.writes("AA:BB:CC:01:38:19").size() == 1);
        // Running the main looper's clock on by three seconds fires that timer.
        later(3000);
        until("the history request", () -> com.inuker.bluetooth.library.Simulator.writes("AA:BB:CC:01:38:19").size() == 2);
        List<byte[]> writes = com.inuker.bluetooth.library.Simulator.writes("AA:BB:CC:01:38:19");
        byte[] time = writes.get(0);
        Calendar now = Calendar.getInstance();
        assertEquals(10, time.length);
        // The time packet starts 5A 0A 00, followed by today's two-digit year, the month (Calendar
        // months start at zero, hence the +1) and the day.
        assertArrayEquals(bytes(0x5A, 0x0A, 0x00, now.get(Calendar.YEAR) % 100, now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH)), Arrays.copyOf(time, 6));
        // The time check byte adds 102 to bytes 3 to 8 and, when the total is above 255, takes the
        // remainder by 255; for example, a total of 300 gives 45.
        int sum = 100 + 2;
        for (int i = 3; i < 9; i++) sum += time[i];
        assertEquals((byte) (sum > 255 ? sum % 255 : sum), time[9]);
        byte[] history = writes.get(1);
        assertEquals(11, history.length);
        assertArrayEquals(bytes(0x5A, 0x0B, 0x05), Arrays.copyOf(history, 3));
        // The history check byte adds 106 to bytes 3 to 7 and is only cast to a byte, which is
        // modulo 256, unlike the time packet's remainder by 255.
        int sum2 = 100 + 5 + 1;
        for (int i = 3; i < 8; i++) sum2 += history[i];
        assertEquals((byte) sum2, history[8]);
        // a record: 55 .. 03 yy MM dd HH mm .. value (mg/dL, little-endian)
        com.inuker.bluetooth.library.Simulator.send("AA:BB:CC:01:38:19", bytes(0x54, 0, 3), bytes(0x55, 0x0B, 0x03, 24, 5, 1, 7, 30, 0, 0x7E, 0x00));
        until("the meter-19 record", () -> dial(live, R.id.gauge) == 7.0f);
    }

    @Test
    public void bloodFatFromTheIGateTextRecord() {
        ready("13900000044");
        bound(4, "AA:BB:CC:00:44:04");
        Simulator.register("iGate", "AA:BB:CC:00:44:04", iGateRecord("2024-05-01 08:30", "5.6"));
        BloodFatActivity fat = open(BloodFatActivity.class, fromHub(3));
        View live = page(fat, BloodFatFragment.class);
        // Each field shares its text view with other text, so the checks use contains rather than
        // equality.
        until("the record", () -> text(live, R.id.chol).contains("5.6"));
        assertTrue(text(live, R.id.hdl).contains("1.2"));
        assertTrue(text(live, R.id.trig).contains("1.8"));
        assertTrue(text(live, R.id.ldl).contains("3.6"));
        live.findViewById(R.id.save).performClick();
        until("the save", () -> stored("blood_fat/index").size() == 1);
        JsonObject saved = stored("blood_fat/index").get(0).getAsJsonObject();
        // These fields come back as strings and are trimmed before parsing.
        assertEquals(5.6, Double.parseDouble(saved.get("chol").getAsString().trim()), 0.001);
        assertEquals(1.2, Double.parseDouble(saved.get("hdl").getAsString().trim()), 0.001);
        // chol_hdl holds the record's CHOL/HDL line, 4.7.
        assertEquals(4.7, Double.parseDouble(saved.get("chol_hdl").getAsString().trim()), 0.001);
        assertEquals(1, saved.get("type").getAsInt());
        // Once the record is saved, the cholesterol view falls back to its placeholder.
        until("the empty state", () -> "- -".equals(text(live, R.id.chol)));
        // The next record on the same link is read on its own, not with the bytes of the first.
        Simulator.send("AA:BB:CC:00:44:04", iGateRecord("2024-05-01 09:30", "4.2"));
        until("the second record", () -> text(live, R.id.chol).contains("4.2"));
    }

    /** The iGate's text record in the 20-byte notifications it comes in. */
    private static byte[][] iGateRecord(String time, String chol) {
        // The record is CRLF-separated lines: the time, then the five values, then blank lines at
        // the end.
        byte[] text = (time + "\r\nCHOL: " + chol + "mmol/L\r\nHDL: 1.2mmol/L\r\nTRIG: 1.8mmol/L\r\n"
                + "CHOL/HDL: 4.7mmol/L\r\nLDL: 3.6mmol/L\r\n\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        // Ceiling division: a 130-byte text gives (130 + 19) / 20 = 7 chunks, and the last chunk
        // holds 10 bytes.
        byte[][] chunks = new byte[(text.length + 19) / 20][];
        for (int i = 0; i < chunks.length; i++) {
            chunks[i] = Arrays.copyOfRange(text, i * 20, Math.min(text.length, i * 20 + 20));
        }
        return chunks;
    }

    @Test
    public void temperatureFromTheThermometerFrame() {
        ready("13900000049");
        bound(15, "AA:BB:CC:00:49:15");
        // AF 6A 72 5A, then hundredths of a degree (big-endian), in two pieces after a stray byte
        Simulator.register("JKFR", "AA:BB:CC:00:49:15", bytes(0x01), bytes(0xAF, 0x6A, 0x72), bytes(0x5A, 0x0E, 0x6A, 0, 0));
        TemActivity tem = open(TemActivity.class, fromHub(8));
        View live = page(tem, TemFragment.class);
        // 0x0E6A is 3690 hundredths, so the dial shows 36.9.
        until("the reading", () -> dial(live, R.id.gauge) == 36.9f);
        live.findViewById(R.id.save).performClick();
        until("the save", () -> stored("tem/index").size() == 1);
        JsonObject saved = stored("tem/index").get(0).getAsJsonObject();
        assertEquals(36.9, saved.get("value").getAsDouble(), 0.001);
        assertEquals(1, saved.get("type").getAsInt());
        // After the save the dial drops back to zero.
        until("the empty state", () -> dial(live, R.id.gauge) == 0f);
    }
}

/*
 * Robolectric tests that drive two simulated Bluetooth devices through their screens and check
 * what reaches the test backend. The watch test registers one reading of each kind with the watch
 * simulator, opens the watch screen and waits for the connection. It then advances the clock so
 * the screen's periodic read runs, polls watch/index until all four kinds have arrived, and checks
 * the converted values and the tiles. The rope test registers one live sample, starts free mode,
 * saves, and checks the single stored skip record.
 */
package com.alrora.rhpopular.device;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.device.DeviceSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.SkipActivity;
import com.alrora.rhpopular.activity.watch.WatchActivity;
import com.alrora.rhpopular.fragment.SkipFragment;
import com.google.gson.JsonObject;
import com.valrevia.smable3.entity.BleActivity;
import com.valrevia.smable3.entity.BleBloodPressure;
import com.valrevia.smable3.entity.BleHeartRate;
import com.valrevia.smable3.entity.BleTemperature;

import cn.galvilio.icdevicemanager.Simulator;
import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.data.ICSkipFreqData;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/** The smartwatch sync and upload, and the skipping-rope session. */
@RunWith(RobolectricTestRunner.class)
public class WatchSkipDeviceTest {

    @Test
    public void syncTheWatchAndUploadItsReadings() {
        ready("13900000067");
        com.valrevia.smable3.Simulator.clear();
        bound(6, "AA:BB:CC:00:67:06");
        long now = System.currentTimeMillis();
        // the watch counts seconds from 2000-01-01 in local time
        int t = (int) (now / 1000 - 946684800 + TimeZone.getDefault().getOffset(now) / 1000);
        BleActivity steps = new BleActivity();
        steps.mTime = t;
        steps.mStep = 8000;
        steps.mCalorie = 3200000; // 320 kcal in 1/10000
        steps.mDistance = 56000000; // 5600 m in 1/10000
        BleHeartRate hr = new BleHeartRate();
        hr.mTime = t;
        hr.mBpm = 72;
        BleTemperature tem = new BleTemperature();
        tem.mTime = t;
        tem.mTemperature = 365; // tenths
        BleBloodPressure bp = new BleBloodPressure();
        bp.mTime = t;
        bp.mSystolic = 118;
        bp.mDiastolic = 76;
        com.valrevia.smable3.Simulator.register("SMA-Watch", "AA:BB:CC:00:67:06", steps, hr, tem, bp);
        WatchActivity watch = open(WatchActivity.class, fromHub(7));
        // The status text must equal the connected string formatted with this watch's address, not
        // merely contain it, before the read is triggered.
        until("the session", () -> watch.getString(R.string.connected, "AA:BB:CC:00:67:06").equals(text(watch.findViewById(android.R.id.content), R.id.deviceStatus)));
        later(2000); // the screen reads the watch every two seconds
        // Uploads arrive one kind at a time, so the index is polled until all four are there.
        // has() alone would accept a key whose value is JSON null, so tem and hr must also be
        // objects before the wait ends.
        until("the uploads", () -> {
            JsonObject index = api("watch/index", "{}").getAsJsonObject();
            return index.has("step") && index.has("bp") && index.get("tem").isJsonObject() && index.get("hr").isJsonObject();
        });
        JsonObject index = api("watch/index", "{}").getAsJsonObject();
        assertEquals(8000, index.getAsJsonObject("step").get("step").getAsInt());
        // Calorie and distance are sent in ten-thousandths, so 3200000 is expected as 320 and
        // 56000000 as 5600.
        assertEquals(320, index.getAsJsonObject("step").get("calorie").getAsInt());
        assertEquals(5600, index.getAsJsonObject("step").get("distance").getAsInt());
        assertEquals(72, index.getAsJsonObject("hr").get("value").getAsInt());
        // The 365 tenths come back as 36.5; the small delta allows for floating-point rounding.
        assertEquals(36.5, index.getAsJsonObject("tem").get("value").getAsDouble(), 0.001);
        assertEquals(118, index.getAsJsonObject("bp").get("systolic").getAsInt());
        RecyclerView tiles = layout(watch.findViewById(R.id.recycler));
        assertTrue(shows(tiles, "8000"));
        // The 5600 m distance is shown in kilometres with one decimal, as 5.6 Km.
        assertTrue(shows(tiles, "5.6 Km"));
        assertTrue(shows(tiles, "36.5"));
        assertTrue(shows(tiles, "118"));
    }

    @Test
    public void skipAFreeSessionEndItAndSaveTheFinalCount() {
        ready("13900000072");
        ICSkipData live = new ICSkipData();
        live.elapsed_time = 30;
        live.skip_count = 60;
        live.avg_freq = 120;
        live.fastest_freq = 130;
        // freq_count matches the single frequency entry added to freqs below.
        live.freq_count = 1;
        live.most_jump = 60;
        live.calories_burned = 5.5;
        live.fat_burn_efficiency = 0.4;
        ICSkipFreqData freq = new ICSkipFreqData();
        freq.duration = 30;
        freq.skip_count = 60;
        live.freqs.add(freq);
        Simulator.register("Skip Rope", "AA:BB:CC:00:72:01", ICConstant.ICDeviceType.ICDeviceTypeSkip, live);
        SkipActivity skip = open(SkipActivity.class, fromHub(10602, 0));
        View page = page(skip, SkipFragment.class);
        until("the rope", () -> text(page, R.id.device_status).contains("AA:BB:CC:00:72:01"));
        tap(page.findViewById(R.id.recycler_view), 0); // 自由跳
        // The count shown while skipping comes from the live sample, 60.
        until("the running count", () -> "60".equals(text(page, R.id.skip_count)));
        assertEquals("結束並保存", text(page, R.id.save));
        page.findViewById(R.id.save).performClick(); // the rope then sends the count as final
        // Exactly one stored record is expected, since this account is fresh for the test.
        until("the save", () -> stored("skip/index").size() == 1);
        JsonObject saved = stored("skip/index").get(0).getAsJsonObject();
        assertEquals(60, saved.get("value").getAsInt());
        assertEquals(30, saved.get("elapsed_time").getAsInt());
        assertEquals(120, saved.get("avg_freq").getAsInt());
        // The per-interval breakdown is saved as a freqs array; its first entry carries the
        // sample's 60 skips.
        assertEquals(60, saved.getAsJsonArray("freqs").get(0).getAsJsonObject().get("skip_count").getAsInt());
        // Once the session is saved the screen goes back to the mode menu.
        until("the mode menu", () -> page.findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE);
    }
}

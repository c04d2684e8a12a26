/*
 * Drives two device screens end to end under Robolectric. Each test logs a member in with
 * Bluetooth on, binds a device MAC, opens the screen from a health hub tile, and then plays the
 * device through a GattDevice that answers the scan and connects. Packets built by the device
 * simulator are pushed as notifications, and the page is polled with until for the values it
 * shows. The effect of the save button is checked by reading the records back from the backend.
 * The last test feeds junk, a corrupted frame and two frames in one notification, and checks which
 * bytes the parser keeps.
 */
package com.alrora.rhpopular.device;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.device.DeviceSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.EcgActivity;
import com.alrora.rhpopular.activity.PodActivity;
import com.alrora.rhpopular.fragment.EcgFragment;
import com.alrora.rhpopular.fragment.PodFragment;
import com.creative.base.Simulator;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.UUID;

/** The ECG PC-80B with its wave and analysis, and the oximeter PC-60F, over the app's own BLE stack. */
@RunWith(RobolectricTestRunner.class)
public class EcgPodDeviceTest {

    /**
     * Shorthand for the 128-bit service and characteristic UUIDs each GattDevice is given.
     */
    private static UUID uuid(String s) {
        return UUID.fromString(s);
    }

    @Test
    public void recordAnEcgAndSaveTheWaveWithItsAnalysis() {
        ready("13900000054");
        bound(11, "AA:BB:CC:00:54:11");
        EcgActivity ecg = open(EcgActivity.class, fromHub(4));
        View live = page(ecg, EcgFragment.class);
        GattDevice recorder = new GattDevice("AA:BB:CC:00:54:11", uuid("0000FFF0-0000-1000-8000-00805f9b34fb"),
                uuid("0000FFF1-0000-1000-8000-00805f9b34fb"), uuid("0000FFF2-0000-1000-8000-00805f9b34fb"));
        // The GattDevice constructor returns once the GATT link exists, but the status text is
        // updated separately, so the test waits for it before sending any packet.
        until("the connection", () -> text(live, R.id.deviceStatus).contains("已連接"));
        // gain 2: each sample is drawn and kept as (v - 2048) * 2 + 2048; the settling samples are not kept
        recorder.send(Simulator.ecgPrepare(false, 2, 2000, 2100),
                Simulator.ecgMeasure(false, 2, 75, 3, 2, 2048, 2148, 1948, 2048),
                Simulator.ecgResult(2, 1, 75, "2024-05-01 08:30:00"));
        until("the analysis", () -> "疑似心跳稍快".equals(text(live, R.id.msg)) && live.findViewById(R.id.save).isEnabled());
        // After the result packet the screen drops the link by itself, and the status goes back to
        // the disconnected text before the save.
        until("the link closed", () -> "未連接".equals(text(live, R.id.deviceStatus)));

        live.findViewById(R.id.save).performClick();
        // The save is posted asynchronously, so the backend list is polled until it holds the one
        // record.
        until("the save", () -> stored("ecg/index").size() == 1);
        JsonObject saved = stored("ecg/index").get(0).getAsJsonObject();
        assertEquals(75, saved.get("hr").getAsInt());
        assertEquals(1, saved.get("result").getAsInt());
        JsonObject info = api("ecg/info", "{\"id\":" + saved.get("id").getAsInt() + "}").getAsJsonObject();
        // Only the measure samples are kept, with the gain applied: 2148 becomes (2148 - 2048) * 2
        // + 2048 = 2248, 1948 becomes 1848, and the two prepare samples are absent.
        assertEquals("2048,2248,1848,2048", info.get("value").getAsString());
        // After a save the page resets: save is disabled and the analysis message is cleared.
        until("the empty state", () -> !live.findViewById(R.id.save).isEnabled() && "".equals(text(live, R.id.msg)));
    }

    @Test
    public void spotMeasureSpo2AndPulseAndSave() {
        ready("13900000059");
        bound(12, "AA:BB:CC:00:59:12");
        PodActivity pod = open(PodActivity.class, fromHub(9));
        View live = page(pod, PodFragment.class);
        GattDevice oximeter = new GattDevice("AA:BB:CC:00:59:12", uuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e"),
                uuid("6e400003-b5a3-f393-e0a9-e50e24dcca9e"), uuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e"));
        until("the connection", () -> text(live, R.id.device_status).contains("已連接"));
        // live values: SpO2 98, PR 72, PI 2.5; then the spot measure counts down (step 2) and gives its values (step 3)
        oximeter.send(Simulator.frame(0x0F, 0x01, 98, 72, 0, 25, 0, 0x1E), Simulator.frame(0x0F, 0x21, 1, 2, 12, 0));
        until("the live values", () -> "98".equals(text(live, R.id.spo)) && "2.5".equals(text(live, R.id.pi)));
        // The spot-values frame is split after its fourth byte and sent as two notifications, so
        // the screen must join the pieces of one frame before it parses them.
        byte[] values = Simulator.frame(0x0F, 0x21, 1, 3, 97, 75);
        oximeter.send(Arrays.copyOfRange(values, 0, 4), Arrays.copyOfRange(values, 4, values.length));
        until("the spot values", () -> "97".equals(text(live, R.id.spo)) && "75".equals(text(live, R.id.pr)));
        // Step 4 ends the spot measure, and only then does the screen show its verdict and enable
        // save.
        oximeter.send(Simulator.frame(0x0F, 0x21, 1, 4, 0, 0));
        until("the result", () -> "血氧、脈率正常".equals(text(live, R.id.msg)) && live.findViewById(R.id.save).isEnabled());

        live.findViewById(R.id.save).performClick();
        until("the save", () -> stored("pod/index").size() == 1);
        JsonObject saved = stored("pod/index").get(0).getAsJsonObject();
        assertEquals(97, saved.get("spo").getAsInt());
        assertEquals(75, saved.get("pr").getAsInt());
        // The spot frame carries no perfusion index, so the saved PI is the 2.5 shown live, which
        // came from the raw 25 in tenths.
        assertEquals(2.5, saved.get("pi").getAsDouble(), 0.001);
        // A result of 0 goes with the normal-reading message the page showed.
        assertEquals(0, saved.get("result").getAsInt());
    }

    @Test
    public void oximeterPacketsWithABadCheckByteAreDropped() {
        ready("13900000159");
        bound(12, "AA:BB:CC:01:59:12");
        PodActivity pod = open(PodActivity.class, fromHub(9));
        View live = page(pod, PodFragment.class);
        GattDevice oximeter = new GattDevice("AA:BB:CC:01:59:12", uuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e"),
                uuid("6e400003-b5a3-f393-e0a9-e50e24dcca9e"), uuid("6e400002-b5a3-f393-e0a9-e50e24dcca9e"));
        until("the connection", () -> text(live, R.id.device_status).contains("已連接"));
        byte[] result = Simulator.frame(0x0F, 0x21, 1, 4, 1, 0);
        // Bumping the last byte breaks the check byte, so this step-4 frame must be ignored even
        // though it would otherwise end a measure.
        result[result.length - 1]++;
        // junk, a result whose check byte is wrong, then the version with good values in the same notification:
        // the version takes only its own bytes, and only the values count
        byte[] version = Simulator.frame(0x0F, 0x03, 0x11, 0x22, 'A', 'B');
        byte[] values = Simulator.frame(0x0F, 0x21, 1, 3, 96, 80);
        // The version frame and the values frame share one array, so they are sent as a single
        // notification.
        byte[] both = Arrays.copyOf(version, version.length + values.length);
        System.arraycopy(values, 0, both, version.length, values.length);
        // The two junk bytes come first, and the parser has to skip them before it can find the
        // frames that follow.
        oximeter.send(bytes(0x13, 0xAA), result, both);
        until("the values", () -> "96".equals(text(live, R.id.spo)) && "80".equals(text(live, R.id.pr)));
        // Save stays disabled and the low-oxygen message is absent, which shows that the corrupted
        // step-4 result was dropped.
        assertFalse(live.findViewById(R.id.save).isEnabled());
        assertNotEquals("血氧偏低", text(live, R.id.msg));
    }
}

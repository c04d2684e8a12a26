/*
 * Tests binding and unbinding devices from the vital screen's device catalogue against simulated
 * Bluetooth devices and the test backend. A Bluetooth bind is checked through the stored MAC for a
 * catalogue id. The networked glucose monitor is checked through a key of its id and the member's
 * uid, after a web page confirms the bind. Each test begins with ready for its own number.
 */
package com.alrora.rhpopular.device;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.device.DeviceSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.BindDeviceActivity;
import com.alrora.rhpopular.activity.BindWbDeviceActivity;
import com.alrora.rhpopular.activity.BloodPressureActivity;
import com.alrora.rhpopular.activity.MyDeviceActivity;
import com.alrora.rhpopular.activity.WebCallbackActivity;
import com.alrora.rhpopular.fragment.BloodPressureFragment;
import com.alrora.rhpopular.util.JWTUtils;
import com.inuker.bluetooth.library.Simulator;
import com.itheima.view.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.TestHooks;
import backend.VitalRoutes;

/** Binding and unbinding a Bluetooth device, and the networked CGM with its web confirmation. */
@RunWith(RobolectricTestRunner.class)
public class BindDeviceTest {

    /** The vital screen's menu item 2 "我的設備", once the catalogue has come. */
    private static MyDeviceActivity myDevices(BloodPressureActivity bp) {
        // Item 2 of the vital page's menu list is the device entry. The wait makes sure the
        // catalogue has loaded before callers tap into it by position.
        tap(page(bp, BloodPressureFragment.class).findViewById(R.id.recycler), 2);
        MyDeviceActivity mine = open(MyDeviceActivity.class, awaitStart(MyDeviceActivity.class));
        RecyclerView devices = mine.findViewById(R.id.recycler);
        until("the catalogue", () -> devices.getAdapter().getItemCount() > 10);
        return mine;
    }

    @Test
    public void bindTheCuffTheScanFindsTheVitalScreenThenReadsItThenUnbind() {
        ready("13900000079");
        Simulator.register("Bioland-BPM 01", "AA:BB:CC:00:79:01",
                bytes(0x55, 0x0E, 0x03, 24, 5, 1, 8, 30, 0, 121, 0, 79, 66, 0));
        // A second, unrelated device is in range, so the single-entry check below also proves it
        // is left out.
        Simulator.register("Other Band", "AA:BB:CC:00:79:02");
        ActivityController<BloodPressureActivity> bp = launch(BloodPressureActivity.class, fromHub(0));
        View live = page(bp.get(), BloodPressureFragment.class);
        // With no cuff bound yet, the save button carries the bind hint; after binding it must
        // read save again.
        assertEquals(bp.get().getString(R.string.bind_hint), text(live, R.id.save));
        tap(myDevices(bp.get()).findViewById(R.id.recycler), 0); // 藍牙血壓計
        Intent intent = awaitStart(BindDeviceActivity.class);
        assertEquals(1, intent.getIntExtra("id", 0));
        BindDeviceActivity bind = open(BindDeviceActivity.class, intent);
        RecyclerView found = bind.findViewById(R.id.recycler);
        // only names holding an alias are listed, each once however often the scan reports it
        until("the cuff in range", () -> {
            later(1000); // a scan follows the last one by 15 s at most
            return found.getAdapter().getItemCount() == 1;
        });
        // Three more seconds of scanning must not add a second entry, whether from the other
        // device or from repeated reports of the cuff.
        later(3000);
        assertEquals(1, found.getAdapter().getItemCount());
        // Tapping the found cuff binds it at once: both the stored MAC for catalogue id 1 and the
        // screen's code field show its address.
        tap(found, 0);
        assertEquals("AA:BB:CC:00:79:01", boundMac(1));
        assertEquals("AA:BB:CC:00:79:01", text(bind, R.id.device_code));
        assertEquals(bind.getString(R.string.unbind), text(bind, R.id.bind));

        bp.pause().resume(); // back on the vital screen, which takes up the new binding
        until("the reading", () -> "121".equals(text(live, R.id.systolicPressure)));
        assertEquals(bp.get().getString(R.string.save), text(live, R.id.save));

        // The same button now unbinds: the stored MAC becomes empty and the label returns to bind.
        click(bind, R.id.bind);
        assertEquals("", boundMac(1));
        assertEquals(bind.getString(R.string.bind), text(bind, R.id.bind));
    }

    @Test
    public void bindByTypedCodeAndTheBindingShowsWhenReopened() {
        ready("13900000179");
        // The bind screen is opened directly with the extras the catalogue would pass, including
        // the alias list.
        Intent intent = new Intent(app(), BindDeviceActivity.class).putExtra("id", 15).putExtra("title", "紅外體溫計")
                .putExtra("alias", new String[]{"JKFR"});
        ActivityController<BindDeviceActivity> screen = launch(BindDeviceActivity.class, intent);
        BindDeviceActivity bind = screen.get();
        click(bind, R.id.bind);
        assertEquals(bind.getString(R.string.device_hint), ShadowToast.getTextOfLatestToast());
        assertEquals("", boundMac(15));
        // The spaces around the typed code are trimmed before it is stored.
        type(bind, R.id.device_code, " AA:BB:CC:01:79:15 ");
        click(bind, R.id.bind);
        assertEquals("AA:BB:CC:01:79:15", boundMac(15));

        screen.pause().stop().destroy();
        // Relaunching with the same intent shows the stored binding without any scan.
        ActivityController<BindDeviceActivity> reopened = launch(BindDeviceActivity.class, intent);
        assertEquals("AA:BB:CC:01:79:15", text(reopened.get(), R.id.device_code));
        assertEquals(bind.getString(R.string.unbind), text(reopened.get(), R.id.bind));
        reopened.pause().stop().destroy();
    }

    @Test
    public void bindTheNetworkedCgmAfterItsWebConfirmationThenUnbind() {
        ready("13900000080");
        MyDeviceActivity mine = myDevices(open(BloodPressureActivity.class, fromHub(0)));
        tap(mine.findViewById(R.id.recycler), 13); // 動態血糖儀, id 20
        BindWbDeviceActivity bind = open(BindWbDeviceActivity.class, awaitStart(BindWbDeviceActivity.class));
        type(bind, R.id.device_code, "CGM-0080");
        // a tap before the page address has come is refused with a toast
        until("the page address", () -> !"not".equals(pageAddress(bind)));
        click(bind, R.id.bind);
        // The bind tap starts the confirmation page for a result. The test takes that request so
        // the page's answer can be passed back under the same intent.
        ShadowActivity.IntentForResult[] confirm = {shadowOf(bind).getNextStartedActivityForResult()};
        assertEquals(WebCallbackActivity.class.getName(), confirm[0].intent.getComponent().getClassName());
        WebCallbackActivity web = open(WebCallbackActivity.class, confirm[0].intent);
        WebView page = web.findViewById(R.id.bdwebview);
        assertEquals("https://app.example/device?id=20", shadowOf(page).getLastLoadedUrl());
        // the page's confirm button
        ((BridgeWebView.Entry) shadowOf(page).getJavascriptInterface(BridgeWebView.JS_NAME)).call("callRes", "[\"{\\\"id\\\":20}\"]");
        assertTrue(web.isFinishing());
        // The bind screen binds only once this result reaches it, which the wait below polls for
        // under the id-and-uid key.
        shadowOf(bind).receiveResult(confirm[0].intent, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        String key = "id:20,uid:" + JWTUtils.uid;
        until("the binding", () -> "CGM-0080".equals(boundMac(key)));
        assertEquals(bind.getString(R.string.unbind), text(bind, R.id.bind));
        // the device's uploads now land with the member, for the CGM day curve
        assertTrue(VitalRoutes.cgmReading("CGM-0080", System.currentTimeMillis() / 1000, 6.1));
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        assertEquals(1, api("blood_sugar/cgm", "{\"date\":\"" + today + "\"}").getAsJsonArray().size());

        click(bind, R.id.bind);
        assertEquals("", boundMac(key));
        // After unbinding, a new upload for the code is no longer accepted. The wait polls because
        // the release reaches the server after the tap.
        until("the server let go", () -> !VitalRoutes.cgmReading("CGM-0080", System.currentTimeMillis() / 1000, 6.2));
    }

    /** The confirmation page's address the screen got from the server ("not" until then). */
    @Test
    public void aBindTapBeforeThePageAddressCameIsRefusedWithAToast() {
        ready("13900000081");
        MyDeviceActivity mine = myDevices(open(BloodPressureActivity.class, fromHub(0)));
        // The next user/device request is refused, so the screen never gets its page address and
        // the toast below comes from that refusal.
        TestHooks.refuseOnce("user/device");
        tap(mine.findViewById(R.id.recycler), 13); // 動態血糖儀, id 20
        BindWbDeviceActivity bind = open(BindWbDeviceActivity.class, awaitStart(BindWbDeviceActivity.class));
        until("the refusal", () -> "系統繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // With no page address, the bind tap only shows the network_anomaly toast.
        click(bind, R.id.bind);
        assertEquals(bind.getString(R.string.network_anomaly), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the screen's private url field by reflection; a missing field fails the test with an
     * IllegalStateException.
     */
    private static String pageAddress(BindWbDeviceActivity bind) {
        try {
            java.lang.reflect.Field url = BindWbDeviceActivity.class.getDeclaredField("url");
            url.setAccessible(true);
            return (String) url.get(bind);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

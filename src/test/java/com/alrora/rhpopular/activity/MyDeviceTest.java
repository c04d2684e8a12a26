/*
 * Robolectric test of the device list, reached from the oximeter screen's menu. One device is
 * marked bound by a preference stored on the phone, another by a device saved on the account. The
 * test checks both bound labels and one unbound label, then checks which binding screen and extras
 * a tap starts.
 */
package com.alrora.rhpopular.activity;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.activity.ReadingSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.fragment.PodFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.Accounts;

/** My devices, reached from a vital screen's menu, with the bound ones marked. */
@RunWith(RobolectricTestRunner.class)
public class MyDeviceTest {

    /**
     * Linear search by the name cell. When no row matches it fails the test with an AssertionError
     * instead of returning -1.
     */
    private static int rowOf(View list, String name) {
        for (int i = 0; i < rows(list); i++) {
            if (cell(list, i, R.id.name).equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void theDevicesShowWhichAreBoundAndOpenTheirBindingScreens() {
        Accounts.Account a = ready("13812000801");
        Context c = app();
        // the thermometer bound on this phone (BindDeviceActivity keeps its MAC), the CGM on the account
        c.getSharedPreferences(c.getString(R.string.key_sp), Context.MODE_PRIVATE).edit()
                .putString(c.getString(R.string.key_device) + 15, "AA:BB:CC:00:78:15").commit();
        // Saves a bound device of type 20 on the account. The list later copies its mac into a
        // preference keyed by type and the main user's uid.
        create("user/deviceSave", "{\"type\":20,\"mac\":\"CGM-0078\",\"bind\":true}");

        PodActivity pod = open(hubTile(10, 9));
        tap(page(pod, PodFragment.class).findViewById(R.id.recycler), 2);
        MyDeviceActivity devices = next(MyDeviceActivity.class);
        View list = devices.findViewById(R.id.recycler);
        // Fifteen device rows are expected.
        until("the devices", () -> rows(list) == 15);
        assertEquals("已綁定", cell(list, rowOf(list, "紅外體溫計"), R.id.sub_name));
        assertEquals("已綁定", cell(list, rowOf(list, "動態血糖儀"), R.id.sub_name));
        assertNotEquals("已綁定", cell(list, rowOf(list, "體脂秤"), R.id.sub_name));
        assertEquals("CGM-0078", c.getSharedPreferences(c.getString(R.string.key_sp), Context.MODE_PRIVATE)
                .getString(c.getString(R.string.key_device) + "id:20,uid:" + a.mainUid, ""));

        // The thermometer (id 15) opens BindDeviceActivity with a one-entry alias array. The CGM
        // (id 20) opens BindWbDeviceActivity instead.
        tap(list, rowOf(list, "紅外體溫計"));
        Intent bind = awaitStart(BindDeviceActivity.class);
        assertEquals(15, bind.getIntExtra("id", 0));
        assertEquals(Arrays.asList("JKFR"), Arrays.asList(bind.getStringArrayExtra("alias")));
        tap(list, rowOf(list, "動態血糖儀"));
        assertEquals(20, awaitStart(BindWbDeviceActivity.class).getIntExtra("id", 0));
    }
}

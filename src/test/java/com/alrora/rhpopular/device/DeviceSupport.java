package com.alrora.rhpopular.device;

import static com.alrora.rhpopular.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.HealthActivity;
import com.alrora.rhpopular.ble.service.BLEManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.UUID;

import backend.Accounts;

/** What the device tests share: a logged-in holder with Bluetooth on, the health hub, the phone's GATT link. */
class DeviceSupport {

    /** A logged-in holder; the phone's Bluetooth is on, the app may scan, and no device is in range. */
    static Accounts.Account ready(String mobile) {
        Accounts.Account a = loggedIn(mobile);
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BluetoothAdapter.getDefaultAdapter().enable();
        com.inuker.bluetooth.library.Simulator.reset();
        cn.com.heaton.blelibrary.ble.Simulator.reset();
        cn.galvilio.icdevicemanager.Simulator.clear();
        // the SDK keeps the last screen's delegate and scan, which a later init still restarts
        cn.galvilio.icdevicemanager.ICDeviceManager.shared().setDelegate(null);
        cn.galvilio.icdevicemanager.ICDeviceManager.shared().stopScan();
        com.peng.ppscale.Simulator.clear();
        return a;
    }

    /** Opens a hub screen (HealthActivity with the home menu's id) and taps its tile; returns what it starts. */
    static Intent fromHub(int hub, int tile) {
        Bundle extras = new Bundle();
        extras.putInt("id", hub);
        extras.putString("title", "健康");
        HealthActivity screen = Robolectric.buildActivity(HealthActivity.class,
                new Intent(app(), HealthActivity.class).putExtras(extras)).setup().get();
        while (started() != null) {
            // nothing else the hub started matters here
        }
        tap(screen.findViewById(R.id.recordsRecycler), tile);
        Intent next = started();
        screen.finish();
        return next;
    }

    /** Taps tile `tile` of the health-monitoring hub (home menu 10). */
    static Intent fromHub(int tile) {
        return fromHub(10, tile);
    }

    /** Taps row `position` of a list as a user would. */
    static void tap(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = layout(list).findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        holder.itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lays a list out tall enough for all its rows. */
    static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return launch(type, intent).get();
    }

    static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> c = screen(type, intent);
        ShadowLooper.idleMainLooper();
        return c;
    }

    /** The view of the pager page (fragment) of that class. */
    static View page(Activity a, Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether some text view under root shows this text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The value a dial (GaugeView, DiskView, ArcCircleView) points at. */
    static float dial(View root, int id) {
        View v = root.findViewById(id);
        try {
            java.lang.reflect.Field f;
            try {
                f = v.getClass().getDeclaredField("value");
            } catch (NoSuchFieldException e) {
                f = v.getClass().getDeclaredField("realVal"); // ArcCircleView
            }
            f.setAccessible(true);
            Object value = f.get(v);
            return value == null ? Float.NaN : ((Number) value).floatValue();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper's clock run on (timers the screens post). */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Binds a device as BindDeviceActivity leaves it: its MAC under key_device + id. */
    static void bound(int id, String mac) {
        app().getSharedPreferences(app().getString(R.string.key_sp), Context.MODE_PRIVATE).edit()
                .putString(app().getString(R.string.key_device) + id, mac).commit();
    }

    static String boundMac(Object id) {
        return app().getSharedPreferences(app().getString(R.string.key_sp), Context.MODE_PRIVATE)
                .getString(app().getString(R.string.key_device) + id, "");
    }

    /** A backend call with the app's token, as another client of the same member makes it; returns the data. */
    static JsonElement api(String route, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://backend.example/api/" + route).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("authorization", pref(R.string.key_token));
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The member's records of a list route as the backend keeps them, newest first. */
    static JsonArray stored(String route) {
        return api(route, "{\"page\":1,\"limit\":100}").getAsJsonObject().getAsJsonArray("data");
    }

    static byte[] bytes(int... v) {
        byte[] out = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            out[i] = (byte) v[i];
        }
        return out;
    }

    /**
     * A device on the phone's own BLE stack (ble.service): once the screen scans, the device answers the scan,
     * the app's service connects its GATT, and the device offers the service with a notify and a write
     * characteristic.
     */
    static class GattDevice {
        final BluetoothGatt gatt;
        final BluetoothGattCharacteristic read;

        GattDevice(String mac, UUID service, UUID readUuid, UUID writeUuid) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = adapter.getRemoteDevice(mac);
            until("the scan", () -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
            for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                cb.onLeScan(device, -50, new byte[0]);
            }
            until("the GATT link", () -> BLEManager.mBleHelper != null && !shadowOf(device).getBluetoothGatts().isEmpty());
            gatt = shadowOf(device).getBluetoothGatts().get(0);
            BluetoothGattService svc = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            read = new BluetoothGattCharacteristic(readUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            read.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattDescriptor.PERMISSION_WRITE));
            svc.addCharacteristic(read);
            svc.addCharacteristic(new BluetoothGattCharacteristic(writeUuid, BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
            ShadowBluetoothGatt sg = shadowOf(gatt);
            sg.addDiscoverableService(svc);
            sg.notifyConnection(mac);
            ShadowLooper.idleMainLooper();
        }

        /** The device notifies these bytes on its read characteristic. */
        void send(byte[]... packets) {
            for (byte[] p : packets) {
                shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, read, p);
            }
        }
    }
}

package com.alrora.rhpopular.crash;

import com.valrevia.smable3.BleKey;
import com.valrevia.smable3.BleKeyFlag;
import com.valrevia.smable3.component.BleConnector;
import com.valrevia.smable3.component.BleHandleCallback;

/**
 * Application of the app: the crash handling of CrashApplication plus the session with the watch
 * (smable3), which outlives the watch screen.
 */
public class PPApplication extends CrashApplication {

    // whether the watch session is open, as last reported by the watch
    public static boolean watchSessionStatus = false;

    private final BleHandleCallback watchCallback = new BleHandleCallback() {
        @Override
        public void onSessionStateChange(boolean status) {
            watchSessionStatus = status;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        BleConnector.addHandleCallback(watchCallback);
    }

    // 解绑手表: the watch drops its binding to this phone and the session closes
    public static void bleIdentityUnbind() {
        BleConnector.sendData(BleKey.IDENTITY, BleKeyFlag.DELETE);
    }
}

/*
 * Checks, before a Bluetooth device search, that some location provider is on; when none is, it
 * shows a dialog whose OK button opens the system location settings. The returned value is the
 * state at the moment of the call.
 */
package com.alrora.rhpopular.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.alrora.rhpopular.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class GpsUtils {

    /**
     * Whether location is on (BLE scans find nothing without it). When it is off, a dialog offers
     * the location settings.
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either GPS or network counts as on; with no LocationManager the service counts as off
        // and the dialog is shown.
        boolean open = locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        if (!open) {
            // The dialog does not block, so false is returned at once; location turned on from it
            // is seen only by a later call.
            new QMUIDialog.MessageDialogBuilder(context)
                    .setTitle(context.getString(R.string.tips))
                    .setMessage("搜索藍牙設備需要開啟定位服務，是否前往開啟？")
                    .addAction(context.getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(context.getString(R.string.ok), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .show();
        }
        return open;
    }
}

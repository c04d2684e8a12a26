// Stand-in for HMS ScanKit (not served here): the scan screen. There is no camera decoder; whoever
// plays the camera (a run or a test) hands the decoded text to onScanned, and the screen finishes
// with the HmsScan under "SCAN_RESULT", as a real scan does. Back cancels.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.hms.ml.scan.HmsScan;

public class ScanKitActivity extends Activity {

    static final String EXTRA_SCAN_TYPES = "scan_types";
    public static final String SCAN_RESULT = "SCAN_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(Color.WHITE);
        hint.setBackgroundColor(Color.BLACK);
        hint.setText("將二維碼放入框內，即可自動掃描");
        setContentView(hint);
    }

    /** Called with the text of a decoded code: returns it to the caller and closes the screen. */
    public void onScanned(String text) {
        int[] types = getIntent().getIntArrayExtra(EXTRA_SCAN_TYPES);
        int type = types != null && types.length > 0 ? types[0] : HmsScan.QRCODE_SCAN_TYPE;
        Intent data = new Intent();
        data.putExtra(SCAN_RESULT, new HmsScan(text, type));
        setResult(RESULT_OK, data);
        finish();
    }
}

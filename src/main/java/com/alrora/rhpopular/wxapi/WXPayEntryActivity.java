/*
 * Receives WeChat's payment result for a request sent by WXApi.pay and publishes its error code in
 * the static code. The api is built in onCreate and reused in onNewIntent, so a result delivered
 * to an already running instance is handled too. onResp records only pay-type replies, then
 * finishes the activity.
 */
package com.alrora.rhpopular.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alrora.rhpopular.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXPayEntryActivity.class.getSimpleName();
    private IWXAPI api;

    public static boolean back = false;
    /**
     * Shared result of the last pay response (a BaseResp.ErrCode). It holds NO_RESULT until one
     * arrives and is never reset in this class. NO_RESULT is no ErrCode, so a cancel (-2) is seen.
     */
    public static final int NO_RESULT = 1;
    public static int code = NO_RESULT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because onNewIntent needs it after creation.
        api = WXAPIFactory.createWXAPI(this, getBaseContext().getString(R.string.app_id));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this intent instead of the one that created the
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    //微信支付结果回调
    @Override
    public void onResp(BaseResp resp) {

        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

        // Replies of any other type are logged and close the activity but leave code unchanged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            code = resp.errCode;
            Log.d(TAG, getString(R.string.pay_result_callback_msg, String.valueOf(resp.errCode)));
        }
        finish();
    }
}

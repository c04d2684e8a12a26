/*
 * Receives WeChat's replies to requests sent through WXApi, chiefly the login authorization
 * started by WXApi.sendAuth. onCreate builds its own IWXAPI and passes the launching intent to
 * handleIntent, which calls onResp. onResp stores every non-null reply in the static resp. For a
 * successful SendAuth reply whose state equals WXApi.authState, it stores the code and clears
 * authState. Each non-null reply finishes the activity.
 */
package com.alrora.rhpopular.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.alrora.rhpopular.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//类名必须为WXEntryActivity且包名必须为你的包名.wxapi
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = WXEntryActivity.class.getSimpleName();

    /**
     * Overwritten by every non-null reply of any type and never cleared here.
     */
    public static BaseResp resp;  //用户返回的结果

    /**
     * Set only by a successful auth reply with a matching state; a failed or mismatched reply
     * keeps the previous value.
     */
    public static String code; //用户换取access_token的code，仅在ErrCode为0时有效

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  //全屏显示
        IWXAPI api = WXAPIFactory.createWXAPI(this, getBaseContext().getString(R.string.app_id), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp baseResp) {

        if (baseResp == null) {
            return;
        }

        resp = baseResp;

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.d(TAG, "onResp: 發送請求被拒絕");

                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.d(TAG, "onResp: 用戶取消");

                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                Log.d(TAG, "onResp: 成功");
                if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                    String expectedState = WXApi.authState;
                    // A null expected state means no auth is pending or it was already used, so a
                    // repeated reply with the same state is rejected; clearing it below makes each
                    // state valid once.
                    if (expectedState != null && expectedState.equals(authResp.state)) {
                        WXApi.authState = null;
//                    code用于获取access_token、openid
                        code = authResp.code;
                    } else {
                        Log.d(TAG, "onResp: state mismatch");
                    }

                }
                finish();
                break;
            // Other error codes just close the activity, while resp still holds the reply.
            default:
                finish();
                break;
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }
}

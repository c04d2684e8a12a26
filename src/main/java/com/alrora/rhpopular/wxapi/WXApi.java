/*
 * Wraps the WeChat open SDK in static helpers for login authorization, opening a mini program,
 * payment and sharing text or a web page. Each helper first calls the private init, which lazily
 * builds one shared IWXAPI from the application context and the app_id string resource and
 * registers it, so callers need not call init(Context) first. sendAuth, openMiniProgram and pay
 * return false when WeChat is not installed and true once the request is sent. Auth and pay
 * replies arrive later, in WXEntryActivity and WXPayEntryActivity. sendAuth stores a random state
 * in authState, which WXEntryActivity compares with the reply before it accepts the code.
 */
package com.alrora.rhpopular.wxapi;

import android.content.Context;
import android.content.Intent;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.crash.CrashApplication;
import com.alrora.rhpopular.entity.WXPayEntity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;

public class WXApi {

    /**
     * Created on first use and reused by every helper; it stays null until getApi runs.
     */
    private static IWXAPI api;

    /**
     * Package-private so WXEntryActivity can read it and clear it after a matching auth reply; it
     * is null when no auth is pending or once a reply has matched.
     */
    static String authState;

    /**
     * Gives a 32-character lowercase hex string from 16 random bytes, two digits per byte; for
     * example, byte 10 becomes "0a" and byte -1 becomes "ff", because %02x prints a Byte as
     * unsigned.
     */
    private static String newAuthState() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static void init(Context context) {
        getApi(context);
    }

    /**
     * Takes the context from CrashApplication, so the public helpers need no Context argument.
     */
    private static void init() {
        getApi(CrashApplication.getContext());
    }

    public static IWXAPI getApi(Context context) {
        // Only the first call reads app_id and registers it; later calls ignore the context they
        // are given.
        if (api == null) {
            String app_id = context.getString(R.string.app_id);
            //        IWXAPI是第三方app和微信通信的openApi接口
            api = WXAPIFactory.createWXAPI(context, app_id);

//            将应用的appid注册到微信
            api.registerApp(app_id);
        }

        return api;
    }

    public static boolean sendAuth(Intent intent) {

//发送授权请求
        init();

        if (!api.isWXAppInstalled()) {  //判断是否安装了微信
            return false;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A fresh state for each request replaces any pending one, so only the reply to the latest
        // sendAuth can match in WXEntryActivity.
        authState = newAuthState();
        req.state = authState;
//第三方向微信终端发送一个授权请求

        api.handleIntent(intent, new WXEntryActivity());

        // True only means the request was sent; the authorization code comes back later in
        // WXEntryActivity.code.
        api.sendReq(req);

        return true;

    }

    /**
     * 打开小程序
     * @param originalID 小程序原始id
     * @param path 小程序页面路径
     * @return 未安装微信时返回false
     */
    public static boolean openMiniProgram(String originalID, String path) {
        init();

        if (!api.isWXAppInstalled()) {
            return false;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalID; // 填小程式原始id
        req.path = path; // 填小程序页面路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
        api.sendReq(req);
        return true;
    }

    public static boolean openMiniProgram(String originalID) {
        // Same install check and return value as the two-argument form, with the path set to the
        // empty string.
        return openMiniProgram(originalID, "");
    }

    public static boolean pay(WXPayEntity wechat){
        init();

        if (!api.isWXAppInstalled()) {
            return false;
        }

        PayReq request = new PayReq();
        request.appId = wechat.getAppid();
        request.partnerId = wechat.getPartnerid();
        request.prepayId= wechat.getPrepayid();
        request.packageValue = wechat.getPackageX();
        request.nonceStr= wechat.getNoncestr();
        // PayReq expects the timestamp as a string, so the entity's value is converted; the other
        // fields are copied as they are.
        request.timeStamp= String.valueOf(wechat.getTimestamp());
        request.sign= wechat.getSign();
        api.sendReq(request);

        return true;
    }

    /**
     * Unlike sendAuth and pay, this skips the install check and always returns true.
     */
    public static boolean mediaMessage(String text) {
        init();

        //初始化一个 WXTextObject 对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        //用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text is also used as the message description.
        msg.description = text;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "text"; //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = 0;
        //调用api接口发送数据到微信
        api.sendReq(req);

        return true;
    }

    /**
     * Always returns true with no install check; the URL, title and description are fixed
     * literals.
     */
    public static boolean webPage(String text) {
        init();
        //初始化一个WXWebpageObject对象
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = "網頁url";

        //用WXWebpageObject对象初始化一个 WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "網頁標題 ";
        msg.description = "網頁描述";

        //创建一个req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = 0;

        //调用API发送到微信
        api.sendReq(req);

        return true;
    }
}

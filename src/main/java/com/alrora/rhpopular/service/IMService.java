/*
 * Static entry points for one-to-one chat and calls, built on the Tencent IM and TUIKit SDKs.
 * Every chat and call overload ends in the four-argument startC2C, which opens the chat screen.
 * Integer IDs are first turned into string IDs by JWTUtils.getUserid. The call methods open the
 * chat screen before placing the call, and addFriend opens the chat only after its asynchronous
 * request completes.
 */
package com.alrora.rhpopular.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alrora.rhpopular.util.JWTUtils;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallkit.TUICallKit;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

public class IMService {
    public static void startC2C(Context context, String userId, String userName) {
        Intent intent = new Intent(context, TUIC2CChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("chatId", userId);
        intent.putExtra("chatName", userName);
        // Android requires NEW_TASK to start an activity from a non-Activity context, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startC2C(Context context, String userId){
        // An empty display name is passed when the caller has none.
        startC2C(context,userId,"");
    }

    public static void startC2C(Context context, int userId, String userName) {
        startC2C(context, JWTUtils.getUserid(userId), userName);
    }

    public static void startC2C(Context context, int userId){
        startC2C(context,userId,"");
    }

    public static void startC2CVideo(Context context, String userId) {
        startC2C(context, userId);
        TUICallKit.createInstance(context).call(userId, TUICallDefine.MediaType.Video);
    }

    public static void startC2CVideo(Context context, int userId){
        startC2CVideo(context,JWTUtils.getUserid(userId));
    }

    public static void startC2CAudio(Context context, String userId) {
        startC2C(context, userId);
        TUICallKit.createInstance(context).call(userId, TUICallDefine.MediaType.Audio);
    }

    public static void startC2CAudio(Context context, int userId){
        startC2CAudio(context,JWTUtils.getUserid(userId));
    }

    public static void startGroupChat() {
        Bundle param = new Bundle();
        param.putInt("type", 1);
        // The screen is opened through TUICore by its registered name rather than by its class.
        TUICore.startActivity("StartGroupChatActivity", param);
    }

    /**
     * The callback runs asynchronously after the request. When startC2C is true, the chat opens on
     * both success and error, so a failed request still leads to the chat screen.
     */
    public static void addFriend(Context context, String userId, boolean startC2C) {
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(userId),
                new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                    @Override
                    public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                        if (startC2C)
                            startC2C(context, userId);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (startC2C)
                            startC2C(context, userId);
                    }
                });
    }
}

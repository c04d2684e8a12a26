// Stand-in for TUIKit's TUICore (not served here): logs the user in and out of the IM SDK, and (as
// TUIKit's conversation part does) broadcasts the user's total of unread messages whenever it changes:
// LocalBroadcast "conversation_unread_count_action" with the long extra "unread_count_extra".
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class TUILogin {
    private static final String UNREAD_COUNT_ACTION = "conversation_unread_count_action";
    private static final String UNREAD_COUNT_EXTRA = "unread_count_extra";
    private static final int ERR_INVALID_SDK_APP_ID = 6013;

    private static Context appContext;
    private static boolean broadcasting;

    /** The sdkAppId must be a real one (above 0); the userSig is handed to the IM SDK. */
    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        appContext = context.getApplicationContext();
        if (!broadcasting) {
            broadcasting = true;
            V2TIMManager.getConversationManager().addConversationListener(new V2TIMConversationListener() {
                @Override
                public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
                    Intent intent = new Intent(UNREAD_COUNT_ACTION);
                    intent.putExtra(UNREAD_COUNT_EXTRA, totalUnreadCount);
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                }
            });
        }
        if (sdkAppId <= 0) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(ERR_INVALID_SDK_APP_ID, "invalid sdkAppId " + sdkAppId));
            return;
        }
        V2TIMManager.getInstance().login(userId, userSig, wrap(callback));
    }

    public static void logout(TUICallback callback) {
        V2TIMManager.getInstance().logout(wrap(callback));
    }

    /** The application context of the last login (null before any), for TUICore. */
    static Context getAppContext() {
        return appContext;
    }

    private static V2TIMCallback wrap(TUICallback callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        };
    }
}

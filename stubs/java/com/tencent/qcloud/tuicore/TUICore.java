// Stand-in for TUIKit's TUICore (not served here): starts a TUIKit screen by its name, from the
// application context of the last login (nothing starts before a login).
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.StartGroupChatActivity;

import java.util.HashMap;
import java.util.Map;

public class TUICore {
    private static final Map<String, Class<?>> activities = new HashMap<>();

    static {
        activities.put("StartGroupChatActivity", StartGroupChatActivity.class);
    }

    public static void startActivity(String activityName, Bundle param) {
        Context context = TUILogin.getAppContext();
        Class<?> activity = activities.get(activityName);
        if (context == null || activity == null) {
            Log.e("TUICore", "cannot start " + activityName);
            return;
        }
        Intent intent = new Intent(context, activity);
        if (param != null) intent.putExtras(param);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

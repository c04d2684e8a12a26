package com.alrora.rhpopular.chat;

import static com.alrora.rhpopular.TestSupport.until;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** What the chat tests share: waiting for the main screen's IM login, reading what the IM service keeps, the chat box. */
public class ChatSupport {

    /** Waits until the main screen has logged the member in to IM (its system conversations are made then). */
    public static void imReady() {
        AtomicReference<Boolean> ready = new AtomicReference<>(false);
        until("the IM login", () -> {
            V2TIMManager.getConversationManager().getConversationList(Collections.singletonList("c2c_administrator"),
                    new Answer<>(list -> ready.set(!list.isEmpty())));
            return ready.get();
        });
    }

    /** The texts of the one-to-one conversation with the user, oldest first. */
    public static List<String> messages(String userID) {
        AtomicReference<List<String>> texts = new AtomicReference<>();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userID, 50, null, new Answer<>(list -> {
            List<String> out = new ArrayList<>();
            for (V2TIMMessage m : list) {
                out.add(0, m.getTextElem().getText());
            }
            texts.set(out);
        }));
        until("the messages", () -> texts.get() != null);
        return texts.get();
    }

    /** The user IDs of the group's members, in the order they joined (as a member of it sees them). */
    public static List<String> members(String groupID) {
        AtomicReference<List<String>> ids = new AtomicReference<>();
        V2TIMManager.getGroupManager().getGroupMemberList(groupID, 0, 0, new Answer<>(result -> {
            List<String> out = new ArrayList<>();
            for (V2TIMGroupMemberFullInfo m : result.getMemberInfoList()) {
                out.add(m.getUserID());
            }
            ids.set(out);
        }));
        until("the members", () -> ids.get() != null);
        return ids.get();
    }

    /** The group's info as the IM service keeps it. */
    public static V2TIMGroupInfo group(String groupID) {
        AtomicReference<V2TIMGroupInfo> info = new AtomicReference<>();
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupID),
                new Answer<>(list -> info.set(list.get(0).getGroupInfo())));
        until("the group", () -> info.get() != null);
        return info.get();
    }

    /** The first text box in the view. */
    public static EditText input(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = input(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An IM callback that hands the result on (errors are left to the waiting). */
    static class Answer<T> implements V2TIMValueCallback<T> {
        private final java.util.function.Consumer<T> then;

        Answer(java.util.function.Consumer<T> then) {
            this.then = then;
        }

        @Override
        public void onSuccess(T t) {
            then.accept(t);
        }

        @Override
        public void onError(int code, String desc) {
        }
    }
}

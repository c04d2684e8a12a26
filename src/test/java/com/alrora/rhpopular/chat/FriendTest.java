/*
 * Tests the friends list and adding friends against the test server. holder creates another
 * account with a fresh member id and a profile name, and befriend makes that member a friend
 * through the API. The tests check the A-Z order of the list, opening a chat from it, searching
 * for a user and adding them, and the letter grouping done by bindData. Rows are read from the
 * laid-out RecyclerView children, so the tall screen qualifier keeps every row laid out.
 */
package com.alrora.rhpopular.chat;

import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.content.ContentSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.FriendActivity;
import com.alrora.rhpopular.activity.FriendAddActivity;
import com.alrora.rhpopular.entity.UserEntity;
import com.alrora.rhpopular.util.JWTUtils;
import com.google.gson.Gson;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Accounts;

/** The friends list (消息 › 通訊錄) in A-Z order, and finding users to befriend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FriendTest {

    /** Another account holder, with a profile of this name; their member id. */
    static int holder(String mobile, String name) {
        Accounts.Account b = server().accounts().create(mobile);
        // The main member id is taken from the server's next id, so every holder gets a distinct
        // member.
        b.mainUid = server().accounts().nextId();
        b.member(b.mainUid).addProperty("fullname", name);
        return b.mainUid;
    }

    static void befriend(int uid) {
        // An empty reply is success; an error would come back as text. The cast makes Map.of a
        // Map<String, Object>.
        assertEquals("", call("friend/create", Map.of("uid", (Object) uid), true));
    }

    @Test
    public void friendsAreListedAToZAndOpenAChat() {
        loggedIn("13900001371");
        int wang = holder("13900001372", "王小明");
        befriend(wang);
        befriend(holder("13900001373", "Amy"));
        befriend(holder("13900001374", "陳志強"));
        tap(root(main()), "通訊錄");
        FriendActivity friends = open(FriendActivity.class);
        shows(root(friends), "王小明");
        // Latin names come first, then the Chinese names by the first letter of their pinyin: C
        // before W.
        assertEquals(List.of("Amy", "陳志強", "王小明"), names(friends.findViewById(R.id.recycler)));

        tap(root(friends), "王小明");
        Intent chat = awaitStart(TUIC2CChatActivity.class);
        // The chat is addressed by the friend's IM user id, derived from their member id, and
        // titled with their name.
        assertEquals(JWTUtils.getUserid(wang), chat.getStringExtra("chatId"));
        assertEquals("王小明", chat.getStringExtra("chatName"));
    }

    @Test
    public void findAUserAndBefriendThem() {
        loggedIn("13900001381");
        int wong = holder("13900001382", "黃志強");
        tap(root(main()), "通訊錄");
        FriendActivity friends = open(FriendActivity.class);
        friends.findViewById(R.id.right_icon).performClick();
        Intent find = awaitStart(FriendAddActivity.class);
        // The add screen is built from the captured intent so its result can be handed back to the
        // friends list.
        FriendAddActivity add = Robolectric.buildActivity(FriendAddActivity.class, find).setup().get();
        search(add, "黃志強");
        tap(root(add), "黃志強");
        // Confirms the friend request in the dialog that the tap opened.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), add.getString(R.string.ok));
        until("the request to be sent", add::isFinishing);
        // Delivers the add screen's result to the friends list as a return would, which makes the
        // list show the new friend.
        shadowOf(friends).receiveResult(find, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        shows(root(friends), "黃志強");

        // A friend found again opens the chat at once.
        FriendAddActivity again = Robolectric.buildActivity(FriendAddActivity.class).setup().get();
        search(again, "黃志強");
        tap(root(again), "黃志強");
        assertEquals(JWTUtils.getUserid(wong), awaitStart(TUIC2CChatActivity.class).getStringExtra("chatId"));
    }

    @Test
    public void friendsAreGroupedByTheFirstLetterOfTheirPinyin() {
        // Built without setup; only bindData is used.
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).get();
        List<UserEntity> list = new ArrayList<>();
        for (String name : new String[]{"趙六", "王小明", "amy", "陳志強", "Ben", "陳大文"}) {
            list.add(new Gson().fromJson("{\"fullname\":\"" + name + "\"}", UserEntity.class));
        }
        List<String> order = new ArrayList<>();
        for (UserEntity u : friends.bindData(list)) {
            order.add(u.getSortId() + " " + u.getFullname());
        }
        // Sort ids are upper case whatever the case of the name, and both C names are kept, in the
        // order shown.
        assertEquals(List.of("A amy", "B Ben", "C 陳大文", "C 陳志強", "W 王小明", "Z 趙六"), order);
    }

    private static void search(FriendAddActivity add, String name) {
        EditText query = add.findViewById(R.id.query);
        query.setText(name);
        // Sending the keyboard's search action starts the search, as pressing its search key
        // would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // getChildCount counts only the rows that are laid out, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }
}

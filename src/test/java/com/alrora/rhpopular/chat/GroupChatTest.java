package com.alrora.rhpopular.chat;

import static com.alrora.rhpopular.StartSupport.asImUser;
import static com.alrora.rhpopular.StartSupport.typeInDialog;
import static com.alrora.rhpopular.TestSupport.*;
import static com.alrora.rhpopular.chat.ChatSupport.*;
import static com.alrora.rhpopular.chat.FriendTest.befriend;
import static com.alrora.rhpopular.chat.FriendTest.holder;
import static com.alrora.rhpopular.content.ContentSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.ChatActivity;
import com.alrora.rhpopular.activity.ChatMessageActivity;
import com.alrora.rhpopular.activity.InitiateGroupChatActivity;
import com.alrora.rhpopular.util.JWTUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A group chat made from a chat, its members changed; renamed, quit and dissolved. A group's
 * chat opens from the messages tab; the one-to-one ChatActivity a group is made from has no entry from outside, so
 * it is opened as its sibling screens open it (id, title, type).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GroupChatTest {

    /** The chat's settings screen (the chat screen's right icon). */
    private static ChatMessageActivity settings(ChatActivity chat) {
        chat.findViewById(R.id.right_icon).performClick();
        return open(ChatMessageActivity.class);
    }

    /** A group's chat as the messages tab opens it. */
    private static ChatActivity groupChat(String name) {
        tap(root(main()), name);
        return open(ChatActivity.class);
    }

    /** Taps the settings grid's add tile (after the members) and opens the contact picker. */
    private static InitiateGroupChatActivity addTile(ChatMessageActivity settings, int members) {
        RecyclerView grid = settings.findViewById(R.id.recyclerView);
        until("the members", () -> grid.getChildCount() == members + 1);
        grid.getChildAt(members).performClick();
        return open(InitiateGroupChatActivity.class);
    }

    @Test
    public void aGroupMadeFromAChatThenItsMembersChanged() {
        loggedIn("13900001391");
        String me = JWTUtils.getUserid();
        String wong = friend("13900001392", "黃志強"), lee = friend("13900001393", "李美玲"), cheung = friend("13900001394", "張偉");
        main();
        imReady();

        Intent chat = new Intent(app(), ChatActivity.class).putExtra("id", wong).putExtra("title", "黃志強");
        InitiateGroupChatActivity pick = addTile(settings(Robolectric.buildActivity(ChatActivity.class, chat).setup().get()), 1);
        tap(pick.findViewById(R.id.recyclerView), "李美玲");
        tap(root(pick), pick.getString(R.string.complete));
        Intent group = awaitStart(ChatActivity.class);
        String id = group.getStringExtra("id");
        String name = group.getStringExtra("title");
        assertEquals("group", group.getStringExtra("type"));
        assertEquals(List.of(me, wong, lee), members(id));

        InitiateGroupChatActivity manage = addTile(settings(groupChat(name)), 3);
        until("the members", () -> ((RecyclerView) manage.findViewById(R.id.selected_doctor)).getChildCount() == 3);
        until("the friends", () -> ((RecyclerView) manage.findViewById(R.id.recyclerView)).getChildCount() == 3);
        searchAndTap(manage, "李美玲"); // a member: unticked, to be removed
        searchAndTap(manage, "張偉");
        tap(root(manage), manage.getString(R.string.complete));
        until("the members to change", () -> members(id).equals(List.of(me, wong, cheung)));
    }

    @Test
    public void theOwnerRenamesAndDissolvesAMemberQuits() {
        loggedIn("13900001401");
        String me = JWTUtils.getUserid();
        String other = JWTUtils.getUserid(holder("13900001402", "黃志強"));
        String mine = "@family#" + me, theirs = "@work#" + me;
        asImUser(other, () -> createGroup(theirs, "同事群", me));
        asImUser(me, () -> createGroup(mine, "陳家群", other));

        ChatMessageActivity settings = settings(groupChat("陳家群"));
        until("the group", () -> text(settings, R.id.title).equals(settings.getString(R.string.chat_message) + "(2)"));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.delete_and_dissolve).getVisibility());
        tap(root(settings), "群聊名稱");
        typeInDialog("陳家");
        until("the new name", () -> "陳家".equals(group(mine).getGroupName()));
        click(settings, R.id.delete_and_dissolve);
        until("the group to be dissolved", settings::isFinishing);
        assertEquals("fail: 該群已解散", call("friend/destroyGroup", Map.of("id", (Object) mine), true));
        // gone with its members, from the owner's messages tab and from the member's conversations
        View tab = root(main());
        shows(tab, "同事群");
        assertNull(find(tab, "陳家"));
        assertEquals(0, group(mine).getMemberCount());
        AtomicReference<List<V2TIMConversation>> left = new AtomicReference<>();
        asImUser(other, () -> V2TIMManager.getConversationManager().getConversationList(List.of("group_" + mine), new Answer<>(left::set)));
        until("the member's conversations", () -> left.get() != null);
        assertTrue(left.get().isEmpty());

        // In someone else's group the member only leaves.
        ChatMessageActivity member = settings(groupChat("同事群"));
        until("the group", () -> text(member, R.id.title).endsWith("(2)"));
        assertEquals(View.GONE, member.findViewById(R.id.delete_and_dissolve).getVisibility());
        click(member, R.id.delete_and_exit);
        until("leaving the group", member::isFinishing);
        assertEquals(1, group(theirs).getMemberCount());
    }

    /** Searches the picker's friends for one (the list comes back with the current members ticked) and taps them. */
    private static void searchAndTap(InitiateGroupChatActivity pick, String name) {
        EditText query = pick.findViewById(R.id.query);
        query.setText(name);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = pick.findViewById(R.id.recyclerView);
        until("the search", () -> list.getChildCount() == 1 && find(list, name) != null);
        tap(list, name);
    }

    /** A friend of the logged-in member: their IM user. */
    private static String friend(String mobile, String name) {
        int uid = holder(mobile, name);
        befriend(uid);
        return JWTUtils.getUserid(uid);
    }

    /** A group the IM user makes with one other member, with a first message (so it is a conversation). */
    private static void createGroup(String id, String name, String with) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(id);
        info.setGroupName(name);
        info.setGroupType("Work");
        V2TIMCreateGroupMemberInfo member = new V2TIMCreateGroupMemberInfo();
        member.setUserID(with);
        V2TIMManager.getGroupManager().createGroup(info, Collections.singletonList(member), null);
        V2TIMManager.getInstance().sendGroupTextMessage("歡迎加入" + name, id, 0, null);
    }
}

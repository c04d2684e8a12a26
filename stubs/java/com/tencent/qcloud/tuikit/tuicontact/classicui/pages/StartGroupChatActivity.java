// Stand-in for TUIKit's TUIContact (not served here): the screen that starts a group chat, reached
// through TUICore.startActivity("StartGroupChatActivity", {type}). It lists the logged-in user's
// friends to tick; the button creates a group of them (named after them, of the kind the type picks)
// through the IM SDK, then opens its chat. The views are built in code.
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import java.util.ArrayList;
import java.util.List;

public class StartGroupChatActivity extends Activity {
    private static final String[] GROUP_TYPES = {"Work", "Public", "Meeting"};

    private final List<V2TIMFriendInfo> friends = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView list;
    private String groupType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", 0);
        groupType = GROUP_TYPES[type >= 0 && type < GROUP_TYPES.length ? type : 0];

        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(this);
        title.setText("發起群聊");
        title.setTextSize(18);
        title.setPadding(pad, pad, pad, pad);

        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        list.setAdapter(adapter);

        Button create = new Button(this);
        create.setText("確定");
        create.setOnClickListener(v -> create());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(create, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> result) {
                friends.clear();
                friends.addAll(result);
                adapter.clear();
                for (V2TIMFriendInfo f : friends) adapter.add(name(f));
            }

            @Override
            public void onError(int code, String desc) {
                Toast.makeText(StartGroupChatActivity.this, desc, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static String name(V2TIMFriendInfo f) {
        String remark = f.getFriendRemark();
        return remark == null || remark.isEmpty() ? f.getUserID() : remark;
    }

    private void create() {
        List<V2TIMCreateGroupMemberInfo> members = new ArrayList<>();
        List<String> names = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < friends.size(); i++) {
            if (!checked.get(i)) continue;
            V2TIMCreateGroupMemberInfo m = new V2TIMCreateGroupMemberInfo();
            m.setUserID(friends.get(i).getUserID());
            members.add(m);
            names.add(name(friends.get(i)));
        }
        if (members.isEmpty()) {
            Toast.makeText(this, "請選擇好友", Toast.LENGTH_SHORT).show();
            return;
        }
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupName(String.join("、", names));
        info.setGroupType(groupType);
        V2TIMManager.getGroupManager().createGroup(info, members, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupID) {
                Intent intent = new Intent(StartGroupChatActivity.this, TUIC2CChatActivity.class);
                intent.putExtra("chatType", 2);
                intent.putExtra("chatId", groupID);
                intent.putExtra("chatName", info.getGroupName());
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                Toast.makeText(StartGroupChatActivity.this, desc, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

/*
 * The row list is shared by the adapter and the refresh code: its first rows are the system
 * conversations in IMUser order and stay in place, while each refresh rebuilds the rows after them
 * together with the parallel others list. getConversationList runs once in initData and again on
 * each unread broadcast, paging through the IM SDK until the whole list is gathered before it
 * touches any row. A tap goes to open, which uses the row position alone to choose between a
 * system screen and one of the gathered conversations.
 */
package com.alrora.rhpopular.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.ChatActivity;
import com.alrora.rhpopular.activity.EarlyWarningActivity;
import com.alrora.rhpopular.activity.FriendActivity;
import com.alrora.rhpopular.activity.HealthConsultActivity;
import com.alrora.rhpopular.activity.SearchActivity;
import com.alrora.rhpopular.activity.SystemNoticeActivity;
import com.alrora.rhpopular.adapter.MyAdapter;
import com.alrora.rhpopular.databinding.FragmentMyBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.service.IMService;
import com.alrora.rhpopular.service.IMUser;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息: the system conversations MainActivity pins (IMUser), each with its unread count, leading to
 * its screen, then the user's other conversations (doctors, groups); the search icon finds
 * doctors. Opening a conversation marks it read.
 */
public class NewsFragment extends BaseFragment<FragmentMyBinding> {

    /**
     * Read once when the fragment is created; its size marks where the other conversations begin
     * in datas.
     */
    private List<String> userList = IMUser.getUserList();
    /**
     * The same list object is passed to MyAdapter and then edited in place; it is never
     * reassigned.
     */
    private List<ItemEntity> datas = new ArrayList<>();
    // the conversations of the rows after the system ones, in their order
    private List<V2TIMConversation> others = new ArrayList<>();
    private MyAdapter adapter;
    private BroadcastReceiver unreadCountReceiver;

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    protected void initView() {
        binding.titleBar.setTitle(getResources().getStringArray(R.array.title)[1]);
        binding.titleBar.getRightIcon().setImageResource(R.mipmap.search);
        binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "doctor");
                navigateToWithBundle(SearchActivity.class, bundle);
            }
        });

        // One colour per system row, so userList may hold at most four ids or icons[i] runs past
        // the array.
        int[] icons = {R.mipmap.ic_menu_blue, R.mipmap.ic_menu_red, R.mipmap.ic_menu_green, R.mipmap.ic_menu_orange};
        // Row i is the conversation with userList.get(i); desc holds its unread count.
        for (int i = 0; i < userList.size(); i++) {
            datas.add(new ItemEntity(i, IMUser.getName(userList.get(i)), "", "", icons[i], 1));
        }
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        adapter = new MyAdapter(context, datas);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                open(position);
            }
        });

        // The IM kit announces every change of the unread total; the counts are read again then.
        unreadCountReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getConversationList();
            }
        };
        // Registered here and removed in onDestroy; the action must match the one the IM kit
        // broadcasts.
        LocalBroadcastManager.getInstance(context).registerReceiver(unreadCountReceiver, new IntentFilter("conversation_unread_count_action"));
    }

    @Override
    protected void initData() {
        getConversationList();
    }

    /**
     * Unread counts of the system conversations, and after them a row for each of the user's other
     * conversations (doctors, groups), read a page at a time. Without an IM login the call fails
     * and the rows show none.
     */
    private void getConversationList() {
        // A fresh list per refresh, so two refreshes running at once each gather their own pages.
        List<V2TIMConversation> found = new ArrayList<>();
        getConversationPage(0, found);
    }

    private void getConversationPage(long nextSeq, List<V2TIMConversation> found) {
        // Asks for up to 100 conversations starting at nextSeq; the first call passes 0.
        V2TIMManager.getConversationManager().getConversationList(nextSeq, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                if (emptyCxt()) return;
                found.addAll(result.getConversationList());
                // Not finished: fetch the next page from the SDK's next sequence and return, so
                // the rows are rebuilt once, with every page in found.
                if (!result.isFinished()) {
                    getConversationPage(result.getNextSeq(), found);
                    return;
                }
                // Drops the rows added by the previous refresh and keeps the system rows, so
                // others can be refilled in step; e.g. 4 system rows plus 3 others make 7 rows,
                // trimmed back to 4.
                while (datas.size() > userList.size()) {
                    datas.remove(datas.size() - 1);
                }
                others.clear();
                // Clears every system row's count first, so a conversation that is now read, or
                // absent from the list, shows none.
                for (ItemEntity item : datas) {
                    item.setDesc("");
                }
                for (V2TIMConversation conversation : found) {
                    // A count of 0 shows as an empty string: 5 unread gives "5", 0 gives "".
                    String unread = conversation.getUnreadCount() > 0 ? String.valueOf(conversation.getUnreadCount()) : "";
                    // Only one-to-one conversations can match a system id; any group goes to
                    // others.
                    int i = conversation.getType() == V2TIMConversation.V2TIM_C2C ? userList.indexOf(conversation.getUserID()) : -1;
                    if (i >= 0) {
                        datas.get(i).setDesc(unread);
                    } else {
                        others.add(conversation);
                        int icon = conversation.getType() == V2TIMConversation.V2TIM_GROUP ? R.mipmap.ic_menu_purple : R.mipmap.ic_menu_teal;
                        // The new row's id is its position, which equals its index in others plus
                        // userList.size(); with 4 system rows the first other conversation becomes
                        // row 4 and others index 0.
                        datas.add(new ItemEntity(datas.size(), conversation.getShowName(), "", unread, icon, 1));
                    }
                }
                adapter.notifyDataSetChanged();
            }

            // Errors change no rows or counts; an error on a later page also drops the pages
            // already gathered in found.
            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    private void open(int position) {
        // Rows from userList.size() on map to others at the same offset: position 5 with 4 system
        // rows opens others.get(1).
        if (position >= userList.size()) {
            openOther(others.get(position - userList.size()));
            return;
        }
        String userid = userList.get(position);
        // Marked read with no callback; the row's count is not cleared here but by a later
        // refresh.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userid, null);
        Bundle bundle = new Bundle();
        bundle.putString("title", IMUser.getName(userid));
        // A system id with no matching case is only marked read and opens nothing.
        switch (userid) {
            case IMUser.administrator:
                navigateToWithBundle(SystemNoticeActivity.class, bundle);
                break;
            case IMUser.warning:
                navigateToWithBundle(EarlyWarningActivity.class, bundle);
                break;
            case IMUser.circle:
                // Without extras the community list shows no banner.
                navigateTo(HealthConsultActivity.class);
                break;
            case IMUser.communication:
                navigateToWithBundle(FriendActivity.class, bundle);
                break;
        }
    }

    /**
     * A doctor's (one-to-one) conversation opens in the chat kit; a group's in ChatActivity, as
     * InitiateGroupChatActivity opens the groups it makes.
     */
    private void openOther(V2TIMConversation conversation) {
        if (conversation.getType() == V2TIMConversation.V2TIM_GROUP) {
            // Group conversations are marked read by group id, one-to-one ones by user id below.
            V2TIMManager.getMessageManager().markGroupMessageAsRead(conversation.getGroupID(), null);
            Bundle bundle = new Bundle();
            bundle.putString("id", conversation.getGroupID());
            bundle.putString("title", conversation.getShowName());
            bundle.putString("type", "group");
            navigateToWithBundle(ChatActivity.class, bundle);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(conversation.getUserID(), null);
            IMService.startC2C(context, conversation.getUserID(), conversation.getShowName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset make the unregister happen at most once.
        if (unreadCountReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(unreadCountReceiver);
            unreadCountReceiver = null;
        }
    }
}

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
import com.alrora.rhpopular.activity.EarlyWarningActivity;
import com.alrora.rhpopular.activity.FriendActivity;
import com.alrora.rhpopular.activity.HealthConsultActivity;
import com.alrora.rhpopular.activity.SearchActivity;
import com.alrora.rhpopular.activity.SystemNoticeActivity;
import com.alrora.rhpopular.adapter.MyAdapter;
import com.alrora.rhpopular.databinding.FragmentMyBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.service.IMUser;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息: the system conversations MainActivity pins (IMUser), each with its unread count, leading to
 * its screen; the search icon finds doctors. Opening a conversation marks it read.
 */
public class NewsFragment extends BaseFragment<FragmentMyBinding> {

    private List<String> userList = IMUser.getUserList();
    private List<ItemEntity> datas = new ArrayList<>();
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
        LocalBroadcastManager.getInstance(context).registerReceiver(unreadCountReceiver, new IntentFilter("conversation_unread_count_action"));
    }

    @Override
    protected void initData() {
        getConversationList();
    }

    /**
     * Unread counts of the system conversations. Without an IM login the call fails and the rows
     * show none.
     */
    private void getConversationList() {
        List<String> conversationIDList = new ArrayList<>();
        for (String userid : userList) {
            conversationIDList.add("c2c_" + userid);
        }
        V2TIMManager.getConversationManager().getConversationList(conversationIDList, new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> conversations) {
                if (emptyCxt()) return;
                for (ItemEntity item : datas) {
                    item.setDesc("");
                }
                for (V2TIMConversation conversation : conversations) {
                    int i = userList.indexOf(conversation.getUserID());
                    if (i >= 0 && conversation.getUnreadCount() > 0) {
                        datas.get(i).setDesc(String.valueOf(conversation.getUnreadCount()));
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    private void open(int position) {
        String userid = userList.get(position);
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userid, null);
        Bundle bundle = new Bundle();
        bundle.putString("title", IMUser.getName(userid));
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unreadCountReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(unreadCountReceiver);
            unreadCountReceiver = null;
        }
    }
}

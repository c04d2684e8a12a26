/*
 * Lets the user pick contacts either to build a new group chat around a one-to-one conversation or
 * to change the members of an existing group, then opens ChatActivity on the resulting group.
 * initData reads the intent extras and wires up the title bar and the search box. The selected
 * grid is seeded with the peer or with all current group members, and the contact list is loaded
 * from the "friend/index" endpoint. Checkbox toggles keep three ID lists in step: users to add,
 * current members kept, and members to remove. Tapping the subtitle either invites and kicks
 * through the IM group manager or creates a new "Work" group, while adapter refreshes go through a
 * main-looper handler.
 */
package com.alrora.rhpopular.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.ChatMessageAdapter;
import com.alrora.rhpopular.adapter.SelectContactAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityInitiateGroupChatBinding;
import com.alrora.rhpopular.entity.MenuEntity;
import com.alrora.rhpopular.entity.SelectContactEntity;
import com.alrora.rhpopular.entity.UserEntity;
import com.alrora.rhpopular.entity.UserResponse;
import com.alrora.rhpopular.listener.OnCheckedChangeListener;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;
import com.alrora.rhpopular.view.TitleBar;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InitiateGroupChatActivity extends BaseActivity<ActivityInitiateGroupChatBinding> {

    private SelectContactAdapter adapter;
    private ChatMessageAdapter selectedAdapter;
    /**
     * A type of "group" switches to editing an existing group, where id is the group ID; otherwise
     * id is the peer's user ID and is added to userId.
     */
    private String id, type, title, faceUrl, query;
    private V2TIMGroupInfo info;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * User IDs to add: invitees for an existing group, or the initial members passed to
     * createGroup.
     */
    private List<String> userId = new ArrayList<>();
    /**
     * IDs of current group members that are still selected; filled page by page in
     * getGroupMemberList.
     */
    private List<String> groupMemberId = new ArrayList<>();
    /**
     * Current members the user has unchecked; these are kicked when the user confirms.
     */
    private List<String> groupMemberDelId = new ArrayList<>();
    /**
     * Selection cap, also handed to the grid adapter; initData raises it to 5 in group mode.
     */
    private int max = 4;
    private List<SelectContactEntity> datas = new ArrayList<>();
    private List<MenuEntity> selectedDatas = new ArrayList<>();
    /**
     * Number of invite and kick calls still awaiting success, set just before they are issued.
     */
    private int pendingOperations;
    /**
     * Shared by invite and kick. Once every pending operation succeeds it reopens the existing
     * group chat, and on error it only shows a toast.
     */
    private V2TIMValueCallback v2TIMGroupMemberOperationResults = new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
        @Override
        public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
            // Only the call that brings the counter to zero navigates, so if one call fails the
            // other call's success stops at 1 and never opens the chat.
            if (--pendingOperations > 0) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("title", title);
            bundle.putString("type", "group");
            // FLAG_ACTIVITY_CLEAR_TOP clears any activities sitting above an existing ChatActivity
            // in the task.
            navigateToWithBundleFlag(ChatActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        @Override
        public void onError(int code, String desc) {
            showToast(getString(R.string.network_anomaly));
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras, and id is read without a default.
        id = bundle.getString("id");
        type = bundle.getString("type", "");
        title = bundle.getString("title", "");
        faceUrl = bundle.getString("icon", "");
        // Group mode allows 5 selected entries, and other modes keep the field default of 4.
        max = type.equals("group") ? 5 : max;

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.titleBar.setSubtitle(getString(R.string.complete));
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both calls can run in one tap. They share one callback, which opens ChatActivity
                // once all of them have succeeded. If both lists are empty, the tap does nothing.
                if (type.equals("group")) {
                    // Counts 0, 1 or 2 calls. For example, two invitees plus one removal give 1 +
                    // 1 = 2.
                    pendingOperations = (userId.isEmpty() ? 0 : 1) + (groupMemberDelId.isEmpty() ? 0 : 1);
                    if (!userId.isEmpty()){
                        V2TIMManager.getGroupManager().inviteUserToGroup(id, userId, v2TIMGroupMemberOperationResults);
                    }
                    if (!groupMemberDelId.isEmpty()){
                        V2TIMManager.getGroupManager().kickGroupMember(id, groupMemberDelId, "", v2TIMGroupMemberOperationResults);
                    }
                } else {
                    createGroup();
                }
            }
        });
        binding.query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stores the trimmed text. The search itself runs when the keyboard's search
                // action fires.
                query = s.toString().trim();
            }
        });
        binding.query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getFriend();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still applies.
                return false;
            }
        });
        initSelectedDoctor();
        initSelectContact();
        getFriend();
    }

    private void initSelectedDoctor() {
        // In group mode the grid starts with all current members, fetched asynchronously.
        // Otherwise it starts with the peer, so the new group includes them.
        if (type.equals("group")) {
            binding.titleBar.setTitle(getString(R.string.select_contact));
            getGroupMemberList(0);
        } else {
            selectedDatas.add(new MenuEntity(0, title, faceUrl));
            userId.add(id);
        }
        // Six columns with 30 spacing including the edges, and the adapter gets the cap and is set
        // non-editable.
        GridLayoutManager manager = new GridLayoutManager(mContext, 6);
        binding.selectedDoctor.setLayoutManager(manager);
        binding.selectedDoctor.addItemDecoration(new GridSpacingItemDecoration(6, 30, true));
        selectedAdapter = new ChatMessageAdapter(mContext, selectedDatas);
        selectedAdapter.setMax(max);
        selectedAdapter.setEditable(false);
        binding.selectedDoctor.setAdapter(selectedAdapter);
    }

    private void initSelectContact() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        adapter = new SelectContactAdapter(mContext);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean isChecked) {

                // Only adding is capped, and unchecking is always processed. With a max of 4 and
                // four entries, checking a fifth shows the toast and changes no list.
                if (isChecked && selectedDatas.size() >= max) {
                    showToast("超過人數上限");
                    return;
                }
                SelectContactEntity entity = datas.get(position);
                // Rows are matched to grid entries by getId, while the three ID lists hold the
                // JWTUtils.getUserid form of that id.
                String userid = JWTUtils.getUserid(entity.getId());
                if (!isChecked) {
                    for (int i = 0; i < selectedDatas.size(); i++) {
                        if (entity.getId() == selectedDatas.get(i).getId()) {
                            selectedDatas.remove(i);
                            // An unchecked current member moves to the removal list. An unchecked
                            // invitee is simply dropped, so nothing is sent for them.
                            if (groupMemberId.contains(userid)){
                                groupMemberDelId.add(userid);
                                groupMemberId.remove(groupMemberId.indexOf(userid));
                            }else if (userId.contains(userid)){
                                userId.remove(userId.indexOf(userid));
                            }
                            break;
                        }
                    }
                } else {
                    // Re-checking a member marked for removal restores them to the member list
                    // instead of inviting them again.
                    if (groupMemberDelId.contains(userid)){
                        groupMemberId.add(userid);
                        groupMemberDelId.remove(groupMemberDelId.indexOf(userid));
                    }else {
                        userId.add(userid);
                    }
                    selectedDatas.add(new MenuEntity(entity.getId(), entity.getName(), entity.getIcon()));
                }
                selectedAdapter.setDatas(selectedDatas);
            }
        });
    }

    private void getGroupMemberList(long nextSeq) {
        // Passes filter 0 and the paging cursor, which starts at 0 on the first call.
        V2TIMManager.getGroupManager().getGroupMemberList(id, 0, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                for (V2TIMGroupMemberFullInfo info : v2TIMGroupMemberInfoResult.getMemberInfoList()) {
                    groupMemberId.add(info.getUserID());
                    // IDs containing a hyphen get entity ID 0, and the rest are parsed as
                    // integers. For example, "1024" gives 1024 and "ab-12" gives 0.
                    int i = info.getUserID().split("-").length > 1 ?  0 : Integer.parseInt(info.getUserID());
                    // Shows the name card when it is non-empty, otherwise the nickname.
                    selectedDatas.add(new MenuEntity(i, StringUtils.isEmpty(info.getNameCard()) ? info.getNickName() : info.getNameCard(), info.getFaceUrl()));
                }
                // Pages are fetched recursively until nextSeq is 0. The selected grid is refreshed
                // only once, after the last page. On error nothing is refreshed and a toast is
                // shown.
                if (v2TIMGroupMemberInfoResult.getNextSeq() > 0) {
                    getGroupMemberList(v2TIMGroupMemberInfoResult.getNextSeq());
                } else {
                    // Goes through the main-looper handler so the grid adapter is updated on the
                    // main thread.
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onError(int code, String desc) {
                showToast(getString(R.string.network_anomaly));
            }
        });
    }

    private void getFriend() {
        HashMap<String, Object> map = new HashMap<>();
        // An unset or empty query sends no name filter and lists all friends, and the 10000 limit
        // fetches them in one response.
        if (!StringUtils.isEmpty(query)) {
            map.put("name", query);
        }
        map.put("limit", 10000);
        Api.config(mContext, "friend/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                UserResponse response =
                        new Gson().fromJson(res, UserResponse.class);
                // The list is rebuilt from scratch on every search.
                datas.clear();
                for (UserEntity entity : response.getData()) {
                    // A row starts checked when its user is a pending invitee or a kept member. A
                    // member marked for removal is in neither list, so they show unchecked.
                    datas.add(new SelectContactEntity(entity.getUserId(), entity.getFullname(), entity.getHeadurl(), userId.contains(JWTUtils.getUserid(entity.getUserId())) || groupMemberId.contains(JWTUtils.getUserid(entity.getUserId()))));
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
                // On failure only the selected grid is refreshed, and the contact list keeps its
                // previous rows.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void createGroup() {
        // Gives a number from 100 to 9999, because Math.random() is in [0,1). For example, 0.5
        // gives 0.5 * 9900 + 100 = 5050.
        int i = (int) (Math.random() * 9900 + 100);
        // This local info shadows the field of the same name.
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        List<V2TIMCreateGroupMemberInfo> list = new ArrayList<>();
        // Built by string concatenation: the random number, then id, then the no-argument
        // JWTUtils.getUserid() result, for example "5050" followed by id.
        info.setGroupID(i + id + JWTUtils.getUserid());
        info.setGroupName(title + i + getString(R.string.roup_chat));
        info.setIntroduction(info.getGroupName());
        info.setGroupType("Work");
        // Every ID in userId, including the peer added in initSelectedDoctor, becomes an initial
        // member.
        for (String s : userId) {
            V2TIMCreateGroupMemberInfo info1 = new V2TIMCreateGroupMemberInfo();
            info1.setUserID(s);
            list.add(info1);
        }
        V2TIMManager.getGroupManager().createGroup(info, list, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The welcome text is sent with priority 1 and no callback, so its outcome isn't
                // observed and navigation doesn't wait for it.
                V2TIMManager.getInstance().sendGroupTextMessage(
                        "歡迎加入" + info.getGroupName(),
                        info.getGroupID(),
                        1,
                        null);
                Bundle bundle = new Bundle();
                // ChatActivity receives the new group's ID and name rather than the peer's.
                bundle.putString("id", info.getGroupID());
                bundle.putString("title", info.getGroupName());
                bundle.putString("type", "group");
                navigateToWithBundleFlag(ChatActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("-onError-", desc);
                showToast(getString(R.string.network_anomaly));
            }
        });
    }

    private void setGroupMemberInfo() {
        V2TIMGroupMemberFullInfo info = new V2TIMGroupMemberFullInfo();
        V2TIMManager.getGroupManager().setGroupMemberInfo(id, info, null);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 refreshes the contact list from datas, and message 1 refreshes the
            // selected grid from selectedDatas. Any other message does nothing.
            switch (msg.what) {
                case 0:
                    adapter.setDatas(datas);
                    break;
                case 1:
                    selectedAdapter.setDatas(selectedDatas);
                    break;
            }
        }
    };
}

/*
 * Shows the member grid and leave buttons for a chat, which is either a group or a one-to-one
 * conversation. For a group it asks the IM SDK for the group info and, at the same time, pages
 * through the member list. Each callback stores its result in a field and posts a code to the
 * main-thread handler, which then updates the title, the grid and the buttons. The two group
 * requests can finish in either order, so the handler uses isData to tell whether the member list
 * is already settled. The owner can rename or dissolve the group, and other members can quit it.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.ChatMessageAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityChatMessageBinding;
import com.alrora.rhpopular.entity.MenuEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;
import com.alrora.rhpopular.view.LabelView;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ChatMessageActivity extends BaseActivity<ActivityChatMessageBinding> {
    /**
     * These come from the intent extras. A type of "group" selects the group path, and any other
     * value selects the one-to-one path.
     */
    private String id, type, title, faceUrl;
    private ChatMessageAdapter adapter;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Group info from the SDK. It stays null until getGroupsInfo succeeds, so any code that reads
     * it must run after message 0.
     */
    private V2TIMGroupInfo info;
    /**
     * Set once the member list is settled, either by success or by error, so that message 0 can
     * tell whether an empty list has already hidden the buttons.
     */
    private boolean isData = false;
    /**
     * Members shown in the grid. For a group it collects entries across every page of the member
     * list before message 1 is posted.
     */
    private List<MenuEntity> datas = new ArrayList<>();
    /**
     * Runs on the main looper so that SDK and network callbacks post here instead of touching
     * views directly. Code 0 means the group info has loaded, 1 means the member list is complete,
     * and 2 hides both leave buttons.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Only the owner sees dissolve in place of quit. This relies on info having
                    // been set just before message 0 was posted.
                    if (info.getOwner().equals(JWTUtils.getUserid())) {
                        binding.deleteAndExit.setVisibility(View.GONE);
                        binding.deleteAndDissolve.setVisibility(View.VISIBLE);
                    }
                    // An empty member list may have been settled before the group info arrived.
                    // Message 2 has then already run, but the lines above may have just shown
                    // dissolve again, so both buttons are hidden once more.
                    if(isData && datas.isEmpty() ){
                        handler.sendEmptyMessage(2);
                    }
                    // The count comes from the group info. For example, a 12-member group gets the
                    // chat_message string followed by "(12)".
                    binding.titleBar.setTitle(String.format("%s(%d)", getString(R.string.chat_message), info.getMemberCount()));
                    break;
                case 1:
                    isData = true;
                    adapter.setDatas(datas);
                    // Editing is enabled only when there is at least one member.
                    adapter.setEditable(!datas.isEmpty());
                    if(datas.isEmpty()){
                        handler.sendEmptyMessage(2);
                    }
                    break;
                case 2:
                    binding.deleteAndExit.setVisibility(View.GONE);
                    binding.deleteAndDissolve.setVisibility(View.GONE);
                    break;
            }
        }
    };



    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        type = bundle.getString("type", "");
        title = bundle.getString("title", "");
        faceUrl = bundle.getString("icon", "");
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // Five columns with a spacing of 30, edges included. The adapter starts non-editable and
        // stays that way until message 1 reports members.
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 30, true));
        adapter = new ChatMessageAdapter(mContext);
        adapter.setMax(5);
        adapter.setEditable(false);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions at or past datas.size() are cells beyond the member entries. Tapping
                // one opens InitiateGroupChatActivity with the same extras this screen received,
                // including id and type.
                if (position >= datas.size()) {
                    navigateToWithBundle(InitiateGroupChatActivity.class, bundle);
                }
            }
        });
        binding.name.setValue(title);
        binding.name.setClickListener(new LabelView.OnClickListener() {
            @Override
            public void onItemClick(LabelView view) {
                // The rename dialog opens only for a group whose member list is non-empty. Once
                // the group info is known, it opens only for the owner.
                if (!datas.isEmpty() && type.equals("group")) {
                    if (type.equals("group") && info != null && !info.getOwner().equals(JWTUtils.getUserid())) {
                        return;
                    }
                    QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
                    builder.setTitle(view.getLabel())
                            .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                            .setDefaultText(view.getValue())
                            .setPlaceholder(getString(R.string.input) + view.getLabel())
                            .setInputType(InputType.TYPE_CLASS_TEXT)
                            .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    // Input is trimmed. An empty value keeps the dialog open and
                                    // shows a toast. A non-empty value updates the label at once
                                    // and sends the change with a null callback, so a failed
                                    // update is never reported here.
                                    String text = builder.getEditText().getText().toString().trim();
                                    if (!StringUtils.isEmpty(text)) {
                                        view.setValue(text);
                                        if (type.equals("group")) {
                                            // Builds a fresh object holding only the group id and
                                            // the new name. It shadows the info field, which is
                                            // left unchanged.
                                            V2TIMGroupInfo info = new V2TIMGroupInfo();
                                            info.setGroupID(id);
                                            info.setGroupName(text);
                                            V2TIMManager.getGroupManager().setGroupInfo(info, null);
                                        } else {
                                            V2TIMFriendInfo info = new V2TIMFriendInfo();
                                            info.setUserID(id);
                                            info.setFriendRemark(text);
                                            V2TIMManager.getFriendshipManager().setFriendInfo(info, null);
                                        }
                                        dialog.dismiss();
                                    } else {
                                        showToast(getString(R.string.fill_in) + view.getLabel());
                                    }
                                }
                            })
                            .create(mCurrentDialogStyle).show();
                }
            }
        });
        // A one-to-one chat gets a single entry built from the extras. Message 1 then marks the
        // list settled and fills the grid.
        if (type.equals("group")) {
            binding.group.setVisibility(View.VISIBLE);
            initGroup();
        } else {
            datas.add(new MenuEntity(0, title, faceUrl));
            handler.sendEmptyMessage(1);
        }
    }

    private void initGroup() {
        // Requests info for this one group and takes the first result. An error only shows a
        // toast, which leaves info null, so the owner buttons never switch.
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(id), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                info = v2TIMGroupInfoResults.get(0).getGroupInfo();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(int i, String s) {
                showToast(s);
            }
        });
        // Paging starts from sequence 0. It runs alongside the info request, so either result may
        // reach the handler first.
        getGroupMemberList(0);
        // Used by the quit button. On success it closes the screen; on error it logs the message
        // and the screen stays open.
        V2TIMCallback callback = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onError(int i, String s) {
                Log.e("-onError-", s);
            }
        };
        binding.deleteAndExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                V2TIMManager.getInstance().quitGroup(id, callback);
            }
        });
        binding.deleteAndDissolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroyGroup();
            }
        });
    }

    /**
     * 获取群成员信息
     * <p>
     * 获取群内所有成员的信息
     */
    private void getGroupMemberList(long nextSeq) {
        // Requests one page with filter 0 from nextSeq. Each member is appended using the name
        // card when one is set, and the nickname otherwise.
        V2TIMManager.getGroupManager().getGroupMemberList(id, 0, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                for (V2TIMGroupMemberFullInfo info : v2TIMGroupMemberInfoResult.getMemberInfoList()) {
                    datas.add(new MenuEntity(0, StringUtils.isEmpty(info.getNameCard()) ? info.getNickName() : info.getNameCard(), info.getFaceUrl()));
                }
                // A nextSeq above 0 means more pages remain. For example, a call with 0 returns
                // nextSeq 100, and the call with 100 returns 0; message 1 is then posted once,
                // with both pages in datas.
                if (v2TIMGroupMemberInfoResult.getNextSeq() > 0) {
                    getGroupMemberList(v2TIMGroupMemberInfoResult.getNextSeq());
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onError(int i, String s) {
                // An error counts as settled and hides both leave buttons. Entries from earlier
                // pages stay in datas but never reach the adapter.
                isData = true;
                handler.sendEmptyMessage(2);
            }
        });
    }

    private void destroyGroup() {
        // Posts the group id to friend/destroyGroup. Success closes the screen, a server failure
        // shows its message, and an exception shows network_anomaly.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        Api.config(mContext, "friend/destroyGroup", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                finish();
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, true);
    }
}

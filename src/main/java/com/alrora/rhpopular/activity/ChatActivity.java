/*
 * Opens a chat screen for the peer given by the "id" extra, titled by the "title" extra. The
 * optional "type" extra picks a start action: "video" calls startC2CCall, "friend" sends a friend
 * request for id through the IM SDK friendship manager, and any other value does nothing. The
 * right-hand icon forwards the same extras to ChatMessageActivity.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.view.View;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.databinding.ActivityChatBinding;
import com.alrora.rhpopular.view.TitleBar;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

public class ChatActivity extends BaseActivity<ActivityChatBinding> {

    private String id;
    private String title;
    private String type;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        title = bundle.getString("title");
        // The empty-string default lets the type comparisons below run when the extra is absent.
        type = bundle.getString("type", "");
        binding.titleBar.setTitle(title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.titleBar.getRightIcon().setImageResource(R.mipmap.more_settings);
        binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToWithBundle(ChatMessageActivity.class, bundle);
            }
        });

        if (type.equals("video")) {
            startC2CCall();
        } else if (type.equals("friend")) {
            addFriend();
        }
    }

    private void addAction() {
    }

    private void addFriend() {
        // A successful request is not reported to the user; only an error shows its description as
        // a toast.
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(id), new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {

            }

            @Override
            public void onError(int code, String desc) {
                showToast(desc);
            }
        });
    }

    private void startC2CCall() {
    }


}

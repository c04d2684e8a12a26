/*
 * Searches users by name and sends friend requests. Nothing loads when the screen opens. A search
 * runs only when the keyboard's search action is pressed with non-empty text, and it fetches up to
 * 20 matches. The callback stores them in datas, and the main-thread handler shows them along with
 * an empty-result view. Tapping a user either asks to confirm a friend request or opens a chat,
 * depending on the user's activate value. A successful request closes the screen and returns
 * refresh=true, which FriendActivity reads to reload its list.
 */
package com.alrora.rhpopular.activity;

import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.ContactAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityFriendAddBinding;
import com.alrora.rhpopular.entity.UserEntity;
import com.alrora.rhpopular.entity.UserResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.service.IMService;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendAddActivity extends BaseActivity<ActivityFriendAddBinding> {
    private String query;
    /**
     * Overwritten from the network callback and then read by the handler and the item click, so a
     * click always indexes the last list delivered.
     */
    private List<UserEntity> datas = new ArrayList<>();
    private ContactAdapter adapter;

    @Override
    protected void initData() {
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        initSearch();
        initRecycler();
    }

    private void initSearch() {
        binding.query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                query = editable.toString().trim();
                if (StringUtils.isEmpty(query)) {
                    binding.delete.setVisibility(View.GONE);
                } else {
                    binding.delete.setVisibility(View.VISIBLE);
                }
                // Hides the empty result view as soon as the text changes, so "no results" only
                // describes text that was actually searched.
                binding.emptyView.setVisibility(View.GONE);
            }
        });

        binding.query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty query clears the list locally with no request, so the server is
                    // never asked with a blank name.
                    if (StringUtils.isEmpty(query)) {
                        datas.clear();
                        adapter.setDatas(datas);
                    } else {
                        getList();
                    }
                }
                // Returning false leaves the default IME handling for the action in place.
                return false;
            }
        });

        binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.query.setText("");
                binding.emptyView.setVisibility(View.GONE);
            }
        });

    }

    private void initRecycler() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);

        adapter = new ContactAdapter(mContext);
        binding.recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UserEntity item = datas.get(position);
                // A null activate or the value 2 leads to a confirmation dialog for a friend
                // request; any other value opens a chat directly.
                if (item.getActivate() == null || item.getActivate() == 2) {
                    new QMUIDialog.MessageDialogBuilder(mContext)
                            .setTitle(getString(R.string.tips))
                            .setMessage(getString(R.string.tips_friend_add))
                            .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                            .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    // Sends the request first and then dismisses; the outcome is
                                    // reported later by a toast from add's callback.
                                    add(item.getUserId());
                                    dialog.dismiss();
                                }
                            })
                            .create(R.style.QMUI_Dialog).show();
                } else {
                    IMService.startC2C(mContext, JWTUtils.getUserid(item.getUserId()));
                }
            }
        });

    }

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        // Always sent, because getList is only reached from the search action when query is
        // non-empty.
        map.put("name", query);
        map.put("limit", 20);
        Log.e("params", map.toString());
        Api.config(mContext, "friend/user", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // 成功拿到查到的值
                UserResponse list = new Gson().fromJson(res, UserResponse.class);
                datas = list.getData();
                // 通知主线程更新列表
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String err) {
                // Message 1 is not handled, so a failed search leaves the previous results and
                // empty view unchanged.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void add(int friendId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", friendId);

        Api.config(mContext, "friend/create", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // Sets refresh=true, which FriendActivity's ResultContract.parseResult reads to
                // decide on a reload.
                setResult(RESULT_OK,new Intent().putExtra("refresh",true));
                finish();
                // The toast is shown after finish and uses the server's message text.
                showToastSync(msg);
            }

            @Override
            public void onFail(String msg) {
                // On failure the screen stays open so the user can retry, showing the server's
                // message.
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, true);
    }

    // 处理线程之间的更新值
    private Handler handler = new Handler(Looper.getMainLooper()) {@Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            adapter.setDatas(datas);
            // The empty view appears only after a completed search returns no users.
            binding.emptyView.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
    };
}

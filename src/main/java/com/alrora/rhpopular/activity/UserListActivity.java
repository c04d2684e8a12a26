/*
 * Lists the account's users page by page, 20 per request, with pull-to-refresh and load-more.
 * Results and dialogs pass through a main-thread handler. Tapping a row switches the active user,
 * but only when the screen was opened with the "switch" extra. Edit opens the details screen.
 * Delete works two ways. A user of type 0 first has an SMS code sent to their mobile and typed
 * into a dialog. Any other user is deleted after one confirm. The fields pos and code carry the
 * chosen row and that code from the dialogs into the delete request.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.UserListAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityUserListBinding;
import com.alrora.rhpopular.entity.UserEntity;
import com.alrora.rhpopular.entity.UserResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.NutridayUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserListActivity extends BaseActivity<ActivityUserListBinding> {
    private UserListAdapter adapter;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    private boolean isSwitch = false;  //是否切換用户
    private int pos;   //當前操作的人
    private boolean isRef = true;   //下拉刷新
    private int pageNum = 1;   //當前頁數

    /**
     * SMS code typed for a type-0 delete. When empty, delete sends no code.
     */
    private String code = "";

    /**
     * Replaced by a refresh and added to by a load-more. pos, the position from the adapter,
     * indexes into it.
     */
    private List<UserEntity> datas = new ArrayList<>();

    /**
     * Message 0 ends the refresh or load-more and gives datas to the adapter. Message 1 ends it
     * after a failed load and steps a failed load-more page back. Message 2 opens the code input
     * once the SMS code has been sent.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isRefresh();
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    if (!isRef) {
                        // Load-more raised pageNum before its request. Stepping it back means the
                        // next load-more asks for the same page again: if page 3 fails, pageNum
                        // returns to 2.
                        pageNum--;
                    }
                    isRefresh();
                    break;
                case 2:
                    showEditTextDialog();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads from page 1, so changes made in UserDetailsActivity
        // appear.
        isRef = true;
        pageNum = 1;
        getList();
    }

    @Override
    protected void initData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Keeps false when the extra is missing, so row taps then do nothing.
            isSwitch = b.getBoolean("switch", isSwitch);
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.addUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateTo(UserDetailsActivity.class);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new UserListAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!isSwitch) {
                    return;
                }
                // The row's user id as text is compared with the current uid. Picking the user
                // already active closes the screen with no request.
                if (datas.get(position).getUserId().toString().equals(JWTUtils.uid)) {
                    finish();  //和當前用戶相同直接finish
                } else {
                    switchUser(position);
                }
            }
        });

        adapter.setOnItemEditClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", datas.get(position).getUserId());
                navigateToWithBundle(UserDetailsActivity.class, bundle);
            }
        });

        adapter.setOnItemDeleteClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Stored because the dialogs and async callbacks that run later read the row
                // through pos.
                pos = position;
                // Cleared so a normal delete can't carry a code left over from an earlier type-0
                // delete.
                code = "";
                //獲取刪除的類型
                int type = datas.get(position).getType();
                if (type == 0) {
                    //刪除自己底弹窗
                    deleteSelfMessageDialog();
                } else {
                    //普通刪除提示框
                    deleteMessageDialog();
                }
            }
        });

        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and will replace the list rather than add to it.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });

        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRef = false;
                // Raised before the request. Message 1 steps it back if the load fails.
                pageNum++;
                getList();
            }
        });

        getList();
    }

    //刪除自己底弹窗
    private void deleteSelfMessageDialog() {
        // Confirming here doesn't delete anything yet. It only asks the server to send a code, and
        // the delete follows once that code is typed.
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle("是否刪除此用戶?")
                .setMessage("此用戶、賬號（包含專業端）將從本平臺中徹底刪除，刪除後將無法恢復。")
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
                        //發送短信驗證碼
                        getCode(datas.get(pos).getMobile());
                        dialog.dismiss();
                    }
                }).create(mCurrentDialogStyle).show();
    }

    //普通刪除提示框
    private void deleteMessageDialog() {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.tips_delete))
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
                        // Deletes at once, with code still empty from the delete click.
                        delete();
                        dialog.dismiss();
                    }
                }).create(mCurrentDialogStyle).show();
    }

    private void getCode(String mobile) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("mobile", mobile);

        // On success, message 2 moves to the main thread to open the code dialog. Failures only
        // show a toast.
        Api.config(this, "login/getCode", m).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                //展示驗證碼輸入框
                handler.sendEmptyMessage(2);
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

    private void showEditTextDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);

        String title = getString(R.string.code);
        builder.setTitle(title)
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .setPlaceholder(getString(R.string.input) + title)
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
                        String text = builder.getEditText().getText().toString();
                        // An empty entry keeps the dialog open with a prompt. A filled one is
                        // stored in code and then sent by delete.
                        if (!StringUtils.isEmpty(text)) {
                            code = text;
                            delete();
                            dialog.dismiss();
                        } else {
                            showToast(getString(R.string.fill_in) + title);
                        }
                    }
                }).create(mCurrentDialogStyle).show();
    }

    private void getList() {
        HashMap<String, Object> m = new HashMap<>();
        m.put("page", pageNum);
        // Twenty users per page, page numbers starting at 1.
        m.put("limit", 20);

        Api.config(this, "user/index", m).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                UserResponse response = new Gson().fromJson(res, UserResponse.class);
                List<UserEntity> tList = response.getData();
                // Uses the flag set by whichever action started this request to choose between
                // replacing the list and adding to it.
                if (isRef) {
                    datas = tList;
                } else {
                    datas.addAll(tList);
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                // Only stops the spinner; the list shown before stays as it was.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void isRefresh() {
        // Ends whichever animation this request started, pull-to-refresh or load-more.
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
        // The empty view shows only when no users are loaded.
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void switchUser(int position) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("id", datas.get(position).getUserId());

        Api.config(this, "user/switchUser", m).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The new token arrives in msg. If it's empty, nothing changes and the screen
                // stays open.
                if (StringUtils.isEmpty(msg)) {
                    return;
                }
                JWTUtils.refreshData = true;
                // Saves the token first, then decodes it into JWTUtils, so the stored and decoded
                // sessions match.
                saveVal(R.string.key_token, msg);
                JWTUtils.decodedSwitch(msg);
                JWTUtils.userName = datas.get(position).getFullname();
                //切換  用户賬號  用户id
                NutridayUtils.setUser(datas.get(position));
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

    private void delete() {
        HashMap<String, Object> m = new HashMap<>();
        m.put("id", datas.get(pos).getUserId());  //被刪除的人
        // The code goes with the request only after a type-0 user's SMS step. A normal delete
        // sends just the id.
        if (!StringUtils.isEmpty(code)) {
            m.put("code", code);
        }

        Api.config(this, "user/delete", m).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                JWTUtils.refreshData = true;
                // When res isn't empty it is a new token, which is saved and decoded as in
                // switchUser.
                if (!StringUtils.isEmpty(res)) {
                    saveVal(R.string.key_token, res);
                    // 重新解析token
                    JWTUtils.decodedSwitch(res);
                }
                // Takes the deleted row out locally, without reloading the page.
                datas.remove(pos);

                // Once the list is empty, the current user is cleared through JWTUtils.
                if (datas.size() == 0) {
                    JWTUtils.clearUser();
                }

                // Redraws the list and updates the empty view from the shortened datas.
                handler.sendEmptyMessage(0);
                showToastSync(msg);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
}

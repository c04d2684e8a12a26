package com.alrora.rhpopular.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.BuildConfig;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.MyAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivitySetupBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.entity.NoticeEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置: message reminder, password, about, agreement and the version check. Opened with
 * "update" true (from a version notice) it checks the version at once.
 */
public class SetupActivity extends BaseActivity<ActivitySetupBinding> {

    private List<ItemEntity> datas = new ArrayList<>();
    private NoticeEntity version;

    /**
     * Message 1 offers the newer version held in version, unless the screen has been left.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && !isFinishing()) {
                showUpdateDialog();
            }
        }
    };

    @Override
    protected void initData() {
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // Row ids are the cases handled below.
        datas.add(new ItemEntity(0, getString(R.string.msg_remind), "", "", R.mipmap.ic_menu_green, 1));
        datas.add(new ItemEntity(1, "修改密碼", "", "", R.mipmap.ic_menu_blue, 1));
        datas.add(new ItemEntity(2, "關於我們", "", "", R.mipmap.ic_menu_orange, 1));
        datas.add(new ItemEntity(3, "用戶協議", "", "", R.mipmap.ic_menu_red, 1));
        datas.add(new ItemEntity(4, "版本更新", "", "v" + BuildConfig.VERSION_NAME, R.mipmap.ic_menu_purple, 1));

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        MyAdapter adapter = new MyAdapter(mContext, datas);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                switch (datas.get(position).getId()) {
                    case 0:
                        navigateTo(MessageReminderActivity.class);
                        break;
                    case 1:
                        navigateTo(SetPasswordActivity.class);
                        break;
                    case 2:
                        bundle.putInt("id", 5);
                        bundle.putString("title", datas.get(position).getName());
                        navigateToWithBundle(AboutActivity.class, bundle);
                        break;
                    case 3:
                        bundle.putInt("id", 3);
                        bundle.putString("type", "agreementdtl");
                        navigateToWithBundle(AboutActivity.class, bundle);
                        break;
                    case 4:
                        checkVersion();
                        break;
                }
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean("update")) {
            checkVersion();
        }
    }

    /**
     * 检测是否更新: the server answers the newer version (name, content, value = download URL), or
     * nothing when this one is the newest.
     */
    private void checkVersion() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("version_code", BuildConfig.VERSION_NAME);
        Api.config(this, "publics/version", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                NoticeEntity entity = StringUtils.isEmpty(res) ? null : new Gson().fromJson(res, NoticeEntity.class);
                if (entity == null || StringUtils.isEmpty(entity.getValue())) {
                    showToastSync("已是最新版本");
                    return;
                }
                version = entity;
                handler.sendEmptyMessage(1);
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

    private void showUpdateDialog() {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle(version.getName())
                .setMessage(version.getContent())
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The new package is downloaded in the browser.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getValue())));
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }
}

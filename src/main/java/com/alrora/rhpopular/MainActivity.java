package com.alrora.rhpopular;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.alrora.rhpopular.activity.BaseActivity;
import com.alrora.rhpopular.activity.SetupActivity;
import com.alrora.rhpopular.adapter.MainPagerAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityMainBinding;
import com.alrora.rhpopular.databinding.PopMainBinding;
import com.alrora.rhpopular.databinding.PopNoticeBinding;
import com.alrora.rhpopular.entity.NoticeEntity;
import com.alrora.rhpopular.entity.NoticeResponse;
import com.alrora.rhpopular.entity.TabEntity;
import com.alrora.rhpopular.entity.UserEntity;
import com.alrora.rhpopular.fragment.HealthServicesFragment;
import com.alrora.rhpopular.fragment.HomeFragment;
import com.alrora.rhpopular.fragment.MyFragment;
import com.alrora.rhpopular.fragment.NewsFragment;
import com.alrora.rhpopular.service.IMService;
import com.alrora.rhpopular.service.IMUser;
import com.alrora.rhpopular.util.AssistantUtils;
import com.alrora.rhpopular.util.BluetoothUtils;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StatusBarUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.util.UserSigUtils;
import com.alrora.rhpopular.util.VibratorUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity<ActivityMainBinding> {
    private Activity mActivity;
    public static final int DECODE = 0;
    public static final int REQUEST_CODE_SCAN_ONE = 2;

    private BroadcastReceiver unreadCountReceiver;
    private BroadcastReceiver recentCallsReceiver;

    private String[] mTitles;
    private TypedArray mIconUnselectIds;
    private TypedArray mIconSelectIds;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private PackageManager packageManager;
    private PackageInfo packInfo;
    // 蓝牙请求码
    private static int REQUEST_ENABLE_BLUETOOTH = 1;
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    long random = 0;
    private int noticeLoad = 0;
    private List<NoticeEntity> noticeData;
    /**
     * Callbacks from Api and the IM SDK post here instead of touching views directly, so dialogs
     * and popups are always built on the main looper. Message 1 shows tipsMessage in a dialog, 2
     * shows the loaded notices, and 3 retries initNotice.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showLongMessageDialog();
                    break;
                case 2:
                    //加载数据
                    boolean isME = false;
                    for (NoticeEntity entity : noticeData) {
                        // A maintenance entry is persisted rather than only shown. Its name and
                        // content are saved under key_maintain and key_maintain_msg, so
                        // isShowMaintain can show it again when later fetches fail.
                        if (NoticeEntity.NOTICE_TYPE_MAINTAIN.equals(entity.getType())) {
                            // The value "close" clears the stored maintenance notice. "continue"
                            // skips the popup for that entry.
                            if ("close".equals(entity.getValue())) {
                                //关闭维护通告
                                removeByKey(R.string.key_maintain);
                                removeByKey(R.string.key_maintain_msg);
                                isME = true;
                                continue;
                            } else {
                                saveVal(R.string.key_maintain, entity.getName());
                                saveVal(R.string.key_maintain_msg, entity.getContent());
                                isME = true;
                            }
                        }
                        showPopNotice(entity);
                    }
                    // If the list has no maintenance entry, a previously saved maintenance notice
                    // is still shown.
                    if (isME == false) {
                        isShowMaintain();
                    }
                    break;
                case 3:
                    initNotice();
                    break;
            }
        }
    };
    private String tipsMessage;

    @Override
    protected void initView() {
        mActivity = this;
        //设置状态栏透明
        StatusBarUtils.setStatusBar(this, R.color.matching, true);
    }

    @Override
    protected void initData() {
        AssistantUtils.init(this);
        JWTUtils.refreshData = true;
        tuikitInit();
        mTitles = getResources().getStringArray(R.array.title);
        mIconUnselectIds = getResources().obtainTypedArray(R.array.unselect);
        mIconSelectIds = getResources().obtainTypedArray(R.array.select);
        mFragments.add(HomeFragment.newInstance());
        mFragments.add(NewsFragment.newInstance());
        mFragments.add(new Fragment());
        mFragments.add(HealthServicesFragment.newInstance());
        mFragments.add(MyFragment.newInstance());
        for (int i = 0; i < mTitles.length; i++) {
            // One tab per title. The select and unselect icon arrays need at least as many entries
            // as R.array.title, or getResourceId falls back to 0.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds.getResourceId(i, 0), mIconUnselectIds.getResourceId(i, 0)));
        }
        mIconSelectIds.recycle();
        mIconUnselectIds.recycle();
        binding.commonTabLayout.setTabData(mTabEntities);
        binding.commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 2 is the centre slot. Its page is an empty Fragment, and tabMainCenter
                // handles taps on it, so it is never selected here. Tab 3 only shows a toast. Tab
                // 1 is refused for "account" users.
                if (findByKey(R.string.key_type).equals("account") && position == 1) {
                    showToast("副賬號沒有該權限");
                } else if (position == 3) {
                    showToast(getString(R.string.under_development));
                } else if (position != 2) {
                    binding.viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Keeps all five pages alive, so switching tabs does not recreate fragments.
        binding.viewPager.setOffscreenPageLimit(mFragments.size());
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.commonTabLayout.setCurrentTab(position);
                // Page 0 uses the transparent status bar set in initView. Every other page
                // switches it to white.
                if (position == 0) {
                    initView();
                } else {
                    StatusBarUtils.setStatusBar(mActivity, R.color.white, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTitles, mFragments));
        binding.viewPager.setCanSwipe(false);
        binding.tabMainCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }
                showPopWindow();
            }
        });
        // A failed package lookup is only logged, and initNotice then runs anyway.
        try {
            getVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initNotice();
    }

    public void initNotice() {
        // noticeLoad counts consecutive network failures. After at least one failure, a stored
        // maintenance notice is shown in place of the fetched list, and retrying stops.
        if (noticeLoad >= 1 && isShowMaintain()) return;
        // Each onFailure posts message 3, so this retries immediately with no delay. After 100
        // failures in a row it shows a fixed network notice and gives up.
        if (noticeLoad >= 100) {
            NoticeEntity entity = new NoticeEntity();
            entity.setName("網絡異常通知");
            entity.setContent("請檢查本地網絡情況，網絡無誤後重啓本應用");
            showPopNotice(entity);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // packInfo is set by getVersion, which initData calls just before this method.
        map.put("version_code", packInfo.versionName);
        map.put("host", "https://notice-host.example/");
        Api.serve(mContext, "notice/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // A response of any kind resets the failure counter. Only onFailure makes it grow.
                noticeLoad = 0;
                NoticeResponse response = new Gson().fromJson(res, NoticeResponse.class);
                noticeData = response.getData();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onFail(String message) {
                noticeLoad = 0;
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                noticeLoad++;
                handler.sendEmptyMessage(3);
            }
        });
    }

    private boolean isShowMaintain() {
        // The stored maintenance name is the only switch. Returns true, and shows the popup, only
        // when it is non-empty.
        if (!StringUtils.isEmpty(findByKey(R.string.key_maintain))) {
            NoticeEntity entity = new NoticeEntity();
            entity.setName(findByKey(R.string.key_maintain));
            entity.setContent(findByKey(R.string.key_maintain_msg));
            showPopNotice(entity);
            return true;
        } else
            return false;
    }

    private void initBluetooth() {
        if (BluetoothUtils.isSupportBluetooth()) {
            if (!BluetoothUtils.isOpenBluetooth()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BLUETOOTH);
            }
        } else showToast("你的設備不支持藍牙");

    }

    private void initLocation() {
    }

    private boolean checkPermissions(String[] permissions) {
        // A null or empty list counts as all granted.
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        boolean allPermissionGranted = true;
        for (String permission : permissions) {
            allPermissionGranted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return allPermissionGranted;
    }

    public void setCurrentItem(int item) {
        binding.viewPager.setCurrentItem(item);
        binding.commonTabLayout.setCurrentTab(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ACTION_REQUEST_PERMISSIONS) {
            boolean b = true;
            // An empty grantResults array leaves b true and counts as granted.
            for (int grantResult : grantResults) {
                b = b && (grantResult == PackageManager.PERMISSION_GRANTED);
            }
            // Any denial re-requests the whole set, so this repeats until every permission is
            // granted.
            if (!b) {
                ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
            } else {
                initLocation();
            }
        }
    }

    public void loadScanKitBtnClick(View v) {
        if (StringUtils.isEmpty(JWTUtils.uid)) {
            showToast(getString(R.string.please_complete_user));
            return;
        }
        XXPermissions.with(MainActivity.this)
                .permission(Manifest.permission.CAMERA)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Scanning starts only when camera and storage were both granted. A
                        // partial grant does nothing.
                        if (!all) {
                            return;
                        }
                        ScanUtil.startScan(MainActivity.this, REQUEST_CODE_SCAN_ONE, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // After a permanent denial, both dialog buttons finish this activity. OK
                        // first opens the system permission page.
                        if (never) {
                            new QMUIDialog.MessageDialogBuilder(mContext)
                                    .setTitle(getString(R.string.tips))
                                    .setMessage("被永久拒絕授權，請手動授予拍攝和讀寫權限")
                                    .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                            MainActivity.this.finish();
                                        }
                                    })
                                    .addAction(0, getString(R.string.ok), 0, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                            XXPermissions.startPermissionActivity(mContext, permissions);
                                            dialog.dismiss();
                                            MainActivity.this.finish();
                                        }
                                    })
                                    .create(R.style.QMUI_Dialog).show();
                        } else {
                            showToast(getString(R.string.notify_image_permission));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Bluetooth request is checked before the RESULT_OK filter below. A refused enable
        // prompt must reach initBluetooth, which asks again.
        if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
            if (Activity.RESULT_OK != resultCode) {
                // 弹出对话框提示用户是否打开
                initBluetooth();
            }
            return;
        }
        // For all other requests, only a successful result with data is processed.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE_SCAN_ONE) {
            HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj != null) {
                // Expected QR payload is "TYPE-RH-id", for example "USER-RH-123". That splits into
                // ["USER", "RH", "123"] and leads to followDoctor("123"). "ORGAN-RH-45" leads to
                // beCusto("45"). An id that contains "-" gives more than three parts and is
                // rejected.
                ArrayList<String> list = new ArrayList<String>(Arrays.asList(obj.originalValue.split("-")));
                // Codes that carry the user's own uid are rejected as malformed, so users cannot
                // follow or bind themselves.
                if (list.size() == 3 && (list.get(0).equals("USER") || list.get(0).equals("ORGAN")) && list.get(1).equals("RH") && !list.get(2).equals(JWTUtils.uid)) {
                    if (list.get(0).equals("USER")) {
                        followDoctor(list.get(2));
                    } else {
                        beCusto(list.get(2));
                    }
                } else {
                    showToast("二維碼異常：" + obj.originalValue);
                }
            }
        }
    }

    /**
     * 关注医生
     */
    private void followDoctor(String userid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", userid);
        map.put("type", "qr");
        Api.config(this, "doctor/follow", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // Only a successful follow adds the doctor as an IM friend. A server-side refusal
                // shows its message through handler message 1.
                IMService.addFriend(mContext, JWTUtils.createUserid(userid), true);
            }

            @Override
            public void onFail(String message) {
                tipsMessage = message;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, false);
    }

    /**
     * 建立医患关系
     */
    private void beCusto(String userid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", userid);
        Api.config(this, "organ/beCusto", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // Success and refusal both just show the server message, because the dialog is the
                // only feedback for this call.
                tipsMessage = message;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail(String message) {
                tipsMessage = message;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, false);
    }

    private void showLongMessageDialog() {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle(getString(R.string.tips))
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .setMessage(tipsMessage)
                .addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    public void showPopNotice(NoticeEntity data) {
        PopNoticeBinding binding = PopNoticeBinding.inflate(LayoutInflater.from(this));
        final PopupWindow window = new PopupWindow(binding.getRoot(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Not focusable and not outside-touchable, so a notice cannot be dismissed by tapping
        // around it.
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        window.showAtLocation(binding.getRoot(), Gravity.CENTER, 0, 0);
        binding.title.setText(data.getName());
        binding.content.setText(data.getContent());
        // A notice with isExit false has no buttons and stays on screen with no way to close it
        // here.
        if (!data.isExit()) {
            binding.bntBox.setVisibility(View.GONE);
            return;
        }
        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        binding.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Only version notices lead anywhere. OK opens SetupActivity with "update" set to
                // true.
                if (NoticeEntity.NOTICE_TYPE_VERSION.equals(data.getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("update", true);
                    navigateToWithBundle(SetupActivity.class, bundle);

                }
            }
        });
    }

    public void showPopWindow() {
        PopMainBinding binding = PopMainBinding.inflate(LayoutInflater.from(this));
        final PopupWindow window = new PopupWindow(binding.getRoot(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Unlike notices, this menu closes when the user taps outside it.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.showAtLocation(binding.getRoot(), Gravity.CENTER, 0, 0);
        binding.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.tips_phone))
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
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + AssistantUtils.phone);
                                intent.setData(data);
                                startActivity(intent);
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
                window.dismiss();
            }
        });
        binding.videoConsultation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMService.startC2CVideo(mContext, JWTUtils.createUserid(AssistantUtils.id));
                window.dismiss();
            }
        });
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    private void setSelfInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", JWTUtils.uid);
        Api.config(this, "user/info", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                if (StringUtils.isEmpty(res)) return;
                UserEntity userEntity = new Gson().fromJson(res, UserEntity.class);
                V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                v2TIMUserFullInfo.setNickname(userEntity.getFullname());
                v2TIMUserFullInfo.setFaceUrl(userEntity.getHeadurl());
                // Any sex value other than 1 is sent as female. The mobile number is stored in the
                // IM self-signature field.
                v2TIMUserFullInfo.setGender((userEntity.getSex() == 1) ? V2TIMUserFullInfo.V2TIM_GENDER_MALE : V2TIMUserFullInfo.V2TIM_GENDER_FEMALE);
                v2TIMUserFullInfo.setSelfSignature(userEntity.getMobile());
                v2TIMUserFullInfo.setLevel(1);
                V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo,
                        new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                Log.e("onSuccess", "修改IM資料");
                            }

                            @Override
                            public void onError(int code, String desc) {
                                Log.e("onError", code + desc);
                            }
                        });
            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });

    }

    /**
     * 初始化腾讯智聊
     */
    public void tuikitInit() {
        initUnreadCountReceiver();
        tuikitLogin();
    }

    /**
     * 注册接收消息广播
     */
    private void initUnreadCountReceiver() {
        unreadCountReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast carries a long total. It is narrowed to int for the tab badge, and
                // the device vibrates on every update.
                long unreadCountTotal = intent.getLongExtra("unread_count_extra", 0);
                JWTUtils.msg = ((int) unreadCountTotal);
                showMsg();
                VibratorUtils.play(mContext);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("conversation_unread_count_action");
        // Local broadcast registration. It is released in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(unreadCountReceiver, filter);
    }

    /**
     * 创建管理会话
     */
    private void inittuikitAdmin() {
        try {
            // Blocks the calling thread briefly before the IM conversation calls.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        V2TIMValueCallback chatCallback = new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                V2TIMManager.getConversationManager().pinConversation("c2c_" + message.getUserID(), true, null);
            }

            @Override
            public void onError(int i, String s) {

            }
        };
        // IMUser.getUserList is reversed in place, so messages go out in the opposite order of
        // that list.
        ArrayList<String> userList = IMUser.getUserList();
        Collections.reverse(userList);
        List<String> conversationIDList = new ArrayList<>();
        for (String userid : userList) {
            conversationIDList.add("c2c_" + userid);
        }
        V2TIMManager.getConversationManager().getConversationList(conversationIDList, new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> v2TIMConversations) {
                // Users that already have a conversation are dropped. Only the rest get the first
                // text message, and each is pinned once the send succeeds.
                for (V2TIMConversation conversation : v2TIMConversations) {
                    userList.remove(userList.indexOf((conversation.getUserID())));
                }
                for (String userid : userList) {
                    try {
                        // Sends are spaced 50 ms apart on the callback thread.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    V2TIMManager.getInstance().sendC2CTextMessage(IMUser.getName(userid), userid, chatCallback);
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * 腾讯智聊登录
     */
    public void tuikitLogin() {
        String userid = JWTUtils.getUserid();
        // No IM login without a user id, and never for "account" users.
        if (StringUtils.isEmpty(userid)) return;
        if (findByKey(R.string.key_type).equals("account")) return;
        UserSigUtils userSigUtils = new UserSigUtils(mContext);
        // If no signature can be generated yet, this returns early. The UserSigUtils success
        // callback runs tuikitLogin again once one is available.
        userSigUtils.setCallback(new UserSigUtils.Callback() {
            @Override
            public void success() {
                tuikitLogin();
            }

            @Override
            public void fail() {

            }
        });
        String userSig = userSigUtils.genUserSig(userid);
        if (StringUtils.isEmpty(userSig)) return;
        TUILogin.login(MainActivity.this, UserSigUtils.getSdkAppId(mContext), userid, userSig, new TUICallback() {
            @Override
            public void onSuccess() {
                // Login success fetches the unread count, pushes the profile, and sets up the
                // pinned conversations.
                getTotalUnreadMessageCount();
                setSelfInfo();
                inittuikitAdmin();
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * 腾讯智聊登出
     */
    public void tuikitLogout() {
        TUILogin.logout(new TUICallback() {
            @Override
            public void onSuccess() {
                // When a user switch is pending, login runs again whether logout succeeded or
                // failed.
                if (JWTUtils.switchUser) {
                    tuikitLogin();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (JWTUtils.switchUser) {
                    tuikitLogin();
                }
                showToast(errorMessage);
            }
        });
    }

    public void getTotalUnreadMessageCount() {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                // Math.toIntExact throws ArithmeticException if the count exceeds int range.
                JWTUtils.msg = Math.toIntExact(aLong);
                showMsg();
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    public void showMsg() {
        // The badge sits on tab 1. A count of zero or less hides it.
        if (JWTUtils.msg > 0) {
            binding.commonTabLayout.showMsg(1, JWTUtils.msg);
            binding.commonTabLayout.setMsgMargin(1, -5, 5);
        } else binding.commonTabLayout.getMsgView(1).setVisibility(View.GONE);
    }

    private void getVersion() throws Exception {
        //获取packagemanager的实例
        packageManager = getPackageManager();
        //getPackageName()是当前应用的包名
        packInfo = packageManager.getPackageInfo(getPackageName(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled after unregistering, so a second call does not unregister the same receiver
        // twice.
        if (unreadCountReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadCountReceiver);
            unreadCountReceiver = null;
        }

        if (recentCallsReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(recentCallsReceiver);
            recentCallsReceiver = null;
        }
    }
}

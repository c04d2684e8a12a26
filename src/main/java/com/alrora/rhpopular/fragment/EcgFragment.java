/*
 * Shows a live or replayed ECG trace and manages the last measurement until it is uploaded. Device
 * events reach handler as what 521 and go to staticReceiveStatus, which resumes or pauses
 * binding.drawRunable, updates the message and gain, and on acquisition end (arg1 6) calls setData
 * to fetch the wave from StaticReceive and store it under key. drawRunable runs on its own thread,
 * created in onResume, paused in onPause and stopped in onDestroy. save posts the stored record to
 * "ecg/create", and on success what 1 removes the stored copy and asks the activity to reload.
 */
package com.alrora.rhpopular.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.EcgActivity;
import com.alrora.rhpopular.activity.EcgReportActivity;
import com.alrora.rhpopular.activity.MyDeviceActivity;
import com.alrora.rhpopular.activity.SeekMedicalActivity;
import com.alrora.rhpopular.activity.UserListActivity;
import com.alrora.rhpopular.adapter.HealthArchivesAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentEcgBinding;
import com.alrora.rhpopular.ecg.recvdata.StaticReceive;
import com.alrora.rhpopular.entity.EcgEntity;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class EcgFragment extends BaseFragment<FragmentEcgBinding> {
    /**
     * Thread running binding.drawRunable; created once in onResume and dropped in onDestroy after
     * the runnable is stopped.
     */
    private Thread drawThread;

    /**
     * Resource id used as the storage key for findByKey, saveVal and removeByKey; set in initData.
     */
    private int key;

    private TypedArray menuIcon;
    private String[] menuName;
    /**
     * Result texts from ecg_measureres, indexed by the numeric result code both when showing a
     * live result and when a stored record is shown.
     */
    private String[] result;

    // 实体类
    public EcgEntity info = new EcgEntity();

    // 波形数据
    private List<Integer> list = new ArrayList<>();
    /**
     * True only after a measurement has been stored or loaded; gates the save button in
     * isBindDevice.
     */
    private boolean isData = false;
    /**
     * Bound to the main looper so each branch can update views whatever thread posts the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 521:
                    staticReceiveStatus(msg);
                    break;
                case 0:
                    isBindDevice();
                    break;
                case 1:
                    // Sent after a successful upload, when info has already been reset, so
                    // setDataView finds no value, clears the trace and disables saving.
                    removeByKey(key);
                    setDataView();
                    ((EcgActivity) context).initFragmentData(true);
                    break;
                default:
                    break;
            }
        }
    };

    public EcgFragment() {
        // Required empty public constructor
    }

    public EcgFragment(Context context) {
    }

    public static EcgFragment newInstance(Context context) {
        EcgFragment fragment = new EcgFragment(context);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        binding.userName.setText(JWTUtils.userName);

        // The thread is created only once; later resumes only un-pause the runnable.
        if (drawThread == null) {
            drawThread = new Thread(binding.drawRunable, "DrawPC80BThread");
            drawThread.start();
        }

        if (binding.drawRunable.isPause()) {
            binding.drawRunable.Continue();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing is skipped if the thread was never created or the runnable is already paused.
        if (drawThread != null && !binding.drawRunable.isPause()) {
            binding.drawRunable.Pause();
        }
    }

    @Override
    protected void initData() {
        key = R.string.key_blood_ecg;

        isBindDevice();

        // 切换上机成员
        binding.switchMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("switch", true);
                navigateToWithBundle(UserListActivity.class, bundle);
            }
        });

        // 保存数据
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

        // 测量结果
        result = getResources().getStringArray(R.array.ecg_measureres);

        initMenu();

        initDataInfo();
    }

    public void initDataInfo() {
        String entityString = findByKey(key);

        if (StringUtils.isEmpty(entityString)) return;

        Gson gson = new Gson();
        info = gson.fromJson(entityString, EcgEntity.class);
        isData = true; // 有录制数据

        setDataView();

        // 检查是否上机
        isBindDevice();

        // While a stored record is loaded, scanning is stopped and the bound device disconnected.
        EcgActivity context = (EcgActivity) this.context;
        if (!StringUtils.isEmpty(context.macAddress)) {
            context.mManager.scanLeDevice(false);
            context.mManager.disconnect();
        }
    }

    /**
     * 检查是否上机
     */
    public void isBindDevice() {
        // No bound device means the button is disabled with the bind hint; otherwise it follows
        // isData.
        if (StringUtils.isEmpty(((EcgActivity) context).macAddress)) {
            setBtnEnabled(false);
            binding.save.setText(getString(R.string.bind_hint));
            return;
        }

        setBtnEnabled(isData);
        binding.save.setText(getString(R.string.save));
    }

    public void setDeviceStatus(String content) {
        binding.deviceStatus.setText(content);
    }

    public void setData(int result, int hr) {
        // The wave is read from StaticReceive at this point, not gathered from the messages, and
        // joined with commas, so [12, -3, 40] becomes "12,-3,40".
        list = StaticReceive.getWave2Data(); // 获取数据

        info.setValue(list.stream()
                .map(String::valueOf)
                .collect(Collectors.joining(",")));
        info.setResult(result);
        info.setHr(hr);

        // 异常数据不允许保存
        if (result == 11 || result == 16 || result == 17) {
            isData = false;
        } else {
            saveVal(key, info.toString()); // 保存数据

            isData = true;
        }

        // Routed through handler what 0 so isBindDevice refreshes the button with the new isData.
        handler.sendEmptyMessage(0); // 表示测量完成了
    }

    private void setDataView() {
        // The empty case resets the list and clears and pauses the trace; otherwise the stored
        // text is parsed back, "12,-3,40" giving [12, -3, 40], and replayed.
        if (StringUtils.isEmpty(info.getValue())) {
            // 没有录制数据
            setMSG("");
            setBtnEnabled(false);

            // 初始化波形显示
            list = new ArrayList<>();
            binding.drawRunable.cleanWaveData();
            binding.drawRunable.Pause();
        } else {
            setMSG(result[info.getResult()]);

            // 将波形数据赋值给中间变量
            list = Stream.of(info.getValue().split(","))
                    .map(Integer::parseInt)
                    .collect(Collectors.toList());

            replay(); // 开启波形绘制线程.
        }
    }

    /**
     * Shared between arg1 7, which sets it from msg.obj, and arg1 6, which overwrites it from the
     * bundle; 2 is the only value that makes arg1 6 show a final result.
     */
    private int nTransMode = 0; // 传输模式,获取离线数据时进度状态

    /**
     * 接收临床静态心电数据
     *
     * @param msg 数据
     */
    private void staticReceiveStatus(Message msg) {
        Bundle bundle;
        // Arg1 selects the event: 4 and 5 carry live wave status, 6 ends acquisition, 7 reports
        // offline transfer state and 8 transfer progress.
        switch (msg.arg1) {
            case 4: // 实时波形
                // 开启波形绘图线程
                if (binding.drawRunable.isPause()) {
                    binding.drawRunable.Continue();
                }

                bundle = msg.getData();
                // A lead-off flag replaces the message with the lead-off text; otherwise the
                // message is cleared.
                if (bundle.getBoolean("bLeadoff")) { // 判断脱落
                    setMSG(context.getString(R.string.measure_lead_off));
                } else {
                    setMSG("");
                }

                setGain(bundle.getInt("nGain"));
                break;
            case 5: // P模式实时波形数据
                // 开启波形绘图线程
                if (binding.drawRunable.isPause()) {
                    binding.drawRunable.Continue();
                }

                bundle = msg.getData();
                if (bundle.getBoolean("bLeadoff")) {
                    setMSG(context.getString(R.string.measure_lead_off));
                } else {
                    setMSG("");
                }
                bundle.getInt("nTransMode");

                setGain(bundle.getInt("nGain"));
                break;
            case 6: // 采集完成
                // 处理完成的数据
                bundle = msg.getData();
                nTransMode = bundle.getInt("nTransMode");
                String time = bundle.getString("time");
                // The result text is shown only when the transfer mode is 2 and a time is present;
                // any other completion clears the message.
                if (nTransMode == 2 && time != null) { // 最终在线测量结果
                    setMSG(result[bundle.getInt("nResult")]);
                } else {
                    setMSG("");
                }

                // 停止波形绘图线程
                binding.drawRunable.cleanWaveData();
                binding.drawRunable.Pause();

                // Passing 0 makes setGain fall back to its default of 2.
                setGain(0);

                // 保存数据
                setData(bundle.getInt("nResult"), bundle.getInt("nHR"));
                break;
            case 7: // 开始获取离线数据
                int nLength = msg.arg2; // 整length
                // msg.obj must be an Integer here; 1 shows the in-progress text, 0 clears it and
                // other values leave the message unchanged.
                int ngetMakeType = (Integer) msg.obj; // 接收模式 0：完成，1 : 获取中
                nTransMode = ngetMakeType;
                if (ngetMakeType == 1) { // 正在获取离线数据
                    setMSG(context.getString(R.string.measure_ecg_file_ing));
                } else {
                    if (ngetMakeType == 0) {
                        setMSG("");
                    }
                }
                break;
            case 8: // 传输数据
                int nCmdVal = msg.arg2; // 当前
                int length = 166; // 总次
                // Progress uses a fixed total of 166 with integer division: arg2 83 gives 83 * 100
                // / 166 = 50, shown as 50%.
                int nCur = nCmdVal * 100 / length;
                setMSG(context.getString(R.string.measure_ecg_file_ing) + ":" + nCur + "%");
                break;
            default:
                break;
        }
    }

    private void setMSG(String msg) {
        // The text "0" is shown as "--"; any other text is shown unchanged.
        if (msg.equals("0")) {
            binding.msg.setText("--");
        } else {
            binding.msg.setText(msg);
        }
    }

    private void setGain(int gain) {
        // Zero or negative gains become 2, and the same value goes to both the trace and the
        // background view so they stay at one scale.
        if (gain <= 0) {
            gain = 2;
        }
        binding.drawRunable.setGain(gain);
        binding.drawBG.setGain(gain);
    }

    /**
     * 重新播放波形
     */
    private void replay() {
        // 开启波形绘图线程
        if (binding.drawRunable.isPause()) {
            binding.drawRunable.Continue();
        }

        // The runnable is resumed first, then given the parsed list to draw.
        binding.drawRunable.setData(list);
    }

    /**
     * 修改保存按钮为可用或者不可用
     *
     * @param enabled 是否可用
     */
    private void setBtnEnabled(boolean enabled) {
        // Background and enabled state change together so the button's look matches whether it
        // works.
        if (enabled) {
            binding.save.setBackground(context.getDrawable(R.drawable.btn_entry_bg));
        } else {
            binding.save.setBackground(context.getDrawable(R.drawable.btn_def_bg));
        }

        binding.save.setEnabled(enabled);
    }

    private void initMenu() {
        List<ItemEntity> menuList = new ArrayList<>();

        menuName = getResources().getStringArray(R.array.menu_trend);

        menuIcon = getResources().obtainTypedArray(R.array.menu_trend_ic);

        // The last entry of menu_trend is left out of the grid.
        int len = menuName.length - 1;
        for (int i = 0; i < len; i++) {
            menuList.add(new ItemEntity(i, menuName[i], menuIcon.getResourceId(i, 0), 0));
        }
        // Icon ids are already copied into the items, so the TypedArray is released here.
        menuIcon.recycle();

        GridLayoutManager manager = new GridLayoutManager(context, 3);
        binding.recycler.setLayoutManager(manager);
        HealthArchivesAdapter healthArchivesAdapter = new HealthArchivesAdapter(context, menuList);
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        binding.recycler.setAdapter(healthArchivesAdapter);

        healthArchivesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Positions 0 to 2 open screens; any other position shows an under-development
                // toast.
                switch (position) {
                    case 0: // 就医
                        navigateTo(SeekMedicalActivity.class);
                        break;
                    case 1: // 心电报告
                        navigateTo(EcgReportActivity.class);
                        break;
                    case 2: // 上机
                        navigateToWithBundle(MyDeviceActivity.class, bundle);
                        break;
                    default: // 开发中
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });

        binding.recycler.setNestedScrollingEnabled(false);
    }

    public void save() {
        // Only a record with a non-empty value is uploaded, together with its result, hr and a
        // fixed type of 1.
        if (info != null && !StringUtils.isEmpty(info.getValue())) {
            // 转map集合
            HashMap<String, Object> params = new HashMap<>();
            params.put("value", info.getValue());
            params.put("result", info.getResult());
            params.put("hr", info.getHr());

            params.put("type", 1);

            Api.config(context, "ecg/create", params)
                    .postRequest(new ApiCallback() {
                        @Override
                        public void onSuccess(String res, String message) {
                            // The entity is reset before what 1 is sent, so the handler's
                            // setDataView sees no value and clears the screen.
                            info = new EcgEntity();
                            handler.sendEmptyMessage(1);
                            showToastSync(message);
                        }

                        @Override
                        public void onFail(String msg) {
                            showToastSync(msg);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            showToastSync(R.string.network_anomaly);
                        }
                    }, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // binding is checked because it may be null by the time onDestroy runs; the runnable is
        // stopped only if still running, and its wave data is always cleared.
        if (binding != null) {
            if (!binding.drawRunable.isStop()) {
                binding.drawRunable.Stop();
            }

            binding.drawRunable.cleanWaveData();
        }
        drawThread = null;
    }
}

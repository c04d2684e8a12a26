/*
 * Shows a live ECG trace from the device and keeps the last finished recording. Device events
 * reach handler as what 521 and go to staticReceiveStatus: each real-time chunk (arg1 5) is passed
 * to Er1DataController, appended to ecgData and starts the WaveTask loop on waveHandler, which
 * pulls samples back from the controller and redraws binding.drawRunable. Arg1 6 stops that loop
 * and stores the collected samples under key through setData. isData and the activity's macAddress
 * together decide, in isBindDevice, whether the save button is enabled, and key is set in initData
 * before any store or remove call uses it.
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
import com.alrora.rhpopular.activity.BloodFatReportActivity;
import com.alrora.rhpopular.activity.EcgErActivity;
import com.alrora.rhpopular.activity.MyDeviceActivity;
import com.alrora.rhpopular.activity.SeekMedicalActivity;
import com.alrora.rhpopular.activity.UserListActivity;
import com.alrora.rhpopular.adapter.HealthArchivesAdapter;
import com.alrora.rhpopular.databinding.FragmentEcgErBinding;
import com.alrora.rhpopular.ecg.recvdata.Er1DataController;
import com.alrora.rhpopular.entity.EcgEntity;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class EcgErFragment extends BaseFragment<FragmentEcgErBinding> {
    /**
     * Resource id used as the storage key for findByKey, saveVal and removeByKey.
     */
    private int key;

    private TypedArray menuIcon;
    private String[] menuName;

    /**
     * Record being built or loaded; it is replaced by the parsed stored record in initDataInfo and
     * by a fresh entity on what 1.
     */
    private EcgEntity info = new EcgEntity();

    public EcgErFragment() {
        // Required empty public constructor
    }

    public EcgErFragment(Context context) {
    }

    /**
     * Buffer handed to drawRunable; each WaveTask tick replaces it with what
     * Er1DataController.feed returns for the old buffer and the new batch.
     */
    private float[] dataSrc;
    /**
     * Bound to the main looper, so every branch can touch views directly whichever thread sends
     * the message.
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
                    // Clearing resets the stored record, the in-memory entity and isData together,
                    // so setDataView then sees an empty value and disables saving before the
                    // activity is asked to reload.
                    removeByKey(key);
                    info = new EcgEntity();
                    isData = false;
                    setDataView();
                    ((EcgErActivity) context).initFragmentData(true);
                    break;
                default:
                    break;
            }
        }
    };

    // 判断 数据录制是否完成
    private boolean isData = false;

    // 创建绘图线程
    private Handler waveHandler = new Handler();
    /**
     * Drives the WaveTask loop: each run re-posts itself only while this is true, so setting it
     * false ends the chain after at most one more tick.
     */
    private boolean runWave = false;

    /**
     * Samples collected for the current recording; set to null when a connection succeeds, grown
     * by addData and serialised by setData.
     */
    private float[] ecgData;

    // 心电实时绘图
    class WaveTask implements Runnable {
        @Override
        public void run() {
            if (!runWave) {
                return;
            }
            // The delay shrinks as the controller's pending data grows so the drawing catches up:
            // a backlog of 200 falls in the over-150 band and gives 35 ms, one of 300 gives 30 ms,
            // and 75 or less gives 45 ms. The task re-posts itself before drawing, so the loop
            // keeps its pace even while a tick is drawing.
            int delay;
            int maxIndex = Er1DataController.dataRec.length;
            if (maxIndex > 250) {
                delay = 30;
            } else {
                if (maxIndex > 150) {
                    delay = 35;
                } else {
                    if (maxIndex > 75) {
                        delay = 40;
                    } else {
                        delay = 45;
                    }
                }
            }

            // 运行频率
            waveHandler.postDelayed(this, delay);

            // 获取数据
            float[] tmpData;
            // Pulls the next batch from the controller, merges it into dataSrc and forces a redraw
            // of the trace view.
            tmpData = Er1DataController.draw(5);

            dataSrc = Er1DataController.feed(dataSrc, tmpData);
            binding.drawRunable.setDataSrc(dataSrc);
            binding.drawRunable.invalidate();
        }
    }

    private void startWave() {
        // Prevents a second WaveTask chain, because every arg1 5 message calls this and two chains
        // would draw twice as fast.
        if (runWave) {
            return;
        }
        runWave = true;

        waveHandler.post(new WaveTask());
    }

    private void stopWave() {
        // Only the flag and the view are cleared; the pending post still runs once, sees runWave
        // false and returns without re-posting.
        runWave = false;

        binding.drawRunable.clear();
    }

    public static EcgErFragment newInstance(Context context) {
        EcgErFragment fragment = new EcgErFragment(context);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.userName.setText(JWTUtils.userName);
    }

    @Override
    protected void initData() {
        // Must be set before initDataInfo, which looks up the stored record by this key.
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

        initMenu();

        initDataInfo();

        // Posted so it runs after layout, when drawBG has a real width; calling getWidth directly
        // here could give 0.
        binding.drawBG.post(new Runnable() {

            @Override
            public void run() {
                float xDpi = getResources()
                        .getDisplayMetrics().xdpi;
                // Converts the view width to millimetres, divides by 25 and scales by 125: a 1000
                // px wide view at xdpi 254 gives 1000 / 254 * 25.4 = 100 mm, then 100 / 25 * 125 =
                // 500.
                Er1DataController.maxIndex = (int) ((binding.drawBG.getWidth() / xDpi * 25.4 / 25) * 125);
                // Stores 25.4 / xdpi, for example 0.1 when xdpi is 254.
                Er1DataController.mm2px = 25.4f / xDpi;
            }
        });

        // 是否隐藏心电底部绘图区刻度
        binding.drawBG.setDrawScale(false);
    }

    public void initDataInfo() {
        String entityString = findByKey(key);

        // With nothing stored, info keeps its empty default and isData stays false.
        if (StringUtils.isEmpty(entityString)) return;

        Gson gson = new Gson();
        info = gson.fromJson(entityString, EcgEntity.class);
        isData = true; // 有录制数据

        setDataView();

        // 检查是否上机
        isBindDevice();

        if (!StringUtils.isEmpty(((EcgErActivity) context).macAddress)) {
        }
    }

    /**
     * 检查是否上机
     */
    public void isBindDevice() {
        // Without a bound device the button is always disabled and shows the bind hint; with one,
        // it is enabled only when a finished recording exists.
        if (StringUtils.isEmpty(((EcgErActivity) context).macAddress)) {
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

    /**
     * Flattens ecgData into comma-separated text, for example {1.0, 2.5} becomes "[1.0, 2.5]" and
     * then "1.0,2.5".
     */
    public void setData() {
        info.setValue(Arrays
                .toString(ecgData)
                .replace("[", "")
                .replace("]", "")
                .replace(" ", ""));

        saveVal(key, info.toString());

        isData = true;

        // Goes through handler what 0, which re-runs isBindDevice so the button now reflects
        // isData being true.
        handler.sendEmptyMessage(0); // 表示测量完成了
    }

    private void setDataView() {
        // An empty value means no recording, so the message is cleared and saving disabled;
        // otherwise the recording is replayed.
        if (StringUtils.isEmpty(info.getValue())) {
            // 没有录制数据
            setMSG("");
            setBtnEnabled(false);
        } else {
            replay();
        }
    }

    /**
     * 接收临床静态心电数据
     *
     * @param msg 数据
     */
    private void staticReceiveStatus(Message msg) {
        Bundle bundle = msg.getData();
        // Arg1 selects the device event: 0 shows a text message, 4 a successful connection, 5 a
        // real-time data chunk and 6 the end of acquisition.
        switch (msg.arg1) {
            case 0:
                setMSG(bundle.getString("msg", ""));
                break;
            case 4: // 连接成功
                // Dropping the old samples here keeps a new recording from being appended to the
                // previous one.
                ecgData = null;
                setMSG("");
                break;
            case 5: // 实时数据
                info.setHr(bundle.getInt("nHR"));

                // 获取实时采集的数据
                float[] fs = bundle.getFloatArray("fs"); //波形
                // 实时处理波形数据
                Er1DataController.receive(fs);
                // 波形数据(做报告用的)
                addData(fs);
                // 启动绘图线程
                startWave();

                setMSG("");
                break;
            case 6: // 采集完成
                setMSG("");
                stopWave();

                setData();
                break;
            default:
                break;
        }
    }

    /**
     * 保存波形数据
     *
     * @param datas
     */
    private void addData(float[] datas) {
        // Null or empty chunks are ignored; the first chunk is kept as is and later ones are
        // concatenated into a new array, so 3 stored samples plus a 2-sample chunk give a 5-sample
        // array.
        if (datas != null && datas.length != 0) {
            if (ecgData == null) {
                ecgData = datas;
            } else {
                float[] newData = new float[ecgData.length + datas.length];
                System.arraycopy(ecgData, 0, newData, 0, ecgData.length);
                System.arraycopy(datas, 0, newData, ecgData.length, datas.length);

                ecgData = newData;
            }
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

    /**
     * Background and enabled state are switched together so the button's look always matches
     * whether it can be pressed.
     */
    private void setBtnEnabled(boolean enabled) {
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

        // The last entry of menu_trend gets no menu item; for 5 names only positions 0 to 3 are
        // added.
        int len = menuName.length - 1;
        for (int i = 0; i < len; i++) {
            menuList.add(new ItemEntity(i, menuName[i], menuIcon.getResourceId(i, 0), 0));
        }
        // Icon resource ids were already copied into the items, so the TypedArray can be released
        // here.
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
                // Positions 0 to 2 open screens; any other position only shows an
                // under-development toast.
                switch (position) {
                    case 0: // 就医
                        navigateTo(SeekMedicalActivity.class);
                        break;
                    case 1: // 血脂
                        navigateTo(BloodFatReportActivity.class);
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
        // Only a record with a non-empty value is collected into the map, together with its
        // result, hr and a fixed type of 1.
        if (info != null && !StringUtils.isEmpty(info.getValue())) {
            // 转map集合
            HashMap<String, Object> params = new HashMap<>();
            params.put("value", info.getValue());
            params.put("result", info.getResult());
            params.put("hr", info.getHr());

            params.put("type", 1);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the loop and removes any pending WaveTask so no tick touches binding after the
        // fragment is destroyed.
        runWave = false;
        waveHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void replay() {
    }
}

/*
 * Shows the pulse oximeter screen: it restores a stored reading on start, turns device messages
 * into SpO2, PR and PI values and progress, and lets the user upload a finished result. Device and
 * network events reach the UI through the main-looper handler, whose codes 0, 1 and 10 refresh the
 * view, clear up after an upload, or parse a device bundle. info is the shared current reading
 * that the parsers fill, setDataView shows and save sends. The context is cast to PodActivity
 * throughout, and initData must run before any handler message because it loads the result-text
 * array.
 */
package com.alrora.rhpopular.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.MyDeviceActivity;
import com.alrora.rhpopular.activity.PodActivity;
import com.alrora.rhpopular.activity.PodReportActivity;
import com.alrora.rhpopular.activity.PodTrendActivity;
import com.alrora.rhpopular.activity.SeekMedicalActivity;
import com.alrora.rhpopular.activity.UserListActivity;
import com.alrora.rhpopular.adapter.HealthArchivesAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentPodBinding;
import com.alrora.rhpopular.entity.ItemEntity;
import com.alrora.rhpopular.entity.PodEntity;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PodFragment extends BaseFragment<FragmentPodBinding> {

    /**
     * Used only while initMenu builds the tiles and recycled there right after, so it is not valid
     * afterwards.
     */
    private TypedArray menuIcon;
    private String[] menuName, measureResult;
    /**
     * Current reading, filled from storage or from device messages and replaced by a fresh
     * PodEntity after a successful upload.
     */
    public PodEntity info = new PodEntity();
    /**
     * Resource id of a string used as the storage key for the last reading, set in initData before
     * initDataInfo reads it.
     */
    private int key;
    /**
     * Becomes true only once a stored reading is restored; with a bound device it decides whether
     * save is enabled.
     */
    private boolean isData = false;
    /**
     * Null means the two drawing threads have not been started or were stopped; startDraw uses it
     * to choose between creating and resuming them.
     */
    private Thread mDrawThread = null;
    private Thread mDrawSPO2RectThread;

    public PodFragment(Context context) {
    }

    public static PodFragment newInstance(Context context) {
        return new PodFragment(context);
    }

    public PodFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.userName.setText(JWTUtils.userName);
        // Starts the wave threads on the first resume and continues them if paused on later
        // resumes.
        startDraw();
    }

    @Override
    protected void initData() {
        //本地保存测量数据用的key
        key = R.string.key_blood_pod;
        //检测设备是否绑定
        isBindDevice();
        binding.switchMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("switch", true);
                navigateToWithBundle(UserListActivity.class, bundle);
            }
        });
        /*查看趋势*/
        binding.trend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(PodTrendActivity.class);
            }
        });
        binding.langBroadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(getString(R.string.under_development));
            }
        });
        /*保存测量数据*/
        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        binding.backGround.setDrawScale(false);
        binding.progressBar.setDrawingCacheBackgroundColor(context.getColor(R.color.black));
        // Max 30 matches point mode, where progress is 30 minus the remaining count sent by the
        // device.
        binding.progressBar.setMax(30);
        // Must be loaded before initDataInfo, because setDataView indexes this array with the
        // stored result code.
        measureResult = getResources().getStringArray(R.array.pr_result);
        initMenu();
        initDataInfo();
    }

    public void initDataInfo() {
        String jsonStr = findByKey(key);
        // With no stored reading nothing is shown and isData stays false, so the save button stays
        // disabled.
        if (StringUtils.isEmpty(jsonStr)) return;
        info = (new Gson()).fromJson(jsonStr, PodEntity.class);
        isData = true;
        setDataView();
        // Rechecked after isData became true, so a bound device now enables save.
        isBindDevice();
        PodActivity activity = ((PodActivity) context);
        // When the activity has a MAC address, it calls scanLeDevice(false) and disconnect on the
        // activity's manager once a stored reading is shown.
        if (!StringUtils.isEmpty(activity.macAddress)) {
            activity.mManager.scanLeDevice(false);
            activity.mManager.disconnect();
        }
    }

    /*检测手机是否绑定血氧仪*/
    public void isBindDevice() {
        // Without a MAC address save is disabled and its label becomes the bind hint, whatever
        // isData holds.
        if (StringUtils.isEmpty(((PodActivity) context).macAddress)) {
            setBtnEnabled(false);
            binding.save.setText(getString(R.string.bind_hint));
            return;
        }
        setBtnEnabled(isData);
        binding.save.setText(getString(R.string.save));
    }


    public void setDeviceStatus(String msg) {
        binding.deviceStatus.setText(msg);
    }


    /*设置界面数值*/
    private void setDataView() {
        // A null or zero PR counts as no reading, so all three values show dashes.
        if (info.getPr() == null || info.getPr() == 0) {
            binding.spo.setText("- -");
            binding.pi.setText("- -");
            binding.pr.setText("- -");

        } else {
            binding.spo.setText(String.valueOf(info.getSpo()));
            binding.pi.setText(String.valueOf(info.getPi()));
            binding.pr.setText(String.valueOf(info.getPr()));
        }
        // Without a result code save is disabled, and the message is cleared only when PR is also
        // null, so a lead-off notice set just before stays visible; a present code is used as an
        // index into pr_result.
        if (info.getResult() == null) {
            if (info.getPr() == null) setMSG("");
            setBtnEnabled(false);
        } else setMSG(measureResult[info.getResult()]);
    }

    /**
     * Bound to the main looper so view updates from device or network callbacks run on the UI
     * thread; what 10 carries a device status code in arg1 plus a data bundle.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setDataView();
                    isBindDevice();
                    break;
                case 1:
                    // Called after a successful upload: removes the entry under key, redraws from
                    // the fresh info, then calls the activity's initFragmentData(true).
                    removeByKey(key);
                    setDataView();
                    ((PodActivity) context).initFragmentData(true);
                    break;
                case 10:
                    staticReceiveStatus(msg);
                    break;
            }
        }
    };

    /**
     * arg1 4 carries live SpO2, PR and PI with a contact flag; arg1 5 carries point-measure
     * progress in steps 2, 3 and 4; any other code is ignored.
     */
    private void staticReceiveStatus(@NonNull Message msg) {
        Bundle data;
        int value;
        switch (msg.arg1) {
            //收到血氧仪回传的数据
            case 4:
                //得倒准备测量或斷開的状態
                data = msg.getData();
                // nStatus true clears the message; false shows the lead-off text, which
                // setDataView leaves in place since PR is then non-null.
                if (data.getBoolean("nStatus")) setMSG("");
                else setMSG(context.getString(R.string.measure_lead_off));

                info.setSpo(data.getInt("nSpO2"));
                info.setPr(data.getInt("nPR"));
                info.setPi(data.getFloat("fPI"));
                setDataView();
                break;
            //点测模式的状态
            case 5:
                data = msg.getData();
                // Only mode 1, point measurement, is handled; any other mode shows a mode-error
                // text.
                if (data.getInt("mode") == 1) {

                    int step = data.getInt("pointMesureStep");
                    //测量进度
                    value = data.getInt("param");
                    // param counts down, so progress rises: for param 12 the bar shows 18 of 30,
                    // and param 0 shows the analysing text.
                    if (step == 2) {
                        binding.progressBar.setProgress(30 - value);
                        if (value == 0) {
                            setMSG("結果分析中···");
                        }
                    } else if (step == 3) {
                        //测量数值
                        info.setSpo(value);
                        // In step 3 param holds SpO2, while PR comes as its own bundle entry.
                        info.setPr(data.getInt("pr"));

                        setDataView();
                    } else if (step == 4) {
                        //测量完成
                        if (value == 10) value = 10;
                        else if (value == 255) value = 11;
                        // Code 255 is stored as 11 and other codes as given, each used as an index
                        // into pr_result; for 255 the text is measureResult[11].
                        info.setResult(value);
                        setMSG(measureResult[value]);
                        if (info.getResult() == null) return;
                        // Result 11 is shown but neither stored nor made saveable; any other
                        // result is written under key as info's string form and enables save.
                        if (info.getResult() != 11) {
                            String jsonString = info.toString();
                            saveVal(key, jsonString);
                            setBtnEnabled(true);
                        }
                        // Waveform and bar views are cleared once a point measurement ends,
                        // whatever the result.
                        binding.drawThread.cleanWaveData();
                        binding.drawSpo2Rect.clean();
                    }
                } else {
                    setMSG("模式錯誤");
                }
                break;
        }
    }

    private void setMSG(String msg) {
        // The literal "0" is shown as "--"; any other text, including empty, is shown as given.
        if (msg.equals("0")) {
            binding.msg.setText("--");
        } else {
            binding.msg.setText(msg);
        }
    }

    /**
     * Background and enabled state change together, so the button's look matches whether it
     * responds.
     */
    private void setBtnEnabled(boolean isEnabled) {
        if (isEnabled) {
            binding.save.setBackground(context.getDrawable(R.drawable.btn_entry_bg));
        } else {
            binding.save.setBackground(context.getDrawable(R.drawable.btn_def_bg));
        }
        binding.save.setEnabled(isEnabled);
    }

    private void initMenu() {
        List<ItemEntity> datas = new ArrayList<>();
        menuName = getResources().getStringArray(R.array.menu_trend);
        menuIcon = getResources().obtainTypedArray(R.array.menu_trend_ic);
        // The last entry of menu_trend is skipped: with four names only tiles 0 to 2 are built,
        // each with its index as id, which the click switch below uses.
        int num = menuName.length - 1;
        for (int i = 0; i < num; i++) {
            ItemEntity entity = new ItemEntity(i, menuName[i], menuIcon.getResourceId(i, 0), 0);
            datas.add(entity);
        }
        menuIcon.recycle();
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        binding.recycler.setLayoutManager(layoutManager);
        HealthArchivesAdapter adapter = new HealthArchivesAdapter(context, datas);
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Bundle bundle = new Bundle();
                // Positions 0, 1 and 2 open screens; any later position only shows the
                // under-development toast.
                switch (i) {
                    case 0:
                        navigateTo(SeekMedicalActivity.class);
                        break;
                    case 1:
                        navigateTo(PodReportActivity.class);
                        break;
                    case 2:
                        navigateToWithBundle(MyDeviceActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                }
            }
        });
        binding.recycler.setNestedScrollingEnabled(false);
    }


    public void startDraw() {
        // Both threads are created together; afterwards drawThread's pause flag stands for both
        // views.
        if (mDrawThread == null) {
            mDrawThread = new Thread(binding.drawThread, "DrawPOD_Thread");
            mDrawThread.start();
            mDrawSPO2RectThread = new Thread(binding.drawSpo2Rect, "DrawPODRect_Thread");
            mDrawSPO2RectThread.start();
        } else {
            if (binding.drawThread.isPause()) {
                binding.drawThread.Continue();
                binding.drawSpo2Rect.Continue();
            }
        }
    }

    /**
     * Pauses both views only if the threads exist and are not already paused.
     */
    private void pauseDraw() {
        if (mDrawThread != null) {
            if (!binding.drawThread.isPause()) {
                binding.drawThread.Pause();
                binding.drawSpo2Rect.Pause();
            }
        }
    }

    private void stopDraw() {
        if (!binding.drawThread.isStop()) {
            binding.drawThread.Stop();
            binding.drawSpo2Rect.Stop();
        }
        // Clearing the references makes the next startDraw create new threads instead of resuming
        // stopped ones.
        mDrawThread = null;
        mDrawSPO2RectThread = null;
    }

    public void save() {
        // Nothing is sent without a result code; the three values and the result go out with type
        // 1.
        if (info != null && info.getResult() != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("spo", info.getSpo());
            map.put("pi", info.getPi());
            map.put("pr", info.getPr());
            map.put("result", info.getResult());
            map.put("type", 1);
            Api.config(context, "pod/create", map).postRequest(new ApiCallback() {
                @Override
                public void onSuccess(String res, String msg) {
                    info = new PodEntity();
                    // Handler case 1 then resets storage and the view on the main thread.
                    handler.sendEmptyMessage(1);
                    showToastSync(msg);
                }

                @Override
                public void onFail(String msg) {
                    showToastSync(msg);
                }

                @Override
                public void onFailure(Exception exception) {
                    showToastSync(R.string.network_anomaly);
                }
            }, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both drawing views and clears the thread references when the fragment is
        // destroyed.
        stopDraw();
    }
}

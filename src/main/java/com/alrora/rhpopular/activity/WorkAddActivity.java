/*
 * Builds a new work (service) record: the user picks a date, a service person chosen in
 * ContactActivity, and fills up to eight time-and-content rows shown through WorkDataAdapter, then
 * submits them to "work/create". The screen state lives in the WorkEntity info, which keeps the
 * chosen date and person, and in the datas list that the adapter edits in place. The adapter's
 * cascading pickers call back into loadData, which fetches child options over the network. Network
 * results reach the main looper through the handler's message codes, which update the adapter or
 * answer the pending picker callback.
 */
package com.alrora.rhpopular.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.WorkDataAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityWorkAddBinding;
import com.alrora.rhpopular.entity.HospitalEntity;
import com.alrora.rhpopular.entity.HospitalResponse;
import com.alrora.rhpopular.entity.UserEntity;
import com.alrora.rhpopular.entity.WorkDataEntity;
import com.alrora.rhpopular.entity.WorkEntity;
import com.alrora.rhpopular.util.JWTUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class WorkAddActivity extends BaseActivity<ActivityWorkAddBinding> {

    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private WorkEntity info = new WorkEntity();
    private List<WorkDataEntity> datas = new ArrayList<>();
    private List<HospitalEntity> options = new ArrayList<>();
    private List<Integer> loadId = new ArrayList<>();
    private WorkDataAdapter.PickerCallback pickerCallback;
    /**
     * LOAD_TYPE is compared with an option's type in loadData to stop further child loading;
     * workId defaults to 0, which means no preset service.
     */
    private int LOAD_TYPE = 41, workId = 0;
    private String name;

    private WorkDataAdapter adapter;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            workId = bundle.getInt("work_id", workId);
            name = bundle.getString("name");
        }
        //绑定标题
        binding.titleBar.setTitle(getString(R.string.apply_service));
        //左侧按钮点击事件
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        //右侧文字
        binding.titleBar.setSubtitle(getString(R.string.submit));
        binding.titleBar.getSubtitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        binding.friendAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launcher.launch(true);
            }
        });

        // Date setup runs before the rows are built so that info already holds today's date if the
        // user submits without opening the picker.
        initDate();
        setViewData();

        // Eight blank rows are always created; save later keeps only those with content and an end
        // time.
        for (int i = 0; i < 8; i ++) {
            datas.add(new WorkDataEntity());
        }

        // With work_id 5 and name "X", row 0 starts with serve id 5 and content "X"; a zero id or
        // an empty name leaves every row blank.
        if (workId > 0 && !StringUtils.isEmpty(name)) {
            datas.get(0).setWorkId(workId);
            datas.get(0).setContent(name);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);

        adapter = new WorkDataAdapter(this, datas);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnSelectListener(new WorkDataAdapter.OnSelectListener() {
            @Override
            public void onOptionsSelect(List<HospitalEntity> data, int position, WorkDataAdapter.PickerCallback callback) {
                //逐层级加载
                pickerCallback = callback;
                loadData(data, position);
            }
        });
    }

    private void setViewData() {
        binding.fullname.setText(JWTUtils.userName);
        // Empty at start, since no service person has been chosen yet; the launcher result fills
        // it in later.
        binding.doctorname.setText(info.getDoctorname());
    }

    private void initDate() {
        // Both the label and info take the same formatted string, so the date shown is the date
        // that gets sent.
        binding.date.setText(format.format(calendar.getTime()));
        info.setDate(format.format(calendar.getTime()));
        binding.dateGroup.setOnClickListener(v -> {
            DatePickDialog dialog = new DatePickDialog(mContext);

            dialog.setYearLimt(5);
            dialog.setTitle("選擇日期");
            dialog.setType(DateType.TYPE_YMD);
            dialog.setMessageFormat("yyyy-MM-dd");

            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    //date.getTime() 为选中时间戳
                    calendar.setTime(date);
                    binding.date.setText(format.format(calendar.getTime()));
                    info.setDate(format.format(calendar.getTime()));
                }
            });
            dialog.show();
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    adapter.setOptions(options);
                    break;
                case 1:
                    if (pickerCallback != null) {
                        pickerCallback.callback(true);
                    }
                    break;
                case 404:
                    if (pickerCallback != null) {
                        pickerCallback.callback(false);
                    }
                    break;
            }
        }
    };

    /**
     * Registered as a field initializer, so it is created while the activity is being constructed,
     * before it starts, which the result API requires. A null result, meaning no data came back,
     * leaves the chosen person unchanged.
     */
    private ActivityResultLauncher launcher = this.registerForActivityResult(new ResultContract(), new ActivityResultCallback<UserEntity>() {
        @Override
        public void onActivityResult(UserEntity result) {
            if (result == null) return;
            info.setDid(result.getUserId());
            info.setDoctorname(result.getFullname());
            binding.doctorname.setText(info.getDoctorname());
        }
    });

    class ResultContract extends ActivityResultContract<Boolean, UserEntity> {

        @Override
        public Intent createIntent(@NonNull Context context, Boolean input) {
            Intent intent = new Intent(mContext, ContactActivity.class);
            intent.putExtra("title", getString(R.string.service_personal));
            // The Boolean passed to launch is forwarded as the "measure" extra; this screen always
            // passes true.
            intent.putExtra("measure", input);
            return intent;
        }

        @Override
        public UserEntity parseResult(int resultCode, @Nullable Intent intent) {
            // The result code is ignored; any returned intent is read for a serialized UserEntity
            // under "data".
            if (intent == null) {
                return null;
            }else {
                return (UserEntity) intent.getSerializableExtra("data");
            }
        }
    }


    private void getOption() {
        // Requests the top-level service options with type 4 and hands the list to the adapter
        // through message 0.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 4);
        Api.config(mContext, "hospital/serve", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                HospitalResponse response = new Gson().fromJson(res, HospitalResponse.class);
                options = response.getData();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void loadData(List<HospitalEntity> data, int position) {
        HospitalEntity entity = data.get(position);
        // By Java precedence this reads (type non-null and equal to LOAD_TYPE) or already loaded,
        // so either case answers false at once without a request.
        if (entity.getType() != null && entity.getType() == LOAD_TYPE || loadId.contains(entity.getId())) {
            pickerCallback.callback(false);
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("pid", entity.getId());
        Api.config(mContext, "hospital/serve", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The id is recorded even when the reply is empty, so a node that had no children
                // is never requested again.
                loadId.add(entity.getId());
                HospitalResponse response = new Gson().fromJson(res, HospitalResponse.class);
                if (response.getData() == null || response.getData().size() == 0) {
                    handler.sendEmptyMessage(404);
                    return;
                }
                // Children are attached to the same list object the adapter passed in, so the
                // picker sees them once callback(true) fires via message 1.
                data.get(position).setChildren(response.getData());
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, true, getString(R.string.loading));
    }


    private void save() {
        if (info.getDid() == null) {
            showToast("請選擇服務人員");
            return;
        }

        List<String> workLists = new ArrayList<>();
        for (WorkDataEntity entity : datas) {
            // Rows missing content or an end time are skipped silently; the start time is not
            // checked.
            if (StringUtils.isEmpty(entity.getContent()) || StringUtils.isEmpty(entity.getEndTime())) {
                continue;
            }
            // Each row becomes one JSON object string. Backslashes are doubled first, so the
            // backslashes added for newline and carriage return are not doubled again; double
            // quotes are swapped for a typographic quote so they cannot end the string early.
            String format = String.format("{\"start_time\": \"%s\", \"end_time\": \"%s\", \"serve_id\": %d, \"content\": \"%s\"}",
                    entity.getStartTime(), entity.getEndTime(), entity.getWorkId(), entity.getContent().replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace("\"", "“"));
            workLists.add(format);
        }

        if (workLists.isEmpty()) {
            showToast("請任填一項啟止時間和內容");
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("did", info.getDid());
        map.put("date", info.getDate());
        // List.toString joins the objects as "[{...}, {...}]", which forms a JSON array because
        // each element is already a JSON object.
        map.put("data", workLists.toString());

        Api.config(this, "work/create", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The screen closes before the server message is shown.
                finish();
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
        }, true);
    }
}

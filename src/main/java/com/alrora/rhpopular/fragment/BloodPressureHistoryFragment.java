/*
 * Shows a paged list of blood-pressure records loaded from "blood_pressure/index", with
 * pull-to-refresh and load-more. initData wires the refresh listeners and the adapter, sets up the
 * date labels, then loads page 1 through getList. Each response either replaces or extends datas,
 * depending on isRef, and then posts a message to the main-thread handler, which stops the loading
 * indicator and passes the list to the adapter. isRef and pageNum are shared between the
 * listeners, the network callback and the handler, so they must be set before getList is called.
 */
package com.alrora.rhpopular.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.BloodPressureHistoryAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentHistoryBinding;
import com.alrora.rhpopular.entity.BloodPressureEntity;
import com.alrora.rhpopular.entity.BloodPressureResponse;
import com.alrora.rhpopular.view.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 血压历史
 */
public class BloodPressureHistoryFragment extends BaseFragment<FragmentHistoryBinding> {
    public static BloodPressureHistoryFragment newInstance(Context context) {
        return new BloodPressureHistoryFragment();
    }

    private BloodPressureHistoryAdapter adapter;
    /**
     * Formats the start and end labels as year-month-day.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Start of the displayed date range; initDate moves it to the first day of the current month.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * End of the displayed date range; initDate moves it to the last day of the current month.
     */
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);

    /**
     * True means the next response replaces the list, false means it is appended; the callback and
     * the handler read it only after the response arrives.
     */
    private boolean isRef = true;
    /**
     * Page to request, 1-based; load-more raises it and a failed load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * Accumulated records that are handed to the adapter in full after each successful load.
     */
    private List<BloodPressureEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts from page 1 in replace mode.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // With pages 1 and 2 loaded, this requests page 3; if that call fails, the handler
                // rolls pageNum back to 2, so the next attempt asks for page 3 again.
                isRef = false;
                pageNum++;
                getList();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new SpacesItemDecoration(20, 0, 20, 0));
        adapter = new BloodPressureHistoryAdapter(context);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);

        initDate();
        getList();
    }

    private void initDate() {
        // The date-range row is hidden, although its labels and pickers are still set up below.
        binding.dateBox.setVisibility(View.GONE);
        binding.view.setVisibility(View.GONE);
        calendar.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
        // getActualMaximum gives the real month length, so for a 30-day month the end date becomes
        // the 30th.
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));

        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        binding.startDate.setText(format.format(calendar.getTime()));

                        // Picking a start date discards paging and reloads from page 1.
                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, calendar.get(Calendar.YEAR), calendar
                        .get(Calendar.MONTH), calendar
                        .get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = dialog.getDatePicker();
                datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
                // The start picker cannot go past the current end date.
                datePicker.setMaxDate(endCalendar.getTimeInMillis());
                dialog.show();
            }
        });
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        endCalendar.set(Calendar.YEAR, year);
                        endCalendar.set(Calendar.MONTH, month);
                        endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        binding.endDate.setText(format.format(endCalendar.getTime()));

                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, endCalendar.get(Calendar.YEAR), endCalendar
                        .get(Calendar.MONTH), endCalendar
                        .get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = dialog.getDatePicker();
                // The end picker cannot go before the start date; it has no upper bound.
                datePicker.setMinDate(calendar.getTimeInMillis());
                dialog.show();
            }
        });
    }

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        // Requests 20 records per page.
        map.put("limit", 20);

        Api.config(context, "blood_pressure/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                BloodPressureResponse response = new Gson().fromJson(res, BloodPressureResponse.class);

                List<BloodPressureEntity> data = response.getData();
                // A refresh replaces the list reference with the parsed list, and later load-mores
                // append to that list.
                if (isRef){
                    datas = data;
                }else {
                    datas.addAll(data);
                }
                // The views are not touched here; the handler applies the result on the main
                // looper.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
                // A reported failure only stops the indicator, whereas onFailure below also shows
                // a network toast.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    /**
     * Finishes whichever indicator matches the current mode: refresh when isRef is true, load-more
     * otherwise.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }

    /**
     * 处理后的数据消息监听
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Stops here when emptyCxt() is true, so no view or adapter is used.
            if(emptyCxt()) return;
            switch (msg.what) {
                case 0://成功
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1://失败
                    // Undoes the increment made by load-more, so a retry asks for the same page.
                    if (!isRef) {
                        pageNum--;
                    }
                    isRefresh();
                    break;
                case 2://重新获取
                    // Same reset as pull-to-refresh: page 1 in replace mode, then reload.
                    isRef = true;
                    pageNum = 1;
                    getList();
                    break;
            }
        }
    };
}

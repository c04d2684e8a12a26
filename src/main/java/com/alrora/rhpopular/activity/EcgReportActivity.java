/*
 * Shows a paged list of ECG records for a date range that defaults to the whole of the previous
 * month. Pull-to-refresh, load-more and each date pick set isRef and pageNum, then call getList.
 * getList sends the page, the range and a limit of 20 to ecg/index. Each reply either replaces or
 * extends datas and posts a code to the main-looper handler, which closes the refresh or load-more
 * indicator and passes datas to the adapter. Tapping a row opens the detail screen with that
 * record's id.
 */
package com.alrora.rhpopular.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.EcgHistoryAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityReportBinding;
import com.alrora.rhpopular.entity.EcgEntity;
import com.alrora.rhpopular.entity.EcgResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.TitleBar;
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

public class EcgReportActivity extends BaseActivity<ActivityReportBinding> {
    private EcgHistoryAdapter adapter;

    /**
     * One pattern formats both the on-screen labels and the start_date and end_date request
     * values, so the text the user sees is exactly what is sent; Locale.US keeps the output
     * independent of the device locale.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * calendar holds the start of the range and endCalendar the end; both begin at the current
     * time, initDate moves them to the previous month, and the pickers change them in place.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);

    private int mCurrentDialogStyle = com.alrora.rhpopular.R.style.QMUI_Dialog;

    /**
     * isRef is read when a reply arrives: true replaces datas and closes the refresh indicator,
     * false appends and closes the load-more indicator.
     */
    private boolean isRef = true;
    /**
     * The 1-based page sent to the server; load-more raises it before requesting, and handler code
     * 1 lowers it again if that load fails.
     */
    private int pageNum = 1;
    // Incremented for every list request; only the latest request's response is applied.
    private volatile int requestSeq = 0;
    private List<EcgEntity> datas = new ArrayList<>();//列表数据源

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.ecg) + getString(R.string.monthly_report));
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Starting again from page 1 with isRef true makes the reply replace the list
                // instead of appending to it.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRef = false;
                // The page is advanced before the request; on failure handler code 1 rolls it
                // back, so the next load-more asks for the same page.
                pageNum++;
                getList();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        binding.recycler.setLayoutManager(manager);
        adapter = new EcgHistoryAdapter(mContext);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", datas.get(position).getId());
                navigateToWithBundle(EcgDetailsActivity.class, bundle);
            }
        });
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        // initDate has to run before getList, because getList reads calendar and endCalendar for
        // the range it sends.
        initDate();
        getList();
    }

    /**
     * Example: opened on 15 March, calendar becomes 1 February and endCalendar the last day of
     * February (28 or 29), and both labels show those dates before any request is made.
     */
    private void initDate() {
        // The month is moved back before the day is set; Calendar.add clamps the day to the
        // shorter month, so 31 March becomes a February date rather than rolling into March.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DATE, 1);
        endCalendar.add(Calendar.MONTH, -1);
        // getActualMaximum is read after the month change, so it gives that month's length, for
        // example 30 after moving back into April.
        endCalendar.set(Calendar.DATE, endCalendar.getActualMaximum(Calendar.DATE));
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Only year, month and day are replaced; the time of day already in
                        // calendar stays, which does not change the yyyy-MM-dd text that is sent.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        binding.startDate.setText(format.format(calendar.getTime()));
                        // A new range restarts at page 1, so the reply replaces the list instead
                        // of appending to it.
                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = dialog.getDatePicker();
                // The start date can go no earlier than 1 January 2010 and no later than the
                // current end date.
                datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
                datePicker.setMaxDate(endCalendar.getTimeInMillis());
                dialog.show();
            }
        });
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        endCalendar.set(Calendar.YEAR, year);
                        endCalendar.set(Calendar.MONTH, month);
                        endCalendar.set(Calendar.DAY_OF_MONTH, day);
                        binding.endDate.setText(format.format(endCalendar.getTime()));
                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                // The end date cannot be earlier than the current start date, and no upper bound
                // is set for it.
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                dialog.show();
            }
        });
    }

    /**
     * Sends the current page and range as a GET and does no UI work inside the callback;
     * everything visible goes through handler. Example: after two load-mores pageNum is 3, and
     * that page's rows are appended after those of pages 1 and 2.
     */
    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("start_date", format.format(calendar.getTime()));
        map.put("end_date", format.format(endCalendar.getTime()));
        map.put("limit", 20);
        // Each call bumps requestSeq, so a reply whose captured seq no longer matches came from an
        // older request.
        final int seq = ++requestSeq;
        Api.config(this, "ecg/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                if (seq != requestSeq) {
                    return;
                }
                Gson gson = new Gson();
                EcgResponse response = gson.fromJson(res, EcgResponse.class);
                List<EcgEntity> items = response.getData();
                if (isRef) {
                    // On a refresh the parsed list becomes datas itself, and later load-mores
                    // append to that same list.
                    datas = items;
                } else {
                    datas.addAll(items);
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
                // Failure stops the indicator. The list shown stays unchanged.
                if (seq == requestSeq) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Only the indicator update depends on seq; the network-anomaly toast appears even
                // for an older request.
                if (seq == requestSeq) {
                    handler.sendEmptyMessage(1);
                }
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    //刷新
    private void isRefresh() {
        // isRef at this moment chooses the indicator: finishRefresh for a pull-to-refresh or a
        // date change, finishLoadMore for a load-more.
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }

    /**
     * Message codes: 0 ends loading and shows datas, 1 ends loading and steps a failed load-more's
     * page back, 2 reloads from page 1.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //刷新
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    //刷新
                    if (!isRef) pageNum--;
                    isRefresh();
                    break;
                case 2://refresh
                    isRef = true;
                    pageNum = 1;
                    getList();
                    break;
            }
        }
    };
}

/*
 * Lists the user's pulse oximeter records from the pod/index endpoint, 20 per page, in a
 * refreshable list. Pull-to-refresh and a new date choice reload from page 1, and load-more asks
 * for the next page; isRef and pageNum carry which of these is running into the request callback.
 * Results reach the adapter through the main-looper handler, which also ends the matching refresh
 * or load-more spinner. The start and end dates are kept in two calendars that bound each other's
 * picker, while the date box itself is hidden.
 */
package com.alrora.rhpopular.fragment;

import android.app.AlertDialog;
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
import com.alrora.rhpopular.adapter.PodHistoryAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentHistoryBinding;
import com.alrora.rhpopular.entity.PodEntity;
import com.alrora.rhpopular.entity.PodResponse;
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

public class PodHistoryFragment extends BaseFragment<FragmentHistoryBinding> {

    public PodHistoryFragment(Context context) {
    }

    public static PodHistoryFragment newInstance(Context context) {
        return new PodHistoryFragment(context);
    }

    public PodHistoryFragment() {
    }

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Start of the range, moved to day 1 of the current month in initDate.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * End of the range, moved to the last day of the current month; in a 30-day month that is day
     * 30.
     */
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
    private PodHistoryAdapter adapter;
    /**
     * True when the next response replaces the list (refresh or date change), false when it is
     * appended (load more).
     */
    private boolean isRef = true;
    /**
     * 1-based page index sent with each request.
     */
    private int pageNum = 1;
    /**
     * Handed to the adapter through setDatas; replaced on refresh, appended to on load more.
     */
    private List<PodEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRef = false;
                // Incremented before the request; handler case 1 steps it back if the request
                // fails.
                pageNum++;
                getList();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recycler.setLayoutManager(layoutManager);
        SpacesItemDecoration decoration = new SpacesItemDecoration(20, 0, 20, 0);
        binding.recycler.addItemDecoration(decoration);
        adapter = new PodHistoryAdapter(context);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        initDate();
        // The first load runs with isRef true and page 1, so its response replaces the empty list.
        getList();
    }

    private void initDate() {
        binding.dateBox.setVisibility(View.GONE);
        binding.view.setVisibility(View.GONE);
        // Only the day changes; month and year stay current, so the range opens as the whole
        // current month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // yyyy-MM-dd gives a four-digit year and a two-digit month and day.
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's month is 0-based like Calendar.MONTH, so it is set
                        // directly.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        binding.startDate.setText(format.format(calendar.getTime()));
                        // A new start date resets paging and reloads from page 1.
                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                DatePicker datePicker = dialog.getDatePicker();
                // The start picker is bounded below by a fixed floor and above by the current end
                // date, so the start cannot pass the end.
                datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
                datePicker.setMaxDate(endCalendar.getTimeInMillis());
                dialog.show();
            }
        });
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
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
                }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                // The end picker cannot go before the start date and has no upper bound.
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                dialog.show();
            }
        });
    }

    /**
     * what 0 delivers a loaded page, and 1 stops the spinner after a failure and steps pageNum
     * back if a load-more failed, so the same page is requested again. what 2 reloads
     * from page 1 and is not posted from this class.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    if (!isRef) pageNum--;
                    isRefresh();
                    break;
                case 2:
                    isRef = true;
                    pageNum = 1;
                    getList();
                    break;
            }
        }
    };

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("limit", 20);
        Api.config(context, "pod/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Gson gson = new Gson();
                PodResponse entity = gson.fromJson(res, PodResponse.class);
                List<PodEntity> data = entity.getData();
                // A refresh replaces the list object; a load more adds the page to the existing
                // one, so page 2 adds up to 20 rows after the first 20.
                if (isRef) datas = data;
                else datas.addAll(data);
                // Posted to the main looper so the adapter and spinner are updated on the UI
                // thread.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                // A server-side failure and an exception both post 1, so the spinner stops and a
                // failed load more asks for the same page next time.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception exception) {
                handler.sendEmptyMessage(1);
                showToastSync(R.string.network_anomaly);
            }
        });
    }


    /**
     * Ends whichever spinner started the request, chosen by isRef when the response arrives.
     */
    private void isRefresh() {
        //结束刷新或加载更多
        if (isRef) binding.refresh.finishRefresh(true);
        else binding.refresh.finishLoadMore(true);
    }
}

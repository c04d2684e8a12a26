/*
 * Lists the user's saved jump-rope records between two dates, paged 20 at a time from
 * "skip/index", with pull-to-refresh and load-more. The dates default to the first and last day of
 * the current month, and each change reloads page 1. Network callbacks update the shared datas and
 * pageNum fields and then post to a main-looper handler. That handler ends the loading indicator
 * and hands the list to the adapter. A request counter drops responses from requests that a newer
 * one has superseded.
 */
package com.alrora.rhpopular.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.SkipDetailsActivity;
import com.alrora.rhpopular.adapter.SkipHistoryAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentHistoryBinding;
import com.alrora.rhpopular.entity.SkipEntity;
import com.alrora.rhpopular.entity.SkipResponse;
import com.alrora.rhpopular.view.SpacesItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SkipHistoryFragment extends BaseFragment<FragmentHistoryBinding> {

    /**
     * Formats both the query dates and the on-screen date labels.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Start of the range; also the lowest date the end picker allows.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);  //實例化一個Calendar對象；
    /**
     * End of the range; also the highest date the start picker allows.
     */
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);  //實例化一個Calendar對象；
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;


    /**
     * Decides whether a response replaces datas or is appended, and which indicator isRefresh
     * ends.
     */
    private boolean isRef = true; // 是否刷新數據(true:刷新 false:加載)
    private int pageNum = 1;
    /**
     * Each callback compares its captured value with this; e.g. a date change during a load-more
     * makes the load-more response be dropped.
     */
    private volatile int requestSeq = 0;
    private List<SkipEntity> datas = new ArrayList<>();
    private SkipHistoryAdapter adapter;

    public SkipHistoryFragment() {
    }

    public SkipHistoryFragment(Context context) {
    }

    public static SkipHistoryFragment newInstance(Context context) {
        return new SkipHistoryFragment(context);
    }

    @Override
    protected void initData() {
        binding.refresh.setOnRefreshListener(refreshlayout -> {
            isRef = true;
            pageNum = 1;
            getList();
        });
        binding.refresh.setOnLoadMoreListener(refreshlayout -> {
            isRef = false;
            // The page advances before the request, and the failure callbacks step it back.
            pageNum++;
            getList();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.addItemDecoration(new SpacesItemDecoration(20, 0, 20, 0));
        adapter = new SkipHistoryAdapter(context);
        adapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            // datas is the list the adapter was given, so the position maps to the same record.
            bundle.putInt("id", datas.get(position).getId());
            navigateToWithBundle(SkipDetailsActivity.class, bundle);
        });
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        // 時間選擇
        initDate();
        getList();
    }

    private void initDate() {
        // With today in a 30-day month, the range becomes day 1 to day 30 of that month, keeping
        // the current time of day.
        calendar.set(Calendar.DATE, 1);
        endCalendar.set(Calendar.DATE, endCalendar.getActualMaximum(Calendar.DATE));

        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));

        binding.startDate.setOnClickListener(v -> {
            final DatePickerDialog dialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, (v1, year, month, dayOfMonth) -> {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                binding.startDate.setText(format.format(calendar.getTime()));
                isRef = true;
                pageNum = 1;
                getList();
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            DatePicker datePicker = dialog.getDatePicker();
            // The start is bounded above by the current end date, so picking cannot place start
            // after end.
            datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
            datePicker.setMaxDate(endCalendar.getTimeInMillis());
            dialog.show();
        });
        binding.endDate.setOnClickListener(v -> {
            final DatePickerDialog dialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, (v1, year, month, dayOfMonth) -> {
                endCalendar.set(Calendar.YEAR, year);
                endCalendar.set(Calendar.MONTH, month);
                endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                binding.endDate.setText(format.format(endCalendar.getTime()));
                isRef = true;
                pageNum = 1;
                getList();
            }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
            DatePicker datePicker = dialog.getDatePicker();
            // The end date is bounded only below, by the start date.
            datePicker.setMinDate(calendar.getTimeInMillis());
            dialog.show();
        });
    }

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("start_date", format.format(calendar.getTime()));
        map.put("end_date", format.format(endCalendar.getTime()));
        map.put("limit", 20);
        // Captured per call so the callbacks can tell whether a newer request has been sent since.
        final int seq = ++requestSeq;
        Api.config(context, "skip/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                if (seq != requestSeq) return;
                SkipResponse response = new Gson().fromJson(res, SkipResponse.class);
                List<SkipEntity> list = response.getData();
                // A refresh replaces the list with the response's list object; a load-more appends
                // to the existing one.
                if (isRef)
                    datas = list;
                else datas.addAll(list);
                handler.sendEmptyMessage(0);
                // An empty later page means the range is exhausted.
                if (list.size() == 0 && !isRef) {
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String msg) {
                if (seq != requestSeq) return;
                // Undoes the load-more increment so the next attempt asks for the same page again.
                if (!isRef) pageNum--;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                if (seq != requestSeq) return;
                if (!isRef) pageNum--;
                handler.sendEmptyMessage(1);
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    /**
     * The position gives both the id sent to "skip/delete" and the entry removed locally on
     * success before the list is redrawn.
     */
    private void delete(final int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", datas.get(position).getId());
        Api.config(context, "skip/delete", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                datas.remove(position);
                handler.sendEmptyMessage(0);
                showToastSync(msg);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    /**
     * Message 0 ends the indicator and redraws with datas, 1 only ends the indicator, and 2 resets
     * to page 1 and reloads.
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

    /**
     * 結束刷新或加載
     */
    private void isRefresh() {
        // Ends whichever indicator the last request started, based on isRef.
        if (isRef) binding.refresh.finishRefresh(true);
        else binding.refresh.finishLoadMore(true);
    }
}

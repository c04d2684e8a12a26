/*
 * Shows a paged list of POD records for a date range that defaults to the whole previous calendar
 * month. Pull-to-refresh, load-more and both date pickers set isRef and pageNum, then call
 * getList, which requests one page of 20 records. Its callback replaces or extends datas and posts
 * to the main-looper handler. The handler ends the matching refresh animation and gives datas to
 * the adapter. calendar and endCalendar hold the range; every request reads them, and so do the
 * pickers' bounds.
 */
package com.alrora.rhpopular.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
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
import com.alrora.rhpopular.databinding.ActivityReportBinding;
import com.alrora.rhpopular.entity.PodEntity;
import com.alrora.rhpopular.entity.PodResponse;
import com.alrora.rhpopular.view.SpacesItemDecoration;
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

public class PodReportActivity extends BaseActivity<ActivityReportBinding> {


    /**
     * Formats both range ends as yyyy-MM-dd, both for the two date labels and for the start_date
     * and end_date request parameters; Locale.US keeps the digits ASCII whatever the device
     * language.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Start of the range. initDate moves it to the 1st of the previous month, and the start picker
     * overwrites its year, month and day while keeping the time of day.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);

    private PodHistoryAdapter adapter;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * True while the pending list request is a refresh, which replaces datas and ends the refresh
     * animation; false for load-more, which appends and ends the load-more animation.
     */
    private boolean isRef = true;
    /**
     * 1-based page sent to the server. Load-more increments it before requesting, and a failed
     * load-more steps it back so the same page is asked for again next time.
     */
    private int pageNum = 1;
    // Incremented for every list request; only the latest request's response is applied.
    private volatile int requestSeq = 0;
    private List<PodEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {

        binding.titleBar.setTitle(getString(R.string.pod) + getString(R.string.monthly_report));
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRef = false;
                pageNum++;
                getList();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new SpacesItemDecoration(20, 0, 20, 0));
        adapter = new PodHistoryAdapter(mContext);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        initDate();
        // initDate must run first so the first request carries the previous-month range rather
        // than today's date for both ends.
        getList();
    }

    private void initDate() {
        // Example: run on the 15th, calendar becomes the 1st of the previous month. Run on a 31st,
        // add first clamps to the previous month's last valid day, and set then moves it to the
        // 1st.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DATE, 1);
        endCalendar.add(Calendar.MONTH, -1);
        // endCalendar also goes back one month and then to that month's last day (28 to 31), so
        // the default range covers exactly one calendar month.
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(mContext, 3, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        binding.startDate.setText(format.format(calendar.getTime()));
                        // Any new range restarts from page 1 as a refresh, so earlier pages are
                        // replaced rather than appended to.
                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = dialog.getDatePicker();
                // The start picker is bounded below by a fixed earliest date and above by the
                // current end, so this dialog can never put the start after the end.
                datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
                datePicker.setMaxDate(endCalendar.getTimeInMillis());
                dialog.show();
            }
        });
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(mContext, 3, new DatePickerDialog.OnDateSetListener() {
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
                // The end picker cannot go below the current start and has no upper bound.
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                dialog.show();
            }
        });
    }

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("start_date", format.format(calendar.getTime()));
        map.put("end_date", format.format(endCalendar.getTime()));
        map.put("limit", 20);
        // Taking a new number before sending lets each callback tell whether a newer request
        // exists. Example: a refresh fired while page 3 is loading raises requestSeq, so page 3's
        // late response is dropped.
        final int seq = ++requestSeq;
        Api.config(this, "pod/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                if (seq != requestSeq) {
                    return;
                }
                PodResponse response = new Gson().fromJson(res, PodResponse.class);
                List<PodEntity> data = response.getData();
                if (isRef) {
                    // A refresh keeps the list object Gson produced, so later load-more pages are
                    // appended into that list.
                    datas = data;
                } else {
                    datas.addAll(data);
                }
                // View work is posted to the handler bound to the main looper, whatever thread
                // this callback runs on.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
                // Only the newest request rolls back a load-more page, because a later request has
                // already set pageNum for its own page. Message 1 is still sent so the spinner
                // stops.
                if (seq == requestSeq && !isRef) {
                    pageNum--;
                }
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                if (seq == requestSeq && !isRef) {
                    pageNum--;
                }
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Sends the record's id to pod/delete and, on success, removes the record at the same position
     * and redraws. position must still point at that record when the response arrives.
     */
    private void delete(int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", datas.get(position).getId());
        Api.config(this, "pod/delete", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                datas.remove(position);
                handler.sendEmptyMessage(0);
                showToastSync(message);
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
     * Runs on the main thread. Message 0 ends the animation and shows datas, 1 only ends the
     * animation, and 2 reloads from page 1 as a refresh.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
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
     * Picks which animation to finish from isRef, so it has to match the mode the last request was
     * started in.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }

}

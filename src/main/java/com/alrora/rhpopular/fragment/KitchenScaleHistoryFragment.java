/*
 * Shows a paged list of nutrition records from "nutrition/index", filtered by a start and end date
 * the user picks. initData wires pull-to-refresh and load-more, builds the list, then calls
 * initDate to set the range to the current month before the first getList. Every trigger (refresh,
 * load-more, a new date) sets isRef and pageNum first and then calls getList. The response reads
 * those same fields again when it arrives. Network callbacks update datas and post a message code
 * to the main-thread handler. The handler ends the refresh or load-more indicator and hands datas
 * to the adapter.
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
import com.alrora.rhpopular.adapter.NutritionHistoryAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentHistoryBinding;
import com.alrora.rhpopular.entity.NutritionEntity;
import com.alrora.rhpopular.entity.NutritionResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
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

public class KitchenScaleHistoryFragment extends BaseFragment<FragmentHistoryBinding> {
    private NutritionHistoryAdapter adapter;
    /**
     * One fixed "yyyy-MM-dd" format serves both the date labels and the start_date/end_date
     * request values, so the dates shown are exactly the dates sent; the fixed locale keeps the
     * text independent of device settings.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * calendar holds the start of the range and endCalendar the end; both begin at the current
     * moment until initDate moves their day fields.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
    /**
     * True means the next response replaces the list and ends the refresh animation; false means
     * it is appended and ends the load-more animation.
     */
    private boolean isRef = true;//是否刷新
    /**
     * One-based page number sent as "page"; load-more raises it before the request and handler
     * case 1 lowers it again if that request fails.
     */
    private int pageNum = 1;//页数
    /**
     * Backing list handed to the adapter; a refresh replaces it with the parsed response list
     * instead of copying into it.
     */
    private List<NutritionEntity> datas = new ArrayList<NutritionEntity>();

    public KitchenScaleHistoryFragment() {
    }

    public KitchenScaleHistoryFragment(Context context) {
    }

    public static KitchenScaleHistoryFragment newInstance(Context context) {
        return new KitchenScaleHistoryFragment(context);
    }

    @Override
    protected void initData() {
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Both fields must be set before getList, because getList and its callback read
                // them.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Incrementing first means a load-more from page 1 requests page 2; if that fails,
                // handler case 1 returns pageNum to 1.
                isRef = false;
                pageNum++;
                getList();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new SpacesItemDecoration(20, 0, 20, 0));
        adapter = new NutritionHistoryAdapter(context);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);


        // initDate runs before getList so the first request already uses the month range rather
        // than today for both ends.
        initDate();
        getList();
    }

    private void initDate() {
        // Only the day field changes, so the time of day stays at the moment the calendar was
        // created.
        calendar.set(Calendar.DAY_OF_MONTH, 1);  //日历第一天
        // getActualMaximum gives this month's length, so in a 30-day month the default range is
        // day 1 to day 30.
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DATE)); //日历最后一天

        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));

        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current start date; picking a date updates calendar and
                // the label, then reloads from page 1 with the new range.
                DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {//绑定监听器(How the parent is notified that the date is set.)
                            @Override
                            public void onDateSet(DatePicker v, int year, int month, int dayOfMonth) {
                                calendar.set(Calendar.YEAR, year);
                                // DatePicker reports months zero-based, the same as
                                // Calendar.MONTH, so the value is stored unchanged.
                                calendar.set(Calendar.MONTH, (month));
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                binding.startDate.setText(format.format(calendar.getTime()));

                                isRef = true;
                                pageNum = 1;
                                getList();
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));//初始化日期
                DatePicker datePicker = dialog.getDatePicker();
                // Start dates can be picked from 2010-01-01 up to the current end date, which
                // keeps the start from passing the end.
                datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
                datePicker.setMaxDate(endCalendar.getTimeInMillis());//设置最大可选日期
                dialog.show();
            }
        });
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the start picker for endCalendar; any new end date also restarts paging
                // at page 1.
                DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker v, int year, int month, int dayOfMonth) {
                                endCalendar.set(Calendar.YEAR, year);
                                endCalendar.set(Calendar.MONTH, (month));
                                endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                binding.endDate.setText(format.format(endCalendar.getTime()));

                                isRef = true;
                                pageNum = 1;
                                getList();
                            }
                        }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = dialog.getDatePicker();
                // The end can't be set before the current start; no upper limit is set here.
                datePicker.setMinDate(calendar.getTimeInMillis());
                dialog.show();
            }
        });
    }

    /**
     * Bound to the main looper so that network callbacks, whatever thread they run on, touch views
     * only on the UI thread; when emptyCxt() returns true the message is dropped before any view
     * is used.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (emptyCxt())
                return;
            switch (msg.what) {
                // Ends whichever indicator isRef selects, then gives the adapter the whole current
                // datas.
                case 0: // list loaded
                    isRefresh();
                    adapter.setDatas(datas);

                    break;
                case 1: // request failed, stop refreshing
                    // A failed load-more rolls the page back, so a failure while fetching page 3
                    // leaves pageNum at 2 and the next load-more asks for page 3 again.
                    if (!isRef) {
                        pageNum--;
                    }
                    isRefresh();
                    break;
                case 2: // reload from the first page
                    // Reloads from page 1 with the current date range, the same as a
                    // pull-to-refresh.
                    isRef = true;
                    pageNum = 1;
                    getList();
                    break;
            }
        }
    };

    private void getList() {
        // Request parameters: current page, both range ends formatted by format, and 20 records
        // per page.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("start_date", format.format(calendar.getTime()));
        map.put("end_date", format.format(endCalendar.getTime()));
        map.put("limit", 20);
        Api.config(context, "nutrition/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                Gson gson = new Gson();
                // Parses the JSON body as a NutritionResponse and takes its record list.
                List<NutritionEntity> data = gson.fromJson(res, NutritionResponse.class).getData();
                if (isRef) {
                    datas = data;
                } else {
                    datas.addAll(data);
                }
                handler.sendEmptyMessage(0);

                // An empty page shows "no more" only for load-more; an empty refresh just leaves
                // the list empty.
                if (data.size() == 0 && !isRef) {
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String message) {
                // onFail and onFailure both end the indicator through case 1; only onFailure, the
                // exception path, also shows the network toast.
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
     * Deletes the record at position in datas on the server by its id; the position is looked up
     * again when the success callback runs.
     */
    private void delete(int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", datas.get(position).getId());
        Api.config(context, "nutrition/delete", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // The local entry is removed only after the server reports success; message 0 then
                // redraws the list.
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
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    //判断刷新
    private void isRefresh() {
        // isRef picks which of the two indicators to end, matching the action that started the
        // request.
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }
}

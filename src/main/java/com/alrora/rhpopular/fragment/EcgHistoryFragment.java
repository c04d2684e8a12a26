/*
 * Fetches a paged list of records from the "ecg/index" endpoint and shows it in a RecyclerView
 * with pull-to-refresh and load-more. The fields isRef and pageNum are shared state: each trigger
 * (refresh, load-more, picking a date) sets them and then calls getList. The network callback
 * replaces or extends datas, then posts a message to a Handler on the main looper, which ends the
 * matching refresh animation and passes datas to the adapter. Tapping a row opens a details screen
 * with that row's id. The date bar is hidden, but its start and end pickers still reset to page
 * one and reload.
 */
package com.alrora.rhpopular.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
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
import com.alrora.rhpopular.activity.EcgDetailsActivity;
import com.alrora.rhpopular.adapter.EcgHistoryAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentHistoryBinding;
import com.alrora.rhpopular.entity.EcgEntity;
import com.alrora.rhpopular.entity.EcgResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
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
 * 历史记录页
 */
public class EcgHistoryFragment extends BaseFragment<FragmentHistoryBinding> {

    private EcgHistoryAdapter adapter;
    /**
     * Shared by both date labels; the pattern gives a four-digit year, then a two-digit month and
     * day, joined by dashes.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the start date; initDate moves it to the first day of the current month, and the start
     * picker edits it.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Holds the end date; initDate moves it to the last day of the current month, and the end
     * picker edits it.
     */
    Calendar endcalendar = Calendar.getInstance(Locale.CHINA);


    //默认显示样式
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * When true, the next result replaces datas and ends the pull-down animation; when false, the
     * result is appended and ends the load-more animation.
     */
    private boolean isRef = true; // 是否刷新
    /**
     * One-based page number sent as "page"; load-more raises it before the request, and a failed
     * load-more lowers it again in the handler.
     */
    private int pageNum = 1;
    /**
     * Click and delete positions index this list, so it must stay the same list the adapter last
     * received through setDatas.
     */
    private List<EcgEntity> datas = new ArrayList<>();

    public EcgHistoryFragment(){}

    public EcgHistoryFragment(Context context) {

    }
    /**
     * 初始化
     */
    public static EcgHistoryFragment newInstance(Context context) {
        return new EcgHistoryFragment(context);
    }

    @Override
    protected void initData() {
        // Pulling down restarts paging at page one so the result replaces the whole list.
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRef = true;
                pageNum = 1;
                getList();
            }
        });

        // The page is raised before the request, so the call asks for the next page; handler case
        // 1 undoes this on failure.
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRef = false;
                pageNum++;
                getList();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        binding.recycler.setLayoutManager(manager);
        adapter = new EcgHistoryAdapter(context);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The position from the adapter is looked up in datas, which matches the adapter's
                // rows after each setDatas call.
                bundle.putInt("id", datas.get(position).getId());
                navigateToWithBundle(EcgDetailsActivity.class, bundle);
            }


        });

        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);


        initDate();
        getList();


    }



    /**
     * 初始化日期选择
     */
    private void initDate() {

        //隐藏日期栏
        binding.dateBox.setVisibility(View.GONE);
        binding.view.setVisibility(View.GONE);


        // Moves the start to day 1 of the current month.
        calendar.set(Calendar.DATE, 1);
        // getActualMaximum gives the real month length, so for a 30-day month the end becomes day
        // 30 rather than overflowing into the next month.
        endcalendar.set(Calendar.DATE,endcalendar.getActualMaximum(Calendar.DATE));

        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endcalendar.getTime()));

        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerDialog dialog = new DatePickerDialog(context,
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                                    // The picker's month is zero-based, like Calendar.MONTH, so it
                                    // is stored without adjustment.
                                    calendar.set(Calendar.YEAR, year);
                                    calendar.set(Calendar.MONTH, month);
                                    calendar.set(Calendar.DATE, dayOfMonth);
                                    binding.startDate.setText(format.format(calendar.getTime()));
                                    // A new start date reloads from page one so old pages are
                                    // replaced rather than extended.
                                    isRef = true;
                                    pageNum = 1;
                                    getList();

                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

                DatePicker datePicker = dialog.getDatePicker();

                /**
                 * 设置datepick的最小日期为2010年1月1日
                 */
                datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
                // The start cannot be picked later than the current end date.
                datePicker.setMaxDate(endcalendar.getTimeInMillis());
                dialog.show();
            }

        });

        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerDialog dialog = new DatePickerDialog(context,
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                                    endcalendar.set(Calendar.YEAR, year);
                                    endcalendar.set(Calendar.MONTH, month);
                                    endcalendar.set(Calendar.DATE, dayOfMonth);
                                    binding.endDate.setText(format.format(endcalendar.getTime()));
                                    // A new end date also reloads from page one, replacing the
                                    // list.
                                    isRef = true;
                                    pageNum = 1;
                                    getList();

                            }
                        }, endcalendar.get(Calendar.YEAR), endcalendar.get(Calendar.MONTH), endcalendar.get(Calendar.DATE));

                DatePicker datePicker = dialog.getDatePicker();
                // The end cannot be picked earlier than the current start date.
                datePicker.setMinDate(calendar.getTimeInMillis());
                dialog.show();
            }

        });


    }

    /**
      * 获取列表
      */
    private void getList() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        // Pages hold 20 rows, so page 3 asks for rows 41 to 60.
        map.put("limit", 20);

        Api.config(context, "ecg/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Gson gson = new Gson();
                EcgResponse response = gson.fromJson(res, EcgResponse.class);
                List<EcgEntity> data = response.getData();
                
                // A refresh takes the new list as datas; a load-more appends to it, so after pages
                // 1 and 2 of 20 rows each, datas holds 40.
                if (isRef)
                    datas = data;
                else
                    datas.addAll(data);
                   
                // The Handler is bound to the main looper, so the adapter and refresh layout are
                // updated on the UI thread whichever thread runs this callback.
                handler.sendEmptyMessage(0);

            }

            @Override
            public void onFail(String msg) {
                // A server-reported failure still ends the animation and rolls back a load-more
                // page.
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
      * 删除项目
      */

    private void delete(int position) {

        HashMap<String, Object> map = new HashMap<>();
        // The position must be valid in datas when delete is called, because the id is read before
        // the request is sent.
        map.put("id", datas.get(position).getId());
        Api.config(context, "ecg/delete", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The row is removed locally only after the server confirms, and message 0 then
                // redraws the list.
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

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 0 shows the fetched data, 1 handles a failed fetch, and 2 reloads from page
            // one.
            switch (msg.what) {
                case 0:
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    // If a load-more for page 3 fails, pageNum drops back to 2, so the next
                    // load-more asks for page 3 again.
                    if (!isRef)
                        pageNum--;
                    isRefresh();
                    break;
                case 2:
                    isRef = true;
                    pageNum = 1;
                    getList();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Ends whichever animation matches the last request type, as chosen by isRef.
     */
    private void isRefresh() {
        if (isRef)
            binding.refresh.finishRefresh(true);
        else
            binding.refresh.finishLoadMore(true);
    }


}

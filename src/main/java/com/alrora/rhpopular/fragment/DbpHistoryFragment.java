/*
 * Lists blood-pressure history records of type 3 in pages of 20, loaded from blood_pressure/index.
 * Pull-to-refresh and date changes reset to page 1 and replace the list; load-more increments
 * pageNum and appends. Network callbacks only update datas and post to the main-thread handler,
 * which finishes the indicator, hands datas to the adapter and, for page 1, reports the first
 * entry's time to the DbpActivity. isRef and pageNum are shared by the listeners, getList and the
 * handler, so each request reads them as they were set just before it.
 */
package com.alrora.rhpopular.fragment;

import android.app.DatePickerDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.DbpActivity;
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

public class DbpHistoryFragment extends BaseFragment<FragmentHistoryBinding>{


    /**
     * Has no explicit locale, so the default locale applies; it is used only for the two date
     * labels.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Start of the range, moved to the first day of the current month by initDate.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    /**
     * End of the range, moved to the last day of the current month; it also caps the start picker.
     */
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);

    private BloodPressureHistoryAdapter adapter;

    /**
     * True for a fresh load from page 1 and false for load-more; it decides replace or append in
     * getList, which indicator is finished, and whether a failure steps pageNum back.
     */
    private boolean isRef = true;

    private int pageNum = 1;

    /**
     * After a refresh this is the list parsed from the response itself, and later pages are
     * appended to it.
     */
    private List<BloodPressureEntity> datas = new ArrayList<>();

    public static DbpHistoryFragment newInstance(){
        return new DbpHistoryFragment();
    }

    @Override
    protected void initData() {
        // 刷新回调
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRef = true;
                pageNum = 1;
                getList();
            }
        });

        // 加载更多回调
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRef = false;
                pageNum++;
                getList();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.addItemDecoration(new SpacesItemDecoration(20, 0, 20, 0));
        adapter = new BloodPressureHistoryAdapter(context);

        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);

        initDate();

        // Loads here as the other history pages do: the activity's onResume reload comes before
        // the pager attaches this page and is dropped.
        getList();
    }

    private void initDate(){


        // The range row is hidden, and getList sends no dates, so a picked date only triggers a
        // reload from page 1.
        binding.dateBox.setVisibility(View.GONE);
        binding.view.setVisibility(View.GONE);


        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // getActualMaximum gives the month's length, for example 28 in a non-leap February, so the
        // range covers the whole month.
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));

        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        binding.startDate.setText(format.format(calendar.getTime()));

                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = datePickerDialog.getDatePicker();
                // Start dates run from the fixed earliest date up to the current end date; the end
                // picker in turn cannot go before the start.
                datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
                datePicker.setMaxDate(endCalendar.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        endCalendar.set(Calendar.YEAR, year);
                        endCalendar.set(Calendar.MONTH, month);
                        endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        binding.endDate.setText(format.format(endCalendar.getTime()));

                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = datePickerDialog.getDatePicker();
                datePicker.setMinDate(calendar.getTimeInMillis());
                datePickerDialog.show();
            }
        });
    }

    /**
     * Message 0 shows the loaded list, 1 ends the loading indicator and steps a failed load-more's
     * page back, and 2 reloads from page 1.
     */
    public Handler handler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checked before every message, so no branch touches binding or context when
            // emptyCxt() is true.
            if (emptyCxt()){
                return;
            }

            switch (msg.what){
                case 0:
                    isRefresh();
                    adapter.setDatas(datas);

                    // Only a page-1 load reports a time; an empty result passes "" instead of
                    // reading datas.get(0).
                    if (pageNum == 1){
                        ((DbpActivity)context).setLastTime(adapter.getItemCount() > 0 ? datas.get(0).getTime() : "");
                    }
                    break;

                case 1:
                    // A failed load-more of page 3 steps pageNum back to 2, so the next load-more
                    // asks for page 3 again.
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

    private void getList(){
        HashMap<String, Object> hashMap = new HashMap<>();
        // Only page, a limit of 20 and type 3 are sent; the date range is not part of the query.
        hashMap.put("page", pageNum);
        hashMap.put("limit", 20);
        hashMap.put("type", 3);

        Api.config(context, "blood_pressure/index", hashMap).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Gson gson = new Gson();

                BloodPressureResponse response = gson.fromJson(res, BloodPressureResponse.class);
                List<BloodPressureEntity> data = response.getData();

                if (isRef){
                    datas = data;
                } else {
                    datas.addAll(data);
                }

                // The callback only updates datas; adapter and indicator work happens in the
                // handler on the main thread.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                // Network exceptions also show a toast, while onFail only ends the indicator.
                handler.sendEmptyMessage(1);
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    /**
     * Finishes the indicator that the current request started, chosen by isRef.
     */
    private void isRefresh(){
        if (isRef){
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }
}

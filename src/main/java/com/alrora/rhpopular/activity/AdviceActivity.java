/*
 * Lists advice records in a paged, pull-to-refresh list, optionally filtered by a day chosen on a
 * calendar. initData wires the calendar, refresh layout and list, then requests the statistics
 * used to mark days and the first page of records. Network callbacks only update fields (datas,
 * menuList) and post a message. The main-looper handler then finishes the refresh or load-more and
 * pushes datas to the adapter, rolls back a failed page, or draws calendar marks. The fields
 * isRef, pageNum and date describe the request in flight, so every trigger sets them before
 * calling getList.
 */
package com.alrora.rhpopular.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.AdviceAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityAdviceBinding;
import com.alrora.rhpopular.entity.AdviceEntity;
import com.alrora.rhpopular.entity.AdviceResponse;
import com.alrora.rhpopular.entity.MenuEntity;
import com.alrora.rhpopular.entity.MenuResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.SpacesItemDecoration;
import com.alrora.rhpopular.view.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdviceActivity extends BaseActivity<ActivityAdviceBinding> {

    /**
     * Set from the "calendar" extra; when false the calendar is hidden and list requests carry no
     * start_date.
     */
    private boolean isCalendar=false;
    /**
     * True when the next reply replaces the list (refresh or new day), false when it appends a
     * further page; it also decides which refresh animation is finished.
     */
    private boolean isRef=true;
    private int pageNum=1;
    private AdviceAdapter adapter;
    private List<MenuEntity> menuList=new ArrayList<>();
    private List<AdviceEntity> datas=new ArrayList<>();
    private String date;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
       if (bundle!=null){
           isCalendar=bundle.getBoolean("calendar",isCalendar);
       }
       binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
           @Override
           public void onItemClick() {
               finish();
           }
       });
       // The header starts on today's date, with the today label shown in place of a lunar date.
       binding.tvYear.setText(String.valueOf(binding.calendarView.getCurYear()));
       binding.tvMonthDay.setText(""+binding.calendarView.getCurMonth()+"月"+binding.calendarView.getCurDay()+"日");
       binding.tvLunar.setText(getString(R.string.today));
       binding.tvCurrentDay.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               binding.calendarView.scrollToCurrent();
           }
       });
       binding.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
           @Override
           public void onCalendarOutOfRange(Calendar calendar) {

           }

           @Override
           public void onCalendarSelect(Calendar calendar, boolean isClick) {
               binding.tvLunar.setVisibility(View.VISIBLE);
               binding.tvYear.setVisibility(View.VISIBLE);
               binding.tvMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
               binding.tvYear.setText(String.valueOf(calendar.getYear()));
               binding.tvLunar.setText(calendar.getLunar());
               // Builds a yyyy-MM-dd key with zero-padded month and day, the same form as the
               // initial date set below.
               String currentDate=calendar.getYear()+"-"+getValue(calendar.getMonth())+"-"+getValue(calendar.getDay());
               // Reselecting the day already loaded does nothing, so returning to today after
               // start-up sends no duplicate request.
               if (currentDate.equals(date)){
                   return;
               }
               date=currentDate;
               // Switching days drops the old rows and restarts paging at page 1.
               datas.clear();
               isRef=true;
               pageNum=1;
               getList();
           }
       });
       // Preset to today so calendar mode starts filtered to today, and so the equality check
       // above ignores a later selection of today.
       date=binding.calendarView.getCurYear()+"-"+getValue(binding.calendarView.getCurMonth())+"-"+getValue(binding.calendarView.getCurDay());
       // Without calendar mode the date is still computed but never sent.
       if (!isCalendar){
           binding.rlTool.setVisibility(View.GONE);
           binding.calendarView.setVisibility(View.GONE);
       }
       binding.refresh.setOnRefreshListener(new OnRefreshListener() {
           @Override
           public void onRefresh(@NonNull RefreshLayout refreshLayout) {
               isRef=true;
               pageNum=1;
               getList();
           }
       });
       binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
           @Override
           public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
               isRef=false;
               // Advances to the next page; if that request fails, the handler decrements pageNum
               // again so the next attempt asks for the same page.
               pageNum++;
               getList();
           }
       });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        adapter=new AdviceAdapter(mContext);
        binding.recyclerView.setAdapter(adapter);
         binding.recyclerView.addItemDecoration(new SpacesItemDecoration(20,0,20,0));
         binding.recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle=new Bundle();
                // Passes the tapped record itself; the cast needs AdviceEntity to be Serializable,
                // and position indexes datas, the list the adapter last received.
                bundle.putSerializable("data",(Serializable) datas.get(position));
                navigateToWithBundle(AdviceDetailsActivity.class,bundle);
            }
        });

       // The two requests run independently; their replies post different messages, so they may
       // arrive in either order.
       getStatistics();
       getList();
    }

    /**
     * Zero-pads to two digits: 7 gives "07", 12 stays "12".
     */
    private String getValue(int num) {
        return (num < 10 ? "0" : "") + num;
    }

    private void getStatistics() {
        Api.config(mContext,"advice/statistics", null).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                MenuResponse data = new Gson().fromJson(res, MenuResponse.class);
                // Missing data leaves the calendar unmarked; onFail is ignored too, and only a
                // network exception shows a toast.
                if (data.getData()==null){
                    return;
                }
                menuList=data.getData();
                handler.sendEmptyMessage(2);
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

    private void getList(){
        Map<String, Object> params = new HashMap<>();
        if (isCalendar){
            params.put("start_date",date);
        }
        params.put("page", pageNum);
        // Fixed page size of 20, with pageNum counting from 1.
        params.put("limit",20);
        Api.config(mContext,"advice/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                AdviceResponse data = new Gson().fromJson(res, AdviceResponse.class);
                List<AdviceEntity> list = data.getData();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // A refresh replaces datas with the new list object, while load-more appends, so
                // an empty later page leaves the existing rows in place.
                if (isRef) {
                    datas = list;
                } else {
                    datas.addAll(list);
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                // Both failure paths post message 1 so the spinner stops and a failed load-more
                // page is rolled back.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });

    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 0 means the list loaded, 1 means the list request failed, 2 means the statistics
            // loaded.
            switch (msg.what){
                case 0:
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    if (!isRef) {
                        pageNum--;
                    }
                    isRefresh();
                    break;
                case 2:
                    initSchemeCalendar();
                    break;
            }
        }
    };

    /**
     * Finishes whichever gesture started the request and shows the empty view when no rows remain,
     * e.g. after a refresh returns an empty page.
     */
    private void isRefresh() {
        if (isRef){
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void initSchemeCalendar() {
        Map<String, Calendar> schemeDatasItem = new HashMap<>();
        for (MenuEntity entity : menuList) {
            // Each statistics name is read as year-month-day; entries that do not split into
            // exactly three parts are skipped, and a non-numeric part makes parseInt throw.
            List<String> item= Arrays.asList(entity.getName().split("-"));
            if (item.size()!=3){
                continue;
            }
            Calendar calendar = getSchemeCalendar(Integer.parseInt(item.get(0)), Integer.parseInt(item.get(1)), Integer.parseInt(item.get(2)), getColor(R.color.read_dot_bg), "醫");
            // Keyed by calendar.toString(), so repeated days in the reply collapse into one entry.
            schemeDatasItem.put(calendar.toString(), calendar);
        }
        binding.calendarView.setSchemeDate(schemeDatasItem);
    }
    /**
     * Builds a marker day that carries a color and a short label for the calendar view.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }
}

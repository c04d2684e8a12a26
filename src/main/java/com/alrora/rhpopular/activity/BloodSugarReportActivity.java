/*
 * Lists one kind of measurement record, chosen by the integer "type" extra, for a date range that
 * starts as the whole previous month, 20 rows per page, through pull-to-refresh and load-more.
 * initData picks the label and the list and delete endpoints, wires the refresh layout and
 * adapter, then calls initDate before the first getList. Network callbacks only change datas and
 * post a message to the main-looper handler, which stops the spinner and gives datas to the
 * adapter. The refresh, load-more, date-picker and handler paths share isRef and pageNum, which
 * decide whether a page replaces datas or extends it.
 */
package com.alrora.rhpopular.activity;

import android.app.AlertDialog;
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
import com.alrora.rhpopular.adapter.BloodSugarHistoryAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityReportBinding;
import com.alrora.rhpopular.entity.BeneCheckEntity;
import com.alrora.rhpopular.entity.BloodSugarResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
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
 *   各项报告列表
 */

public class BloodSugarReportActivity extends BaseActivity<ActivityReportBinding> {
    /**
     * One yyyy-MM-dd formatter serves both the date labels and the start_date/end_date request
     * values, so the dates shown are the dates sent.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Start of the queried range; initDate moves it to the 1st of the previous month, and the
     * start picker overwrites only its year, month and day.
     */
    Calendar  calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * End of the range; initDate moves it to the last day of the previous month, and it is the
     * latest date the start picker allows.
     */
    Calendar  endCalendar = Calendar.getInstance(Locale.CHINA);
    private BloodSugarHistoryAdapter adapter;
    private String label,urlList,urlDel;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * True when the next result replaces datas (first load, pull-to-refresh, new date); false for
     * load-more, where results are appended and a failure must roll pageNum back.
     */
    private boolean isRef = true;
    /**
     * Page number sent as "page", starting at 1; load-more raises it before the request is sent.
     */
    private int pageNum = 1;
    /**
     * Also handed to the adapter, so the rows and the endpoints come from the same type value.
     */
    private int type = 0;

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            type = extras.getInt("type",type);
        }
        // Any value other than 1 or 2, including the default 0 when no extra is given, uses the
        // chol label and endpoints.
        switch (type){
            case 1:
                label = getString(R.string.blood_sugar);
                urlList = "blood_sugar/index";
                urlDel = "blood_sugar/delete";
                break;
            case 2:
                label = getString(R.string.blood_ua);
                urlList = "blood_ua/index";
                urlDel = "blood_ua/delete";
                break;
            case 3:
            default:
                label = getString(R.string.chol);
                urlList = "chol/index";
                urlDel = "chol/delete";
                break;
        }
        binding.titleBar.setTitle(label + getString(R.string.monthly_report));
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarts at page 1 and marks the result to replace the whole list.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });

        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The increment happens before getList, so handler message 1 can undo it if this
                // page fails.
                isRef = false;
                ++pageNum;
                getList();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        binding.recycler.setLayoutManager(manager);
        adapter = new BloodSugarHistoryAdapter(mContext,type);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Tapping a row only asks for confirmation; delete runs only from the OK action,
                // with the tapped position.
                new QMUIDialog.MessageDialogBuilder(mContext)
                    .setTitle(getString(R.string.tips))
                    .setMessage(getString(R.string.tips_delete))
                    .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, getString(R.string.ok), 2, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            delete(position);
                        }
                    })
                .create(mCurrentDialogStyle).show();
            }
        });
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        // initDate has to run before getList, or the first request would send today as both
        // start_date and end_date.
        initDate();
        getList();
    }

    private void initDate(){
        // Going back one month before setting the day keeps the range inside the previous month;
        // for example, a day in March gives 1 February to the 28th or 29th of February, since
        // getActualMaximum reads the length of the month already chosen.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DATE,1);
        endCalendar.add(Calendar.MONTH,-1);
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirmed start date changes only year, month and day, keeps the time of day,
                // and reloads from page 1 with the list replaced.
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT,  new DatePickerDialog.OnDateSetListener() {
                    @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        binding.startDate.setText(format.format(calendar.getTime()));
                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = datePickerDialog.getDatePicker();
                // Fixed lower bound parsed by the deprecated Date(String) constructor in the
                // device's default time zone; the upper bound is the current end of the range, so
                // start cannot pass end.
                Date startDate = new Date("2010/01/01 00:00:00");
                datePicker.setMinDate(startDate.getTime()); //设置最小日期
                datePicker.setMaxDate(endCalendar.getTimeInMillis());//设置最大日期
                datePickerDialog.show();
            }
        });
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a lower bound is set here, tied to the current start, so the end may be
                // moved past today.
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT,  new DatePickerDialog.OnDateSetListener() {
                    @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        endCalendar.set(Calendar.YEAR, year);
                        endCalendar.set(Calendar.MONTH, monthOfYear);
                        endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        binding.endDate.setText(format.format(endCalendar.getTime()));
                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = datePickerDialog.getDatePicker();
                datePicker.setMinDate(calendar.getTimeInMillis());//设置最小日期
                datePickerDialog.show();
            }
        });
    }

    /**
     * Rows now shown; on refresh the list from the response is assigned here as is, so later
     * appends and removals act on that same list object.
     */
    private List<BeneCheckEntity> datas = new ArrayList<>();
    /**
     * Sends page, range and a page size of 20 to the list endpoint for this type; view work is
     * left to the handler.
     */
    private void getList(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("page",pageNum);
        map.put("start_date",format.format(calendar.getTime()));
        map.put("end_date",format.format(endCalendar.getTime()));
        map.put("limit",20);
        Api api = Api.config(BloodSugarReportActivity.this,urlList,map);
        api.getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                Gson gson = new Gson();
                BloodSugarResponse response = gson.fromJson(res,BloodSugarResponse.class);
                // isRef is read when the response arrives, so it reflects the latest refresh or
                // load-more action rather than the one that sent this request.
                List<BeneCheckEntity> list = response.getData();
                if(isRef){
                    datas = list;
                }else{
                    datas.addAll(list);
                }
                // Message 0 does the spinner and adapter work through the main-looper handler.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
                // A failure stops the spinner, steps a load-more page back and keeps the rows
                // already shown.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                // Same rollback and spinner stop as onFail, plus a network-error toast.
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
    /**
     * Reads the row by its adapter position in datas and posts its id to the delete endpoint; the
     * entity is captured before the request, and on success that object, not the index, is
     * removed.
     */
    private void delete(int position){
        HashMap<String,Object> map = new HashMap<>();
        BeneCheckEntity entity = datas.get(position);
        map.put("id",entity.getId());
        Api api = Api.config(BloodSugarReportActivity.this,urlDel,map);
        api.postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // After removal, message 0 redraws the shorter list and also finishes whichever
                // spinner isRef points at.
                datas.remove(entity);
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
     * Message 0: stop the spinner and push datas to the adapter. Message 1: stop the spinner and,
     * after a failed load-more, step the page number back. Message 2: reload from page 1.
     */
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    // Only load-more raised pageNum, so only that path steps it back; after a
                    // refresh it stays at 1.
                    if(!isRef){
                        --pageNum;
                    }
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
     * Stops the spinner for the current action: finishRefresh for loads that replace the list,
     * finishLoadMore for appended pages.
     */
    private void isRefresh(){
        if(isRef){
            binding.refresh.finishRefresh(true);
        }else{
            binding.refresh.finishLoadMore(true);
        }
    }
}

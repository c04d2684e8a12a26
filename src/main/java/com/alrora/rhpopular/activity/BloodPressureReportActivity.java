/*
 * Shows a paged list of blood-pressure readings between a start and an end date, letting the user
 * refresh, load more, change either date or delete a reading after confirming. initData wires the
 * pull-to-refresh and load-more listeners, the adapter and the date pickers, then loads the first
 * page. Each load or delete goes through Api, and its callback posts a message to the main-thread
 * handler, which binds the list or ends the spinner. pageNum, isRef, the two calendars and datas
 * are shared between these callbacks: every user action first sets isRef and pageNum and then
 * calls getList.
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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.BloodPressureReportAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityReportBinding;
import com.alrora.rhpopular.entity.BloodPressureEntity;
import com.alrora.rhpopular.entity.BloodPressureResponse;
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

/*
血压报告 -  血压测量月报
 */
public class BloodPressureReportActivity extends BaseActivity<ActivityReportBinding> {

    private BloodPressureReportAdapter adapter;
    /**
     * Locale.US keeps the digits ASCII, because this same format builds the start_date and
     * end_date request values as well as the on-screen labels.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Start of the queried range; initDate moves it to the first day of the previous month.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * End of the queried range; initDate moves it to the last day of the previous month.
     */
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);

    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * True means the next list response replaces datas and ends a pull-to-refresh; false means it
     * is appended and ends a load-more.
     */
    private boolean isRef = true;
    private int pageNum = 1;
    // Incremented for every list request; only the latest request's response is applied.
    private volatile int requestSeq = 0;
    /**
     * Default filter sent as the request's type parameter; an intent extra named "type" can
     * replace it.
     */
    private String type = "1,2";
    private List<BloodPressureEntity> datas = new ArrayList<BloodPressureEntity>();

    /**
     * Runs on the main looper so that network callbacks can post here and touch the views safely.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Ends whichever spinner is active, then hands the current datas list to the
                // adapter.
                case 0://绑定数据
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1://刷新状态
                    // A failed load-more rolls back the increment made in onLoadMore, so the next
                    // pull asks for the same page again. For example, if page 3 fails, pageNum
                    // goes from 3 back to 2.
                    if (!isRef) {
                        pageNum--;
                    }
                    isRefresh();
                    break;
                case 2://重新加载
                    // Resets to page one and requests it again, exactly as a pull-to-refresh does.
                    isRef = true;
                    pageNum = 1;
                    getList();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        String title = getString(R.string.blood_pressure);
        if(null != bundle) {
            // The title and type extras are optional; each missing one keeps the default set just
            // above.
            title = bundle.getString("title", title);
            type = bundle.getString("type", type);
        }

        binding.titleBar.setTitle(title + getString(R.string.monthly_report));
        // The title bar's text and back action are set, but its view is hidden.
        binding.titleBar.getView().setVisibility(View.GONE);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        //刷新加载监听
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRef = false;
                // pageNum is raised before the request; if the request fails, message 1 lowers it
                // again.
                pageNum++;
                getList();
            }
        });

        //报告数据
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        binding.recycler.setLayoutManager(manager);
        adapter = new BloodPressureReportAdapter(mContext);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap on any row asks for confirmation first; only the OK action, styled as
                // negative, goes on to delete that row.
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext)
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.tips_delete))
                        .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                        .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        });
                builder.addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        delete(position);
                    }
                });
                builder.create(mCurrentDialogStyle).show();
            }
        });
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);

        //日期选择
        initDate();
        //获取报告数据
        getList();
    }

    //日期选择
    private void initDate() {
        // The month is shifted first and the day set after it, so that getActualMinimum and
        // getActualMaximum measure the shifted month. For example, opened in March, the range runs
        // from the 1st to the last day of February.
        calendar.add(calendar.MONTH,-1);
        calendar.set(calendar.DATE,calendar.getActualMinimum(calendar.DATE));
        // calendar.MONTH and calendar.DATE are static Calendar constants, so using them on
        // endCalendar has the same effect as endCalendar.MONTH.
        endCalendar.add(calendar.MONTH,-1);
        endCalendar.set(calendar.DATE,endCalendar.getActualMaximum(endCalendar.DATE));
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog =new DatePickerDialog(mContext,
                        AlertDialog.THEME_HOLO_LIGHT,new DatePickerDialog.OnDateSetListener(){
                    @Override
                    public void onDateSet(DatePicker v, int year, int month, int dayOfMonth) {
                        // Year, month and day are set separately; the month from DatePicker is
                        // zero-based, the same as Calendar.MONTH.
                        calendar.set(calendar.YEAR,year);
                        calendar.set(calendar.MONTH,month);
                        calendar.set(calendar.DATE,dayOfMonth);
                        binding.startDate.setText(format.format(calendar.getTime()));

                        // Changing the start date reloads from page one so that the list matches
                        // the new range.
                        isRef = true;
                        pageNum = 1;
                        getList();

                    }
                }, calendar.get(calendar.YEAR), calendar.get(calendar.MONTH), calendar.get(calendar.DATE));
                DatePicker datePicker = dialog.getDatePicker();
                // The start picker is bounded by a fixed lower limit and by the current end date,
                // so the start can never come after the end.
                datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
                datePicker.setMaxDate(endCalendar.getTimeInMillis());
                dialog.show();
            }
        });
        binding.endDate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(mContext,
                        AlertDialog.THEME_HOLO_LIGHT,new DatePickerDialog.OnDateSetListener(){
                    @Override
                    public void onDateSet(DatePicker v, int year, int month, int dayOfMonth) {
                        endCalendar.set(endCalendar.YEAR,year);
                        endCalendar.set(endCalendar.MONTH,month);
                        endCalendar.set(endCalendar.DATE,dayOfMonth);
                        binding.endDate.setText(format.format(endCalendar.getTime()));

                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, endCalendar.get(endCalendar.YEAR), endCalendar.get(endCalendar.MONTH), endCalendar.get(endCalendar.DATE));
                DatePicker datePicker = dialog.getDatePicker();
                // The end picker cannot go earlier than the current start date; it has no upper
                // limit.
                datePicker.setMinDate(calendar.getTimeInMillis());
                dialog.show();
            }
        });


    }

    //血压测量月报
    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        // Pages are 20 rows each, and pageNum is one-based.
        map.put("page", pageNum);
        map.put("type", type);
        map.put("start_date", format.format(calendar.getTime()));
        map.put("end_date", format.format(endCalendar.getTime()));
        map.put("limit", 20);
        // Each callback captures its own sequence number. A newer refresh, load-more or date
        // change raises requestSeq, so a slower, older response is dropped without touching datas.
        final int seq = ++requestSeq;
        Api.config(this, "blood_pressure/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                if (seq != requestSeq) {
                    return;
                }
                Gson gson = new Gson();
                BloodPressureResponse response = gson.fromJson(res, BloodPressureResponse.class);

                List<BloodPressureEntity> list = response.getData();
                // isRef is read when the response arrives, not when the request was sent.
                if(isRef){
                    datas = list;
                }else{
                    datas.addAll(list);
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
                if (seq == requestSeq) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (seq == requestSeq) {
                    handler.sendEmptyMessage(1);
                }
                // This network-error toast is shown even when the response is stale, unlike the
                // handler message above it.
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    // 删除
    private void delete(final int position){
        HashMap<String, Object> map = new HashMap<>();
        // The entity is taken out before the request and later removed by reference, so the tapped
        // reading is the one removed from the list.
        BloodPressureEntity entity = datas.get(position);
        map.put("id",entity.getId());
        Api.config(this,"blood_pressure/delete",map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // The list is rebound only after the server reports success; a failure leaves the
                // list unchanged and shows the server's message.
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

    //下拉刷新、上拉加载
    private void isRefresh(){
        // Only one of the two spinners is ever active, so isRef decides which one to finish.
        if(isRef){
            binding.refresh.finishRefresh(true);
        }else{
            binding.refresh.finishLoadMore(true);
        }
    }
}

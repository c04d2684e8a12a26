/*
 * Shows a paged list of temperature records for a date range, which defaults to the whole previous
 * month, and lets the user delete a record after confirming. Refresh, load-more and date changes
 * all set isRef and pageNum and then call getList, which requests a page of 20 records. Each
 * response reaches the main-looper handler, which closes the loading indicator and redraws the
 * adapter. A request sequence number ensures only the latest list request's success or failure is
 * applied. A failed load-more rolls pageNum back so the next attempt asks for the same page.
 */
package com.alrora.rhpopular.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.adapter.TemHistoryAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityReportBinding;
import com.alrora.rhpopular.entity.TemEntity;
import com.alrora.rhpopular.entity.TemResponse;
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

public class TemReportActivity extends BaseActivity<ActivityReportBinding> {
    private TemHistoryAdapter adapter;
    /**
     * Format for the dates sent to the server and shown in both date fields; Locale.US keeps the
     * digits ASCII whatever the device locale.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Start of the range; initDate sets it to day 1 of the previous month.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * End of the range; initDate sets it to the last day of the previous month, and it caps the
     * start picker.
     */
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * True when the next response replaces the list (refresh, first page or date change), false
     * when it appends a load-more page.
     */
    private boolean isRef = true;
    /**
     * 1-based page number; incremented before a load-more request and decremented again if that
     * request fails.
     */
    private int pageNum = 1;
    // Incremented for every list request; only the latest request's response is applied.
    private volatile int requestSeq = 0;
    private List<TemEntity> datas = new ArrayList<>();
    /**
     * Runs on the main looper. Message 0 ends the loading indicator and shows datas, 1 ends
     * the indicator and steps a load-more page back (failure), and 2 reloads from page 1.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isRefresh();
                    // Shows datas as it stands: after a refresh this is the list object taken from
                    // the response, after load-more the extended list.
                    adapter.setDatas(datas);
                    break;
                case 1:
                    // Undoes the increment from onLoadMore so the failed page is requested again;
                    // refresh failures leave page 1 unchanged.
                    if (!isRef) pageNum -= 1;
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

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.temperature) + getString(R.string.monthly_report));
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
                // Pull-to-refresh starts over at page 1 and replaces the list.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Moves to the next page and appends to the list; for example, from page 2 a
                // successful call adds up to 20 rows as page 3.
                isRef = false;
                pageNum += 1;
                getList();
            }
        });

        LinearLayoutManager recordLayoutManager = new LinearLayoutManager(mContext);
        binding.recycler.setLayoutManager(recordLayoutManager);
        adapter = new TemHistoryAdapter(mContext);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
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
                  .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                      @Override
                      public void onClick(QMUIDialog dialog, int index) {
                          dialog.dismiss();
                          // The record is deleted only from the confirm action; the cancel action
                          // just closes the dialog.
                          delete(position);
                      }
                  })
                  .create(mCurrentDialogStyle).show();
            }
        });
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        initDate();
        getList();

    }

    private void initDate() {
        // Example: on 31 March, moving back a month gives 28 or 29 February and day 1 makes the
        // start 1 February. The end also moves to February first and then takes that month's
        // actual maximum, giving 28 or 29 February.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        endCalendar.add(Calendar.MONTH, -1);
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's month is 0-based, like Calendar.MONTH, so it is stored
                        // directly; the list then reloads from page 1 for the new range.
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
                // Start dates are limited to the span from 2010-01-01 to the current end date, so
                // the start cannot pass the end.
                datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
                datePicker.setMaxDate(endCalendar.getTimeInMillis());
                datePickerDialog.show();
            }
        });
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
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
                // End dates cannot come before the chosen start; no maximum is set on this picker.
                datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                datePickerDialog.show();
            }
        });
    }

    /**
     * Builds the query from the current page and both dates, fixed at 20 rows per page, and tags
     * the call with a fresh sequence number.
     */
    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("start_date", format.format(calendar.getTime()));
        params.put("end_date", format.format(endCalendar.getTime()));
        params.put("limit", 20);
        // Callbacks compare this number with requestSeq, so a reply to an overtaken request is
        // ignored. For example, if a refresh (seq 3) is followed by a date change (seq 4), the
        // reply to 3 is dropped.
        final int seq = ++requestSeq;
        Api.config(this, "tem/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(final String res, String message) {
                if (seq != requestSeq) {
                    return;
                }
                TemResponse resp = new Gson().fromJson(res, TemResponse.class);
                List<TemEntity> list = resp.getData();
                // A first page replaces datas with the response list; later pages are appended to
                // it.
                if (isRef) datas = list;
                else datas.addAll(list);
                // The adapter is updated through the handler, whose messages run on the main
                // looper.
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
                // The toast is shown even for overtaken requests; only the list state checks the
                // sequence number.
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void delete(final int position) {
        HashMap<String, Object> params = new HashMap<>();
        // The entity is taken before the request so that the success callback removes that exact
        // object, not whatever sits at the index later.
        TemEntity entity = datas.get(position);
        params.put("id", entity.getId());
        Api.config(this, "tem/delete", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(final String res, String message) {
                // Removes the record by object, then redraws through message 0, which also closes
                // whichever indicator isRef selects.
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
     * Closes the indicator of the request type in progress: the refresh indicator when isRef is
     * true, the load-more indicator otherwise.
     */
    private void isRefresh() {
        if (isRef)
            binding.refresh.finishRefresh(true);
        else
            binding.refresh.finishLoadMore(true);
    }
}

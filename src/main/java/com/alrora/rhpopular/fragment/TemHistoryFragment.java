/*
 * Shows a paged, pull-to-refresh list of TemEntity records fetched from the tem/index endpoint,
 * with a confirm-then-delete action on every row. The refresh and load-more listeners set pageNum
 * and the isRef flag, then call getList. Its network callback either replaces or appends to datas
 * and sends a message to the main-thread handler, which stops the matching spinner and pushes
 * datas into the adapter. isRef and pageNum are shared by the listeners, the callbacks and the
 * handler. Deleting posts an id to tem/delete; on success it drops that entity from datas and
 * redraws through the same handler path.
 */
package com.alrora.rhpopular.fragment;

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
import com.alrora.rhpopular.adapter.TemHistoryAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentHistoryBinding;
import com.alrora.rhpopular.entity.TemEntity;
import com.alrora.rhpopular.entity.TemResponse;
import com.alrora.rhpopular.listener.OnItemClickListener;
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
 * Uses the inherited binding and context fields. initData must create the adapter before the first
 * request, because handler message 0 calls adapter.setDatas.
 */
public class TemHistoryFragment extends BaseFragment<FragmentHistoryBinding> {

    /**
     * Formats the start and end labels; every use is in view or dialog callbacks on the main
     * thread.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * calendar holds the chosen start date and endCalendar the end date; each picker is bounded by
     * the other, so the start can't pass the end.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);

    private TemHistoryAdapter adapter;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * True when the running request is a refresh from page 1, so datas is replaced; false for
     * load-more, so datas is appended to. The callbacks and isRefresh read it to pick their branch
     * and which spinner to stop.
     */
    private boolean isRef = true;

    /**
     * 1-based page index. Load-more increments it before the request, and the callbacks decrement
     * it again when that page fails or comes back empty, so the next pull asks for the same page.
     */
    private int pageNum = 1;

    private List<TemEntity> datas = new ArrayList<>();

    public TemHistoryFragment() {
    }

    /**
     * The context argument is not stored; the fragment works with the inherited context field.
     */
    public TemHistoryFragment(Context context) {
    }

    public static TemHistoryFragment newInstance(Context context) {
        TemHistoryFragment instance = new TemHistoryFragment(context);
        return instance;
    }

    @Override
    protected void initData() {
        // A refresh always restarts from page 1 and replaces the list.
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
                // Load-more bumps the page first; getList's callbacks undo this if the page yields
                // nothing.
                isRef = false;
                pageNum++;
                getList();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        binding.recycler.setLayoutManager(manager);
        adapter = new TemHistoryAdapter(context);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Asks for confirmation first; position i is captured and only used if OK is
                // pressed.
                new QMUIDialog.MessageDialogBuilder(context)
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.tips_delete))
                        .setSkinManager(QMUISkinManager.defaultInstance(context))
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
                                delete(i);
                            }
                        }).create(mCurrentDialogStyle).show();
            }
        });
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        // Sets the default month range, then loads page 1 as soon as the view is ready.
        initDate();
        getList();
    }

    /**
     * Sets the default range to the whole current month: calendar moves to day 1 and endCalendar
     * to that month's last day, which getActualMaximum gives as 28, 29, 30 or 31. The date row and
     * its divider are set to GONE here, so the picker listeners below have no visible target while
     * they stay hidden.
     */
    private void initDate() {
        binding.dateBox.setVisibility(View.GONE);
        binding.view.setVisibility(View.GONE);
        calendar.set(Calendar.DATE, 1);
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(context, 3, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        // DatePicker months are zero-based like Calendar.MONTH, so i1 is passed
                        // straight through; any new start resets to page 1.
                        calendar.set(Calendar.YEAR, i);
                        calendar.set(Calendar.MONTH, i1);
                        calendar.set(Calendar.DATE, i2);
                        binding.startDate.setText(format.format(calendar.getTime()));
                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                DatePicker datePicker = dialog.getDatePicker();
                // The start can range from 2010-01-01 local midnight up to the current end date.
                datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
                datePicker.setMaxDate(endCalendar.getTimeInMillis());//最大到结束日期
                dialog.show();
            }
        });
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(context, 3, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        endCalendar.set(Calendar.YEAR, i);
                        endCalendar.set(Calendar.MONTH, i1);
                        endCalendar.set(Calendar.DATE, i2);
                        binding.endDate.setText(format.format(endCalendar.getTime()));
                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DATE));
                // The end date can't be set before the chosen start date.
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                dialog.show();
            }
        });
    }

    /**
     * Requests one page of 20 records; whether the result replaces or extends datas depends on
     * isRef at the time the reply arrives.
     */
    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("limit", 20);

        Api.config(context, "tem/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                List<TemEntity> data = new Gson().fromJson(res, TemResponse.class).getData();
                if (isRef) {
                    // On a refresh, datas becomes the parsed list itself, and later load-more
                    // pages are appended into that list.
                    datas = data;
                } else {
                    datas.addAll(data);
                }
                // Sent before the empty check so the spinner stops even when nothing new came
                // back.
                handler.sendEmptyMessage(0);
                // An empty load-more page undoes the increment: if page 3 comes back empty,
                // pageNum returns to 2, so the next pull asks for page 3 again.
                if(0 == data.size() && !isRef) {
                    pageNum--;
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String msg) {
                // Only load-more raised pageNum, so only load-more rolls it back; message 1 just
                // stops the spinner.
                if (!isRef) pageNum--;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                if (!isRef) pageNum--;
                handler.sendEmptyMessage(1);
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    /**
     * Bound to the main looper, so view and adapter updates run on the UI thread whichever thread
     * the API callbacks use.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Drops the message when emptyCxt() is true, so no views are touched then.
            if (emptyCxt()) return;
            switch (msg.what) {
                // 0 means new data arrived, 1 means stop the spinner only, and 2 reloads from page
                // 1.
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
     * position indexes datas as it stood at click time. On success the captured object is removed
     * rather than the index, so the row taken out is the one whose id was sent even if the list
     * changed meanwhile.
     */
    private void delete(int position) {
        HashMap<String, Object> map = new HashMap<>();
        TemEntity entity = this.datas.get(position);
        map.put("id", entity.getId());

        Api.config(context, "tem/delete", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                datas.remove(entity);
                handler.sendEmptyMessage(0);
                showToastSync(msg);
            }

            @Override
            public void onFail(String msg) {
                // Both failure paths only show a message and leave datas unchanged.
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    /**
     * Closes whichever indicator the current mode opened, reporting success in both cases.
     */
    private void isRefresh() {
        if (isRef)
            binding.refresh.finishRefresh(true);
        else
            binding.refresh.finishLoadMore(true);
    }

}

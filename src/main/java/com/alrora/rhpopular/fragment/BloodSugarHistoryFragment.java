/*
 * Shows a paged list of records for one of three measurement kinds, chosen by the "type" argument,
 * with pull-to-refresh, load-more and delete on item click. initData picks the list and delete
 * endpoints from type, wires the refresh layout, adapter and date pickers, then loads the first
 * page. getList and delete send network requests whose callbacks change datas and pageNum and then
 * post a message to handler, which redraws the adapter and stops the refresh indicator on the main
 * thread. isRef and pageNum are shared between these paths: isRef decides whether a response
 * replaces or extends datas and which indicator gets finished.
 */
package com.alrora.rhpopular.fragment;

import android.app.AlertDialog;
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
import com.alrora.rhpopular.adapter.BloodSugarHistoryAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentHistoryBinding;
import com.alrora.rhpopular.entity.BeneCheckEntity;
import com.alrora.rhpopular.entity.BloodSugarResponse;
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

public class BloodSugarHistoryFragment extends BaseFragment<FragmentHistoryBinding> {

    /**
     * Relative endpoint paths chosen from type in initData; they stay null until then, so getList
     * and delete depend on initData having run first.
     */
    private String urlList;
    private String urlDel;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    private BloodSugarHistoryAdapter adapter;
    /**
     * True while the pending request is a refresh of page 1, false while it is a load-more; read
     * by the getList callback, handler case 1 and isRefresh.
     */
    private boolean isRef = true;
    /**
     * 1-based page number sent as "page"; load-more raises it before the request, and a failed
     * load-more lowers it again in handler case 1.
     */
    private int pageNum = 1;
    /**
     * Rows currently shown: a refresh replaces this list, a load-more appends to it, and delete
     * indexes into it with the adapter position.
     */
    private List<BeneCheckEntity> datas = new ArrayList<>();
    private int type;

    public BloodSugarHistoryFragment() {
    }

    public BloodSugarHistoryFragment(Context context, int type) {

    }

    /**
     * type reaches the fragment only through the arguments bundle, which initData reads, so it
     * survives the fragment being recreated.
     */
    public static BloodSugarHistoryFragment newInstance(Context context, int type) {
        BloodSugarHistoryFragment fragment = new BloodSugarHistoryFragment(context, type);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Without arguments type stays 0 and falls through to the default branch below.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // 1 and 2 select the blood_sugar and blood_ua endpoints; any other value, including 0,
        // selects chol.
        switch (type) {
            case 1:
                urlList = "blood_sugar/index";
                urlDel = "blood_sugar/delete";
                break;
            case 2:
                urlList = "blood_ua/index";
                urlDel = "blood_ua/delete";
                break;
            default:
                urlList = "chol/index";
                urlDel = "chol/delete";
                break;
        }
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts again at page 1 so the response replaces datas instead of being
                // appended.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; if it fails, handler case 1 steps it
                // back so the next load-more asks for the same page again.
                isRef = false;
                pageNum += 1;
                getList();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        binding.recycler.setLayoutManager(manager);
        adapter = new BloodSugarHistoryAdapter(context, type);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Asks for confirmation first; only the OK action calls delete with the clicked
                // position, cancel just closes the dialog.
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
                        .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                delete(position);
                            }
                        }).create(mCurrentDialogStyle).show();
            }
        });
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        // Sets up the date fields before the first getList call.
        initDate();
        getList();

    }

    /**
     * 时间按钮
     */
    private void initDate() {
        // Hides the date row and its divider view.
        binding.dateBox.setVisibility(View.GONE);
        binding.view.setVisibility(View.GONE);
        // The start defaults to the first day of the current month and the end to its last day,
        // e.g. 1 and 30 in a 30-day month, using getActualMaximum so short months come out right.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建一个DatePickerDialog
                DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            /*绑定监听器*/
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                // A picked start date is written into calendar, shown in the
                                // field, and the list reloads from page 1.
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, month);
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                binding.startDate.setText(format.format(calendar.getTime()));
                                isRef = true;
                                pageNum = 1;
                                getList();
                            }
                        }
                        , calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                DatePicker datePicker = dialog.getDatePicker();

                //设置minDate和maxDate
                datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
                // The start picker cannot pass the current end date, and the end picker below
                // cannot go before the start date, which keeps start no later than end.
                datePicker.setMaxDate(endCalendar.getTimeInMillis());

                dialog.show();

            }
        });
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建一个DatePickerDialog
                DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            /*绑定监听器*/
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                // A picked end date is written into endCalendar, shown in the
                                // field, and the list reloads from page 1.
                                endCalendar.set(Calendar.YEAR, year);
                                endCalendar.set(Calendar.MONTH, month);
                                endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                binding.endDate.setText(format.format(endCalendar.getTime()));
                                isRef = true;
                                pageNum = 1;
                                getList();
                            }
                        }
                        , endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                dialog.show();
            }
        });
    }

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        // Each request asks for one page of a fixed size of 20 rows.
        map.put("page", pageNum);
        map.put("limit", 20);
        Api.config(context, urlList, map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Gson gson = new Gson();
                BloodSugarResponse response = gson.fromJson(res, BloodSugarResponse.class);
                List<BeneCheckEntity> dt = response.getData();
                // On refresh the parsed list becomes datas itself; on load-more its rows are
                // appended to the existing list.
                if (isRef) {
                    datas = dt;
                } else {
                    datas.addAll(dt);
                }
                // datas changes on the callback's thread, but the adapter only sees it when
                // handler runs message 0 on the main thread.
                handler.sendEmptyMessage(0);

                // An empty page on load-more means the server has no more rows; on refresh an
                // empty page simply shows an empty list.
                if (dt.size() == 0 && !isRef) {
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String msg) {
                // Both failure paths send message 1 so the spinner stops and pageNum rolls back;
                // only a thrown exception also shows a toast.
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
     * The record is read from datas at the position clicked. On success that record is removed and
     * the list is redrawn.
     */
    private void delete(int position) {
        HashMap<String, Object> map = new HashMap<>();
        // The entity is captured before the request, and removal is by that object rather than the
        // index, so a list that shifted while the request was pending does not lose a different
        // row.
        BeneCheckEntity entity = datas.get(position);
        map.put("id", entity.getId());
        Api.config(context, urlDel, map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                datas.remove(entity);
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
     * Bound to the main looper so the callbacks, whatever thread they arrive on, touch the adapter
     * and refresh layout only on the main thread. what 0 redraws the list, 1 stops the indicator
     * and steps a failed load-more's page back, and 2 reloads page 1.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (emptyCxt()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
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

    /**
     * Finishes whichever indicator matches the pending request: the pull-to-refresh one when isRef
     * is true, otherwise the load-more one.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }
}

/*
 * Shows the user's BMI records for a chosen date range as a paged list, with pull-to-refresh,
 * load-more, opening a record and deleting a record after confirmation. The refresh gesture,
 * load-more and both date pickers all set isRef and pageNum and then call getList. Network
 * callbacks update datas and post what 0 or 1 to the main-thread handler, which ends the spinner
 * and gives datas to the adapter. The two Calendars hold the range that the pickers and every
 * request share, and initDate must run before the first getList.
 */
package com.alrora.rhpopular.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.BmiDetailsActivity;
import com.alrora.rhpopular.adapter.BmiHistoryAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentHistoryBinding;
import com.alrora.rhpopular.entity.BmiEntity;
import com.alrora.rhpopular.entity.BmiResponse;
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

public class BmiHistoryFragment extends BaseFragment<FragmentHistoryBinding> {
    /**
     * Formats both the shown dates and the start_date/end_date request values, so the text fields
     * and the query use the same form.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Start of the range; initDate moves it to day 1 of the current month, and the start picker
     * writes the chosen day into it.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * End of the range; it starts as the last day of the current month and also caps the start
     * picker.
     */
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);

    private int mCurrentDialogStyle = com.alrora.rhpopular.R.style.QMUI_Dialog;

    private BmiHistoryAdapter adapter;

    /**
     * True while the newest request replaces the list (refresh or a new date), false for
     * load-more; response callbacks compare it with their own snapshot to drop stale pages.
     */
    private boolean isRef = true;

    /**
     * 1-based page sent to the server; reset to 1 on every refresh and stepped back after a failed
     * load-more.
     */
    private int pageNum = 1;

    /**
     * Backing list for the adapter; click and delete callbacks index into it by adapter position,
     * so it must match what the adapter shows.
     */
    private List<BmiEntity> datas = new ArrayList<>();

    public static BmiHistoryFragment newInstance(Context context) {
        return new BmiHistoryFragment(context);
    }

    @Override
    protected void initData() {
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page one and marks the response as a replacement.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRef = false;
                // Example: after pages 1 and 2, a load-more asks for page 3 and appends its rows.
                pageNum++;
                getList();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        binding.recycler.setLayoutManager(manager);

        adapter = new BmiHistoryAdapter(context);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Opens the detail screen with only the tapped record's id.
                bundle.putInt("id", datas.get(position).getId());
                navigateToWithBundle(BmiDetailsActivity.class, bundle);
            }
        });
        adapter.setOnItemButtonClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Confirmation before deleting; only the OK action calls delete, and the cancel
                // action just closes the dialog.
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
                        })
                        .create(mCurrentDialogStyle).show();
            }
        });
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);

        // initDate sets the month range before getList reads the calendars for the first request.
        initDate();
        getList();
    }

    private void initDate() {
        // Example: in a 30-day month the range becomes day 1 through day 30 of that month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));

        binding.startDate.setOnClickListener((e) -> {
            DatePickerDialog dialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, month);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            binding.startDate.setText(format.format(calendar.getTime()));

                            // A new start date changes the query, so the list reloads from page
                            // one as a replacement.
                            isRef = true;
                            pageNum = 1;
                            getList();
                        }
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
            DatePicker datePicker = dialog.getDatePicker();
            // Start dates are bounded below by 2010-01-01 and above by the current end date, so
            // the start cannot pass the end.
            datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
            datePicker.setMaxDate(endCalendar.getTimeInMillis());
            dialog.show();
        });
        binding.endDate.setOnClickListener((e) -> {
            DatePickerDialog dialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT,
                    new DatePickerDialog.OnDateSetListener() {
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
                    },
                    endCalendar.get(Calendar.YEAR),
                    endCalendar.get(Calendar.MONTH),
                    endCalendar.get(Calendar.DAY_OF_MONTH)
            );
            DatePicker datePicker = dialog.getDatePicker();
            // The end date cannot be before the current start date; no upper bound is set.
            datePicker.setMinDate(calendar.getTimeInMillis());
            dialog.show();
        });
    }

    /**
     * Requests one page of 20 records for pageNum and the current range. The mode and page are
     * copied into ref and page, so the callbacks judge the response by the request that produced
     * it, not by later changes to the fields.
     */
    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("start_date", format.format(calendar.getTime()));
        map.put("end_date", format.format(endCalendar.getTime()));
        map.put("limit", 20);
        final boolean ref = isRef;
        final int page = pageNum;

        Api.config(context, "bmi/index", map)
                .getRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        BmiResponse response = new Gson().fromJson(res, BmiResponse.class);
                        List<BmiEntity> data = response.getData();
                        // A load-more response for a request that a newer refresh replaced is
                        // dropped.
                        if (!ref && (isRef || page != pageNum)) {
                            return;
                        }
                        if (ref) {
                            // A refresh replaces the list with the response list itself, and later
                            // load-more pages are appended to that same list.
                            datas = data;
                        } else {
                            datas.addAll(data);
                        }
                        // The adapter update goes through the main-thread handler instead of being
                        // done in this callback.
                        handler.sendEmptyMessage(0);
                        // An empty load-more page means there are no further records.
                        if (data.size() == 0 && ref == false) {
                            showToastSync(getString(R.string.no_more));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Steps pageNum back only for a load-more that no newer request has
                        // superseded, so the next load-more retries that page. Example: load-more
                        // for page 3 fails while pageNum is still 3, so pageNum returns to 2 and
                        // the next load-more asks for page 3 again.
                        if (!ref && !isRef && page == pageNum) {
                            pageNum--;
                        }
                        // what 1 only stops the spinner; the list keeps its rows.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (!ref && !isRef && page == pageNum) {
                            pageNum--;
                        }
                        handler.sendEmptyMessage(1);
                        showToastSync(R.string.network_anomaly);
                    }
                });
    }

    private void delete(int position) {
        HashMap<String, Object> map = new HashMap<>();
        // The entity is captured before the request, so the success handler removes this object
        // rather than whatever sits at the position by then.
        BmiEntity entity = datas.get(position);
        map.put("id", entity.getId());

        Api.config(context, "bmi/delete", map)
                .postRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        datas.remove(entity);
                        // what 0 also ends the indicator for the current mode before pushing the
                        // shortened list.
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
     * Ends whichever indicator matches the current mode: the refresh header when isRef is true,
     * otherwise the load-more footer.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }

    public BmiHistoryFragment() {
    }

    public BmiHistoryFragment(Context context) {
    }


    /**
     * Main-thread handler. what 0 stops the indicator and pushes datas to the adapter, 1 only
     * stops the indicator, and 2 reloads from page one.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Skips all UI work when emptyCxt() is true.
            if (emptyCxt()) {
                return;
            }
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
}

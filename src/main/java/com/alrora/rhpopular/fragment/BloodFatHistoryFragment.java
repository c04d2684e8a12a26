/*
 * Lists the user's blood-fat records from the server in pages of 20, with pull-to-refresh,
 * load-more and deletion after confirmation. isRef and pageNum are shared by the listeners, the
 * date pickers and getList. Refresh and date changes reset to page 1 and replace datas, while
 * load-more appends the next page. Network callbacks never touch views directly; they post to the
 * main-looper handler, which ends the refresh or load-more animation and hands datas to the
 * adapter.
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
import com.alrora.rhpopular.adapter.BloodFatHistoryAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentHistoryBinding;
import com.alrora.rhpopular.entity.BloodFatEntity;
import com.alrora.rhpopular.entity.BloodFatResponse;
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

public class BloodFatHistoryFragment extends BaseFragment<FragmentHistoryBinding> {

    private BloodFatHistoryAdapter adapter;
    /**
     * Date-only format used for the two date labels.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Start of the chosen range; initDate moves it to the first day of the month.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * End of the chosen range; initDate moves it to the last day of the month.
     */
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);

    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * True when the pending request replaces the list (refresh), false when it appends
     * (load-more). It also decides which finish call isRefresh makes.
     */
    private boolean isRef = true;
    /**
     * One-based page sent to the server; load-more raises it before the request and the failure
     * callbacks lower it again.
     */
    private int pageNum = 1;
    private List<BloodFatEntity> datas = new ArrayList<>();

    public BloodFatHistoryFragment() {
    }

    public BloodFatHistoryFragment(Context context) {
    }

    public static BloodFatHistoryFragment newInstance(Context context) {
        return new BloodFatHistoryFragment(context);
    }

    @Override
    protected void initData() {
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts at page 1 so the response replaces datas instead of being appended.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page is raised before the request; getList lowers it again if the request fails.
                isRef = false;
                pageNum++;
                getList();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        binding.recycler.setLayoutManager(layoutManager);

        adapter = new BloodFatHistoryAdapter(context);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Each tap on a row asks for confirmation; Cancel only closes the dialog.
                QMUIDialog.MessageDialogBuilder builde = new QMUIDialog.MessageDialogBuilder(context)
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.tips_delete))
                        .setSkinManager(QMUISkinManager.defaultInstance(context))
                        .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        });

                // The confirm button is styled as negative; only this action deletes.
                builde.addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        // The adapter shares datas, so this position indexes the same list that
                        // delete reads.
                        delete(position);
                    }
                });

                builde.create(mCurrentDialogStyle).show();
            }
        });

        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);

        // Sets the date labels before the first load.
        initDate();

        getList();
    }

    private void initDate(){
        // The date row is hidden, but its pickers are still wired up.
        binding.dateBox.setVisibility(View.GONE);
        binding.view.setVisibility(View.GONE);

        // Only the day fields change, so both keep the current year, month and time of day. For
        // example, in a 30-day month the range runs from day 1 to day 30; in February of a
        // non-leap year it runs to day 28.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));//获得最大天数

        binding.startDate.setText(format.format(calendar.getTime()));
        binding.endDate.setText(format.format(endCalendar.getTime()));

        //选择开始日期事件
        binding.startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        binding.startDate.setText(format.format(calendar.getTime()));

                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));


                DatePicker datePicker = dialog.getDatePicker();
                // Start dates can go back no further than 1 January 2010, parsed in the device
                // time zone.
                datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
                // The start cannot be later than the current end date.
                datePicker.setMaxDate(endCalendar.getTimeInMillis());

                dialog.show();
            }
        });

        //选择截止日期事件
        binding.endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        endCalendar.set(Calendar.YEAR, year);
                        endCalendar.set(Calendar.MONTH, month);
                        endCalendar.set(Calendar.DAY_OF_MONTH, day);
                        binding.endDate.setText(format.format(endCalendar.getTime()));

                        isRef = true;
                        pageNum = 1;
                        getList();
                    }
                }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));

                DatePicker datePicker = dialog.getDatePicker();
                // The end cannot be earlier than the current start; no upper bound is set.
                datePicker.setMinDate(calendar.getTimeInMillis());

                dialog.show();
            }
        });
    }


    /**
     * Sends only the page number and a limit of 20; isRef, read in the callbacks, decides whether
     * the result replaces or extends datas.
     */
    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("limit", 20);

        Api.config(context, "blood_fat/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // On refresh the parsed list itself becomes datas, and later pages are added to
                // it.
                List<BloodFatEntity> entityList = new Gson().fromJson(res, BloodFatResponse.class).getData();

                if (isRef) {
                    datas = entityList;
                } else {
                    datas.addAll(entityList);
                }
                handler.sendEmptyMessage(0);

                // An empty page is reported only for load-more; an empty refresh just shows an
                // empty list.
                if(entityList.size() == 0 && !isRef){
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String msg) {
                // Undoes the load-more increment, so the next load-more asks for the same page.
                // For example, a failed load of page 3 leaves pageNum at 2, and the next attempt
                // requests 3 again.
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
     * The record is read before the request, and removal on success is by that record, so datas
     * may be replaced or reordered while the request is pending.
     */
    private void delete(int position) {
        HashMap<String, Object> params = new HashMap<>();
        BloodFatEntity entity = datas.get(position);
        params.put("id", entity.getId());

        Api.config(context, "blood_fat/delete", params).postRequest(new ApiCallback() {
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
     * Message 0 ends the spinner and shows datas; message 1 only ends the spinner after a failure;
     * message 2 reloads from page 1.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Dropped while not attached (the activity's onResume reload can come before the pager
            // attaches this page, which then loads in initData).
            if (emptyCxt()) return;
            switch (msg.what) {
                case 0: {
                    isRefresh();
                    adapter.setDatas(datas);
                }
                break;
                case 1: {
                    isRefresh();
                    break;
                }
                case 2: {
                    isRef = true;
                    pageNum = 1;
                    getList();
                }
            }
        }
    };

    /**
     * Stops whichever indicator matches the last request kind; both report success, even after a
     * failure.
     */
    private void isRefresh() {
        if(isRef) {
            binding.refresh.finishRefresh(true);
        }else{
            binding.refresh.finishLoadMore(true);
        }
    }
}

/*
 * Shows a paged list of readings for a date range that starts as the whole previous calendar
 * month, fetched from "blood_fat/index" 20 at a time. Pull-to-refresh and changing either date
 * reload from page 1, and load-more requests the next page. Network callbacks only update fields
 * and post a message; handler, on the main looper, pushes datas into the adapter and ends the
 * matching indicator. requestSeq lets only the latest list request apply its result. Tapping a row
 * asks for confirmation and deletes it through "blood_fat/delete".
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
import com.alrora.rhpopular.adapter.BloodFatHistoryAdapter;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.ActivityReportBinding;
import com.alrora.rhpopular.entity.BloodFatEntity;
import com.alrora.rhpopular.entity.BloodFatResponse;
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

public class BloodFatReportActivity extends BaseActivity<ActivityReportBinding> {

	/**
	 * The same pattern is used for the date labels and for the start_date and end_date request
	 * values.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	/**
	 * calendar holds the start date and endCalendar the end date; the pickers change both in
	 * place.
	 */
	Calendar calendar = Calendar.getInstance(Locale.CHINA);
	Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
	private int mCurrentDialogStyle = R.style.QMUI_Dialog;
	private BloodFatHistoryAdapter adapter;
	/**
	 * True means the next list response replaces datas and ends the refresh indicator; false means
	 * it is appended and ends load-more.
	 */
	private boolean isRef = true;
	/**
	 * One-based page sent as "page".
	 */
	private int pageNum = 1;
	// Incremented for every list request; only the latest request's response is applied.
	private volatile int requestSeq = 0;
	/**
	 * Shared by the list callbacks, the delete callback and handler; the adapter is always given
	 * this list.
	 */
	private List<BloodFatEntity> datas = new ArrayList<>();

	@Override
	protected void initData() {
		binding.titleBar.setTitle(getString(R.string.blood_fat)+getString(R.string.monthly_report));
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
				isRef = true;
				pageNum = 1;
				getList();
			}
		});
		binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				isRef = false;
				// The page is advanced before the request; a failure moves it back in handler case
				// 1.
				pageNum ++;
				getList();
			}
		});
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		binding.recycler.setLayoutManager(manager);
		adapter = new BloodFatHistoryAdapter(mContext);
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
						.addAction(0, getString(R.string.ok), 2, new QMUIDialogAction.ActionListener() {
							@Override
							public void onClick(QMUIDialog dialog, int index) {
								dialog.dismiss();
								// position indexes datas, which is what the adapter was last
								// given.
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
		// Both calendars move back one month; the start is set to day 1 and the end to that
		// month's last day, so the range is the full previous month, whether it has 28, 29, 30 or
		// 31 days.
		calendar.add(Calendar.MONTH, -1);
		calendar.set(Calendar.DATE, 1);
		endCalendar.add(Calendar.MONTH, -1);
		endCalendar.set(Calendar.DATE, endCalendar.getActualMaximum(Calendar.DATE));
		binding.startDate.setText(format.format(calendar.getTime()));
		binding.endDate.setText(format.format(endCalendar.getTime()));

		binding.startDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog dialog = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker v, int year, int month, int dayOfMonth) {
						calendar.set(Calendar.YEAR, year);
						calendar.set(Calendar.MONTH, month);
						calendar.set(Calendar.DATE, dayOfMonth);
						binding.startDate.setText(format.format(calendar.getTime()));
						isRef = true;
						pageNum = 1;
						getList();
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
				DatePicker datePicker = dialog.getDatePicker();
				// The start date cannot be earlier than the fixed minimum or later than the
				// current end date.
				datePicker.setMinDate(new Date("2010/01/01 00:00:00").getTime());
				datePicker.setMaxDate(endCalendar.getTimeInMillis());
				dialog.show();
			}
		});
		binding.endDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog dialog = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker v, int year, int month, int dayOfMonth) {
						endCalendar.set(Calendar.YEAR, year);
						endCalendar.set(Calendar.MONTH, month);
						endCalendar.set(Calendar.DATE, dayOfMonth);
						binding.endDate.setText(format.format(endCalendar.getTime()));
						isRef = true;
						pageNum = 1;
						getList();
					}
				}, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DATE));
				DatePicker datePicker = dialog.getDatePicker();
				// The end date cannot be earlier than the start date; no maximum is set.
				datePicker.setMinDate(calendar.getTimeInMillis());
				dialog.show();
			}
		});
	}

	private void getList() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("page", pageNum);
		map.put("start_date", format.format(calendar.getTime()));
		map.put("end_date", format.format(endCalendar.getTime()));
		map.put("limit", 20);
		// Any later request raises requestSeq, so this callback's result is then ignored. For
		// example, if request 3 is still pending when request 4 starts, only 4 updates the list.
		final int seq = ++requestSeq;
		Api.config(this, "blood_fat/index", map).getRequest(new ApiCallback() {
			@Override
			public void onSuccess(String res, String message) {
				if (seq != requestSeq) {
					return;
				}
				// Parses the response body into BloodFatResponse and takes its data list.
				List<BloodFatEntity> data = new Gson().fromJson(res,BloodFatResponse.class).getData();
				// A refresh swaps in the new list; load-more appends to the current one.
				if(isRef){
					datas = data;
				}else{
					datas.addAll(data);
				}
				// The list and the indicators are updated through handler, which runs on the main
				// looper.
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onFail(String message) {
				// Stale failures are ignored, so they do not roll back a newer request's page.
				if (seq == requestSeq) {
					handler.sendEmptyMessage(1);
				}
			}

			@Override
			public void onFailure(Exception e) {
				if (seq == requestSeq) {
					handler.sendEmptyMessage(1);
				}
				// The network error toast is shown even for a stale request.
				showToastSync(getString(R.string.network_anomaly));
			}
		});
	}

	private void delete(final int position){
		HashMap<String, Object> map = new HashMap<>();
		// The entity is captured now and later removed by object, so a list change while the
		// request is pending does not remove a different row.
		BloodFatEntity entity = datas.get(position);
		map.put("id",entity.getId());
		Api.config(this, "blood_fat/delete", map).postRequest(new ApiCallback() {
			@Override
			public void onSuccess(String res, String message) {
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
	 * Message 0 shows datas, message 1 handles a list failure, and message 2 reloads from page 1;
	 * handler is public, so other code can post message 2.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					isRefresh();
					adapter.setDatas(datas);
					break;
				case 1:
					if (!isRef) {
						// Undoes the load-more increment so the next load-more asks for the same
						// page again.
						pageNum--;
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
	 * Ends whichever indicator isRef selects; both are reported as successful, including after a
	 * failure.
	 */
	private void isRefresh() {
		if (isRef) {
			binding.refresh.finishRefresh(true);
		} else {
			binding.refresh.finishLoadMore(true);
		}
	}

}

/*
 * Shows a bar chart of step counts for a day, a week or a month, and lets the user page to earlier
 * or later periods. setDate moves the shared calendar, derives startDate and endDate, updates the
 * date label and calls getList to fetch that period's records. A successful response that still
 * matches the shown period replaces data and posts message 1, so handler calls setChartData on the
 * main thread. setChartData builds the bars through getData from data, startDate, endDate and
 * daysInMonth, wires the selection listener that fills the name and value labels, then highlights
 * a default bar. initData must run first because it sets type, which every switch depends on.
 */
package com.alrora.rhpopular.fragment.watch;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.databinding.FragmentWatchTrendBinding;
import com.alrora.rhpopular.entity.AiStepEntity;
import com.alrora.rhpopular.entity.ListResponse;
import com.alrora.rhpopular.entity.WatchTrendEnum;
import com.alrora.rhpopular.fragment.BaseFragment;
import com.alrora.rhpopular.util.BarChartUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.util.TimeUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class StepsTrendFragment extends BaseFragment<FragmentWatchTrendBinding> {

    /**
     * Period shown: WEEK, MONTH or, in every other case, a single day; read from the arguments in
     * initData.
     */
    private WatchTrendEnum type;
    /**
     * Weekday labels, indexed 0 to 6 by getWeekIndex.
     */
    private String[] week;
    /**
     * yyyyMMdd for a day or a week start, yyyyMM for a month; sent as start_date and used as the
     * key prefix in getMonthData.
     */
    private String startDate = "";
    /**
     * Last day of the week as yyyyMMdd; only the WEEK branch of setDate assigns it.
     */
    private String endDate = "";
    /**
     * Records of the shown period; replaced only by a current successful response, which is never
     * null.
     */
    private List<AiStepEntity> data = new ArrayList<>();
    /**
     * Dates of the shown week, refilled by getWeekData; entry i pairs with week[i] and with the
     * bar at x = 2i + 2.
     */
    private List<String> dateList = new ArrayList<>();

    /**
     * Length of the calendar's current month, recomputed by each setDate; getMonthData draws this
     * many day bars.
     */
    int daysInMonth = 0;
    /**
     * Cursor for the shown period, moved only by setDate.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    private SimpleDateFormat format;

    /**
     * Each period requests page 1 with up to 500 rows.
     */
    protected int pageNum = 1;
    protected int pageSize = 500;

    /**
     * Runs setChartData on the main looper when getList posts message 1, whatever thread delivers
     * the network callback.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setChartData();
                    break;
            }
        }
    };

    public StepsTrendFragment() {
    }

    /**
     * Stores type under "type"; initData parses it back with WatchTrendEnum.valueOf.
     */
    public static StepsTrendFragment newInstance(WatchTrendEnum type) {
        StepsTrendFragment fragment = new StepsTrendFragment();
        Bundle arg = new Bundle();
        arg.putString("type", type.toString());
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected void initData() {
        // Precondition: the fragment is built by newInstance, otherwise type stays null and the
        // switch below cannot run.
        if (getArguments() != null) {
            type = WatchTrendEnum.valueOf(getArguments().getString("type"));
        }

        week = getResources().getStringArray(R.array.chinese_week_string_array);

        switch (type) {
            case WEEK:
                // Day-of-week 1 is Calendar.SUNDAY, so the first week shown starts on that day of
                // the current week.
                calendar.set(Calendar.DAY_OF_WEEK, 1);
                setDate(0);
                break;
            case MONTH:
                // Starting on day 1 keeps every later month step on the first of the month.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                setDate(0);
                break;
            default:
                // setDate writes the yyyyMMdd date to the label; the next line replaces it with
                // the today text for the first day shown.
                setDate(0);
                // 显示今天
                binding.date.setText(getText(R.string.today));
                break;
        }

        setUnit("步");

        // 上一个周期
        binding.upper.setOnClickListener(view -> {
            setDate(-1);
        });

        // 下一个周期
        binding.next.setOnClickListener(view -> {
            setDate(1);
        });


        // 初始化图表
        BarChartUtils.initChart(binding.chart,"");
        initFormatter();
        setChartData();
    }

    /**
     * The week axis labels only the even x positions 2 to 14 with weekdays and blanks the spacer
     * positions. The month axis prints the day number and blanks x 0, the placeholder bar. The day
     * view keeps whatever formatter initChart set.
     */
    private void initFormatter() {
        if (type == WatchTrendEnum.WEEK) {
            binding.chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int i = getWeekIndex((int) value);
                    if (i == -1) return "";
                    return week[i];
                }
            });
        } else if (type == WatchTrendEnum.MONTH) {
            binding.chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) return "";

                    return StringUtils.convertByPattern(value);
                }
            });
        }
    }

    /**
     * Only even x from 2 to 14 qualify, and (x - 2) * 6 / 12 equals (x - 2) / 2. So x 2 gives 0, x
     * 8 gives 3 and x 14 gives 6, while odd x and 0 return -1.
     */
    private int getWeekIndex(int value) {
        if (value < 2 || value > 14 || value % 2 != 0) return -1;
        return (int) Math.round(((value - 2) * 6.0 / 12));
    }

    /**
     * dateOffset counts whole periods: 7 days in WEEK, months in MONTH, days otherwise. Every
     * branch ends in a refetch.
     */
    private void setDate(int dateOffset) {
        String val = "";
        switch (type) {
            case WEEK:
                format = new SimpleDateFormat("yyyyMMdd");

                calendar.add(Calendar.DAY_OF_MONTH, 7 * dateOffset);
                startDate = format.format(calendar.getTime());
                calendar.add(Calendar.DAY_OF_MONTH, 6);
                endDate = format.format(calendar.getTime());

                val = startDate + " ~ " + endDate;
                // Undoing the +6 keeps the calendar on the week start, so the next step of 7 days
                // lands on the next week start and not mid-week.
                calendar.add(Calendar.DAY_OF_MONTH, -6);
                break;
            case MONTH:
                calendar.add(Calendar.MONTH, dateOffset);

                format = new SimpleDateFormat("yyyyMM");
                val = format.format(calendar.getTime());
                startDate = val;
                break;
            default:
                format = new SimpleDateFormat("yyyyMMdd");

                calendar.add(Calendar.DAY_OF_MONTH, dateOffset);
                val = format.format(calendar.getTime());
                startDate = val;
                break;
        }
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        binding.date.setText(val);

        // 重设图表数据
        getList();
    }

    protected void setChartData() {

        // A fresh data set is built on each call, so the chart reflects the latest setDate and
        // response.
        BarDataSet set = new BarDataSet(getData(), "");
        set.setColor(Color.WHITE);
        set.setHighLightColor(context.getColor(R.color.golden));
        set.setDrawValues(false);

        BarData data = new BarData(set);

        BarChartUtils.setData(binding.chart, data);

        // The listener is registered before the highlight below, so the default bar fills the name
        // and value labels.
        binding.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // x 0 is a placeholder or spacer bar and has no date.
                if (e.getX() == 0) return;

                switch (type) {
                    case WEEK:
                        int i = getWeekIndex((int) e.getX());
                        if (i == -1 || i >= dateList.size()) return;
                        // substring(4) drops the yyyy, leaving MMdd, then the weekday label is
                        // appended.
                        setName(dateList.get(i).substring(4) + " " + week[i]);
                        break;
                    case MONTH:
                        // x is the day of the month; with startDate yyyyMM the name becomes MM
                        // plus the day, e.g. x 5 gives MM05.
                        String str = String.format("%02d", (int) e.getX());
                        String val = str;
                        if (!StringUtils.isEmpty(startDate))
                            val = startDate.substring(4) + str;
                        setName(val);
                        break;
                    default:
                        break;
                }

                // In the day view only the value label changes.
                setValue(StringUtils.convertByPattern(e.getY()));
            }

            @Override
            public void onNothingSelected() {

            }
        });

        switch (type) {
            case WEEK:
                // x 8 is weekday index 3, the middle of the week; 15 is mid-month and 12 is
                // mid-day among the 24 hours.
                binding.chart.highlightValue(8, 0);
                break;
            case MONTH:
                binding.chart.highlightValue(15, 0);
                break;
            default:
                binding.chart.highlightValue(12, 0);
                break;
        }
    }

    public void setName(String text) {
        binding.name.setText(text);
    }

    public void setValue(String text) {
        binding.value.setText(text);
    }

    public void setUnit(String text) {
        binding.unit.setText(text);
    }

    /**
     * Day view: hours 1 to 24 each get a zero-height bar, with no entry at x 0.
     */
    private List<BarEntry> getData() {
        switch (type) {
            case WEEK:
                return getWeekData();
            case MONTH:
                return getMonthData();
            default:
                List<BarEntry> list = new ArrayList<>();
                for (int i = 1; i <= 24; i++) {
                    list.add(new BarEntry(i, 0));
                }

                return list;
        }
    }

    /**
     * Builds 15 entries at x 0 to 14. The seven even positions carry the summed steps of their
     * dateList date, and odd positions stay 0 as spacers. A position whose index is past the end
     * of dateList also stays 0.
     */
    protected List<BarEntry> getWeekData() {
        dateList = TimeUtils.getDatesBetween(startDate, endDate);
        List<BarEntry> list = new ArrayList<>();
        for (int i = 0; i <= 14; i++) {
            int index = getWeekIndex(i);
            int val = 0;
            if (index != -1 && dateList.size() > index) {
                for (AiStepEntity e : data) {
                    if (dateList.get(index).equals(e.getDay())) {
                        val += e.getStep().intValue();
                    }
                }
            }

            list.add(new BarEntry(i, val));
        }

        return list;
    }

    /**
     * The entry at x 0 is a placeholder, so day d sits at x d. The keys startDate + two-digit day
     * match records whose getDay is yyyyMMdd, and several records for the same day are added
     * together.
     */
    protected List<BarEntry> getMonthData() {
        List<BarEntry> list = new ArrayList<>();
        list.add(new BarEntry(0, 0));
        for (int i = 1; i <= daysInMonth; i++) {
            // 默认0
            String key = startDate + String.format("%02d", i);

            int val = 0;
            for (AiStepEntity e : data) {
                if (key.equals(e.getDay())) {
                    val += e.getStep().intValue();
                }
            }
            list.add(new BarEntry(i, val));
        }

        return list;
    }

    /**
     * Captures the requested range so that a response arriving after the user has paged elsewhere
     * can be recognised.
     */
    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        params.put("limit", pageSize);
        final String requestStartDate = startDate;
        final String requestEndDate = endDate;

        Api.config(context, "watch/step", params).getRequest(
                new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        Type responseType = new TypeToken<ListResponse<AiStepEntity>>() {
                        }.getType();

                        ListResponse<AiStepEntity> listResponse = new Gson().fromJson(res, responseType);
                        // A missing list is treated as empty, so data never becomes null.
                        if (listResponse.getData() == null) {
                            listResponse.setData(new ArrayList<>());
                        }
                        // A response for a period that is no longer shown is ignored.
                        if (!requestStartDate.equals(startDate) || !requestEndDate.equals(endDate)) {
                            return;
                        }
                        data = listResponse.getData();
                        // Chart work is handed to the main-looper handler rather than done in the
                        // callback.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failure leaves data as it was, so the previous chart stays on screen.
                        showToastSync(msg);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToastSync(R.string.network_anomaly);
                    }
                });
    }
}

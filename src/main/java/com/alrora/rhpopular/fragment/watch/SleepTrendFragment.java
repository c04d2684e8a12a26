/*
 * Shows a watch's sleep records as a stacked bar chart for one day, week or month, and lets the
 * user step back and forth between periods. initData restores the period type, moves the shared
 * calendar to the start of the period and calls setDate, which works out startDate and endDate and
 * requests records through getList. Each response is grouped by night in updateData, and a handler
 * message then rebuilds the chart through setChartData and getData. Week and month bars stack
 * deep, light and awake durations, while the day view draws one bar per minute colored by the
 * sleep mode in force. Tapping a bar fills the name, duration and time views from the grouped
 * data.
 */
package com.alrora.rhpopular.fragment.watch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.github.mikephil.charting.data.BarData;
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
import com.alrora.rhpopular.databinding.FragmentSleepTrendBinding;
import com.alrora.rhpopular.entity.AiSleepDurationEntity;
import com.alrora.rhpopular.entity.AiSleepEntity;
import com.alrora.rhpopular.entity.AiSleepGroupEntity;
import com.alrora.rhpopular.entity.ListResponse;
import com.alrora.rhpopular.entity.WatchTrendEnum;
import com.alrora.rhpopular.fragment.BaseFragment;
import com.alrora.rhpopular.util.BarChartUtils;
import com.alrora.rhpopular.util.StringUtils;
import com.alrora.rhpopular.util.TimeUtils;
import com.alrora.rhpopular.view.CustomBarDataSet;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The calendar field is the single cursor for the shown period; setDate moves it, and startDate,
 * endDate and daysInMonth are derived from it each time.
 */
public class SleepTrendFragment extends BaseFragment<FragmentSleepTrendBinding> {
    private WatchTrendEnum type;

    /**
     * Formatted as yyyyMMdd for day and week and as yyyyMM for month; endDate is only assigned in
     * the week case.
     */
    private String startDate = "";
    private String endDate = "";

    /**
     * Replaced by updateData whenever a response has at least two records; getData, getBarVal and
     * the selection listener all read from it.
     */
    private AiSleepGroupEntity data = new AiSleepGroupEntity();
    /**
     * Holds the seven yyyyMMdd dates of the shown week, filled by getWeekData and indexed by
     * getWeekIndex when a bar is tapped.
     */
    private List<String> dateList = new ArrayList<>();
    /**
     * Holds the sleep mode of each minute bar in the day view, indexed by bar position in the
     * custom color callback.
     */
    private List<Integer> colorList = new ArrayList<>();

    private String[] week;
    private int[] colors;

    private SimpleDateFormat format;

    int daysInMonth = 0;
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    private int pageNum = 1;
    /**
     * Sent as the page limit so that one request covers the whole period.
     */
    private int pageSize = 5000;

    /**
     * The type is stored by its enum name and read back with valueOf in initData.
     */
    public static SleepTrendFragment newInstance(WatchTrendEnum type) {
        SleepTrendFragment fragment = new SleepTrendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            type = WatchTrendEnum.valueOf(getArguments().getString("type"));
        }

        // Each week bar takes its label from this array, using the same index as dateList.
        week = getResources().getStringArray(R.array.chinese_week_string_array);

        // The order is deep, light, awake; the legend swatches, the stack order in getBarVal and
        // the day-view mode colors (mode n uses colors[n-1]) all depend on it.
        colors = new int[]{
                context.getColor(R.color.purple_700),
                context.getColor(R.color.purple_500),
                context.getColor(R.color.purple_200)
        };

        binding.deepColor.setColor(colors[0]);
        binding.lightColor.setColor(colors[1]);
        binding.awakeColor.setColor(colors[2]);

        switch (type) {
            case WEEK:
                // Moving to the first day of the week or month before setDate(0) lets later steps
                // of seven days or one month always land on a period start, with no clamping to
                // shorter months.
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                setDate(0);
                break;
            case MONTH:
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                setDate(0);
                break;
            default:
                setDate(0);
                // Replaces the yyyyMMdd text that setDate just wrote.
                binding.date.setText(getText(R.string.today));
                break;
        }

        binding.upper.setOnClickListener(v -> setDate(-1));
        binding.next.setOnClickListener(v -> setDate(1));

        BarChartUtils.initChart(binding.chart, "");
        binding.chart.getAxisRight().setEnabled(false);
        binding.chart.getXAxis().setEnabled(false);

        binding.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // In both week and month layouts x = 0 is a padding bar with no date behind it.
                if (e.getX() == 0) {
                    return;
                }

                int index = 0;
                AiSleepDurationEntity durationEntity;
                List<AiSleepEntity> sleeps;
                switch (type) {
                    case WEEK:
                        index = getWeekIndex((int) e.getX());
                        if (index == -1 || index >= dateList.size()) {
                            return;
                        }

                        // substring(4) drops the year, so "20240305" becomes "0305", followed by
                        // that day's label.
                        setName(dateList.get(index).substring(4) + " " + week[index]);
                        durationEntity = data.getDuration(dateList.get(index));
                        sleeps = data.getSleeps(dateList.get(index));
                        break;
                    case MONTH:
                        // For a tap on x = 7 in month 202403 the key becomes "20240307", matching
                        // the keys built in updateData.
                        String day = String.format("%02d", (int) e.getX());

                        durationEntity = data.getDuration(startDate + day);
                        sleeps = data.getSleeps(startDate + day);

                        day = StringUtils.isEmpty(startDate) ? day : startDate.substring(4) + day;
                        setName(day);
                        break;
                    default:
                        return;
                }

                binding.startTime.setText("");
                binding.endTime.setText("");
                setDurationValue(durationEntity);

                if (sleeps == null) {
                    return;
                }

                // The start time is the first record whose mode is 1 to 3, and the end time is
                // taken from the last record of the night.
                index = -1;
                for (int i = 0; i < sleeps.size(); i++) {
                    if (sleeps.get(i).getMode() >= 1 && sleeps.get(i).getMode() <= 3) {
                        index = i;
                        break;
                    }
                }

                if (index == -1) {
                    return;
                }

                binding.startTime.setText(
                        TimeUtils.dateToString(sleeps.get(index).getTime() * 1000L, "MM/dd HH:mm"));

                index = sleeps.size() - 1;
                binding.endTime.setText(
                        TimeUtils.dateToString(sleeps.get(index).getTime() * 1000L, "MM/dd HH:mm"));
            }

            @Override
            public void onNothingSelected() {
            }
        });

        initFormatter();

        setChartData();
    }

    private void setDurationValue(AiSleepDurationEntity durationEntity) {
        // Durations are in minutes; setValue splits them, so 135 is shown as "2 H 15 Min".
        setValue(durationEntity.getTotal());
        setValue(binding.deep, durationEntity.getDeep());
        setValue(binding.light, durationEntity.getLight());
        setValue(binding.awake, durationEntity.getAwake());
    }

    private void setValue(int value) {
        setValue(binding.value, value);
    }

    private void setValue(TextView textView, int value) {
        textView.setText(String.valueOf(value / 60));
        appendValueUnit(textView, " H ");

        textView.append(String.valueOf(value % 60));
        appendValueUnit(textView, " Min");
    }

    private void appendValueUnit(TextView textView, String s) {
        int color = context.getColor(R.color.matching);
        SpannableString ss = new SpannableString(s);
        ss.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan with one argument takes the size in pixels.
        ss.setSpan(new AbsoluteSizeSpan(28), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.append(ss);
    }

    private void initFormatter() {
        if (type == WatchTrendEnum.WEEK) {
            binding.chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int index = getWeekIndex((int) value);
                    if (index == -1) {
                        return "";
                    }

                    return week[index];
                }
            });
        } else {
            binding.chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value == 0) {
                        return "";
                    }

                    return StringUtils.convertByPattern(value);
                }
            });
        }
    }

    /**
     * Week bars sit only on the even positions 2 to 14, so the odd positions leave gaps between
     * days. (value - 2) * 6 / 12 reduces to (value - 2) / 2, which maps 2 to 0, 8 to 3 and 14 to
     * 6.
     */
    private int getWeekIndex(int value) {
        if (value < 2 || value > 14) {
            return -1;
        } else if (value % 2 != 0) {
            return -1;
        }

        return (int) Math.round((double) (value - 2) * 6 / 12);
    }

    private void setDate(int diff) {
        String date;
        switch (type) {
            case WEEK:
                // Steps by whole weeks from the week start, formats that day and the day six days
                // later, then moves back six days so the calendar stays on the week start.
                format = new SimpleDateFormat("yyyyMMdd");

                calendar.add(Calendar.DAY_OF_MONTH, 7 * diff);
                startDate = format.format(calendar.getTime());

                calendar.add(Calendar.DAY_OF_MONTH, 6);
                endDate = format.format(calendar.getTime());

                date = startDate + " ~ " + endDate;
                calendar.add(Calendar.DAY_OF_MONTH, -6);
                break;
            case MONTH:
                // Because the calendar sits on day 1, adding months never overflows, and
                // daysInMonth below matches the month shown.
                calendar.add(Calendar.MONTH, diff);
                format = new SimpleDateFormat("yyyyMM");
                date = format.format(calendar.getTime());
                startDate = date;
                break;
            default:
                format = new SimpleDateFormat("yyyyMMdd");

                calendar.add(Calendar.DAY_OF_MONTH, diff);
                date = format.format(calendar.getTime());
                startDate = date;
                break;
        }

        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        binding.date.setText(date);

        // Each change of period starts a new request, and responses for earlier periods are
        // dropped in the callback.
        getList();
    }

    protected void setChartData() {
        CustomBarDataSet dataSet = new CustomBarDataSet(getData(), "");
        dataSet.setColors(colors);
        dataSet.setHighLightColor(context.getColor(R.color.golden));
        dataSet.setDrawValues(false);

        // In the day view each minute is a three-part stack of equal height, and the custom color
        // shows only the part whose position matches that minute's mode. The other two parts get
        // color 0, which is transparent on Android.
        if (type == WatchTrendEnum.DAY) {
            dataSet.setHighlightEnabled(false);

            dataSet.setCustomColor(index -> {
                // Stack parts are numbered over all bars, so part 7 is bar 2, part 1, and i = 2
                // (light).
                int barIndex = index / 3;
                if (barIndex >= colorList.size()) {
                    return 0;
                }

                int i = index % 3 + 1;
                if (i == colorList.get(barIndex)) {
                    return colors[i - 1];
                } else {
                    return 0;
                }
            });
        }

        BarData data = new BarData(dataSet);
        if (type == WatchTrendEnum.DAY) {
            // A width of 2 is wider than the one-unit spacing of the minute entries, so
            // neighbouring bars leave no gap.
            data.setBarWidth(2);
        }
        BarChartUtils.setData(binding.chart, data);

        switch (type) {
            case WEEK:
                // Position 8 is the week bar with index 3; position 15 is the 15th day of the
                // month.
                binding.chart.highlightValue(8, 0);
                break;
            case MONTH:
                binding.chart.highlightValue(15, 0);
                break;
        }
    }

    public void setName(String value) {
        binding.name.setText(value);
    }

    public void setUnit(String unit) {
        binding.unit.setText(unit);
    }

    private List<BarEntry> getData() {
        switch (type) {
            case WEEK:
                return getWeekData();
            case MONTH:
                return getMonthData();
        }

        int index = -1;
        List<BarEntry> values = new ArrayList<>();
        // Day view only: the night is looked up by the yyyyMMdd key of the morning that closes it.
        List<AiSleepEntity> sleeps = data.get(startDate).getSleeps();

        for (int i = 0; i < sleeps.size(); i++) {
            if (sleeps.get(i).getMode() >= 1 && sleeps.get(i).getMode() <= 3) {
                index = i;
                break;
            }
        }

        // Drawing needs a start record with mode 1 to 3 and at least one record after it to end
        // the first segment; otherwise the times are cleared and zero durations are shown.
        if (index == -1 || sleeps.size() <= index + 1) {
            binding.startTime.setText("");
            binding.endTime.setText("");
            setDurationValue(new AiSleepDurationEntity());
            return values;
        }

        AiSleepDurationEntity durationEntity = data.get(startDate).getDurationNew();

        int[] times = new int[]{sleeps.get(index).getTime(), sleeps.get(index + 1).getTime()};
        int time = times[0];
        binding.startTime.setText(
                TimeUtils.dateToString(time * 1000L, "MM/dd HH:mm"));

        // Draws one bar per minute of total sleep, with time advancing 60 seconds per bar. When
        // the time leaves the current segment [times[0], times[1]], the segment moves forward by
        // one record as long as a following record exists. For example, with records at 1000 (mode
        // 1), 1100 (mode 2) and 1300, minutes 1000 and 1060 take mode 1, and 1120 moves to the
        // next segment and takes mode 2.
        for (int i = 0; i < durationEntity.getTotal(); i++) {
            values.add(new BarEntry(i, new float[]{1, 1, 1}));

            if ((time < times[0] || time > times[1]) && index + 2 < sleeps.size()) {
                index++;
                times[0] = sleeps.get(index).getTime();
                times[1] = sleeps.get(index + 1).getTime();
            }

            time += 60;

            colorList.add(i, sleeps.get(index).getMode());
        }

        // The end time is the close of the last segment reached, not the end of the last minute
        // drawn.
        binding.endTime.setText(
                TimeUtils.dateToString(times[1] * 1000L, "MM/dd HH:mm"));

        setDurationValue(durationEntity);

        return values;
    }

    protected List<BarEntry> getWeekData() {
        dateList = TimeUtils.getDatesBetween(startDate, endDate);
        List<BarEntry> values = new ArrayList<>();
        // Builds 15 entries (0 to 14); only the even positions 2 to 14 carry a day's stack, and
        // the rest are zero-height spacers.
        for (int i = 0; i <= 14; i++) {
            int index = getWeekIndex(i);

            float[] barVal = new float[]{0, 0, 0};
            if (index != -1 && dateList.size() > index) {
                barVal = getBarVal(dateList.get(index));
            }

            values.add(new BarEntry(i, barVal));
        }

        return values;
    }

    protected List<BarEntry> getMonthData() {
        List<BarEntry> values = new ArrayList<>();

        // A zero bar at x = 0 puts day n at x = n, so a tapped x is also the day number.
        values.add(new BarEntry(0, new float[]{0, 0, 0}));
        for (int i = 1; i <= daysInMonth; i++) {
            String date = startDate + String.format("%02d", i);
            values.add(new BarEntry(i, getBarVal(date)));
        }

        return values;
    }

    private float[] getBarVal(String date) {
        float[] barVal = new float[]{0, 0, 0};
        AiSleepDurationEntity durationEntity = data.get(date).getDurationNew();

        // The stack order deep, light, awake matches the order of colors.
        barVal[0] = durationEntity.getDeep();
        barVal[1] = durationEntity.getLight();
        barVal[2] = durationEntity.getAwake();

        return barVal;
    }

    /**
     * Runs setChartData on the main looper, whichever thread delivers the request callback.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                setChartData();
            }
        }
    };

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        params.put("limit", pageSize);
        // Captured so the callback can tell whether the user has moved to another period while the
        // request was running.
        final String requestStartDate = startDate;
        final String requestEndDate = endDate;

        Api.config(context, "watch/sleep", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Type type = new TypeToken<ListResponse<AiSleepEntity>>() {
                }.getType();
                ListResponse<AiSleepEntity> entityList = new Gson().fromJson(res, type);

                if (entityList.getData() == null) {
                    entityList.setData(new ArrayList<>());
                }
                // A response for a period that is no longer shown is ignored.
                if (!requestStartDate.equals(startDate) || !requestEndDate.equals(endDate)) {
                    return;
                }

                updateData(entityList.getData());

                handler.sendEmptyMessage(1);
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

    private void updateData(List<AiSleepEntity> entityList) {
        // A list with fewer than two records returns without regrouping, so the previous data
        // stays in place.
        if (entityList.size() <= 1) {
            return;
        }

        data = new AiSleepGroupEntity();
        for (AiSleepEntity entity : entityList) {
            // Keying by the end of the sleep window files a whole night under the date of the
            // morning. A record at 23:30 on the 5th and one at 03:00 on the 6th both fall in the
            // window from 20:00 on the 5th to 12:00 on the 6th, so both get the key for the 6th.
            long date = getStartAndEndTime(entity.getTime() * 1000L)[1];

            String key = TimeUtils.dateToString(date, "yyyyMMdd");

            data.add(key, entity);
        }
    }

    // Sleep window of a night: 20:00 of the previous evening to 12:00 of the following day
    private long[] getStartAndEndTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        // Times before noon belong to the window that began on the previous evening; from noon on,
        // the window begins on the same evening. So a record at 14:00 on the 6th ends up under the
        // 7th.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 12) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();

        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long end = calendar.getTimeInMillis();

        return new long[]{start, end};
    }
}

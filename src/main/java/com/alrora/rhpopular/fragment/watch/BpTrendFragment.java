/*
 * Draws a blood-pressure bar chart in mmHg for one day, week or month, chosen by the
 * WatchTrendEnum argument, with buttons to step to the previous or next period. setDate moves the
 * shared calendar, derives startDate, endDate and the label, then calls getList. updateData
 * regroups the newest reply into AiValueGroupEntity keys (hour or yyyyMMdd), and a handler message
 * rebuilds the bars from those keys through getData. Each bar is a stacked pair whose transparent
 * lower part lifts a white segment from the lowest to the highest value; tapping a bar shows that
 * slot's label and its max / min.
 */
package com.alrora.rhpopular.fragment.watch;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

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
import com.alrora.rhpopular.entity.AiBpEntity;
import com.alrora.rhpopular.entity.AiValueGroupEntity;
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

public class BpTrendFragment extends BaseFragment<FragmentWatchTrendBinding> {

    private WatchTrendEnum type;
    /**
     * Seven weekday names indexed by the 0–6 result of getWeekIndex.
     */
    private String[] week;
    /**
     * Key prefix for data lookups: yyyyMMdd in day and week mode, yyyyMM in month mode. endDate is
     * only set in week mode, so it stays empty in the other modes.
     */
    private String startDate = "";
    private String endDate = "";
    private SimpleDateFormat format;
    /**
     * Replaced as a whole by each updateData call; getBarVal and the selection listener both read
     * it.
     */
    private AiValueGroupEntity data = new AiValueGroupEntity();
    private List<String> dateList = new ArrayList<>();
    /**
     * Number of days in the calendar's current month; sets how many bars getMonthData builds.
     */
    int daysInMonth = 0;
    /**
     * Anchor of the shown period: the week's first day, the 1st of the month, or the day itself.
     * setDate leaves it there after every step.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    private int pageNum = 1;
    private int requestSeq = 0;
    /**
     * pageNum stays 1 and pageSize is 500, so each period is fetched in a single request of up to
     * 500 readings.
     */
    private int pageSize = 500;

    /**
     * Stores the enum by name in the arguments so it survives re-creation; initData reads it back
     * with valueOf.
     */
    public static BpTrendFragment newInstance(WatchTrendEnum type) {
        BpTrendFragment fragment = new BpTrendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null)
            this.type = WatchTrendEnum.valueOf(getArguments().getString("type"));
        week = getResources().getStringArray(R.array.chinese_week_string_array);

        switch (type) {
            case WEEK:
                // Day-of-week value 1 is Calendar.SUNDAY, so the calendar moves to the Sunday of
                // the current calendar week, and setDate builds the 7-day span from there.
                calendar.set(Calendar.DAY_OF_WEEK, 1);
                setDate(0);
                break;
            case MONTH:
                // Pinning day 1 means the month steps in setDate never hit end-of-month clamping.
                calendar.set(Calendar.DATE, 1);
                setDate(0);
                break;
            default:
                setDate(0);
                // Replaces setDate's yyyyMMdd label with the "today" text for the first view only;
                // later steps show the date.
                binding.date.setText(getText(R.string.today));
                break;
        }
        binding.upper.setOnClickListener(v -> setDate(-1));
        binding.next.setOnClickListener(v -> setDate(1));

        setUnit("mmHg");
        BarChartUtils.initChart(binding.chart, "");
        binding.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // x = 0 is the padding entry in every mode and carries no reading.
                if (e.getX() == 0) return;
                AiValueGroupEntity.Data value;
                switch (type) {
                    case WEEK:
                        // Week bars sit at even x from 2 to 14; the index must also exist in
                        // dateList.
                        int i = getWeekIndex((int) e.getX());
                        if (i == -1 || i >= dateList.size()) return;
                        // Drops the first four characters of the date and appends the weekday
                        // name.
                        setName(dateList.get(i).substring(4) + " " + week[i]);
                        value = data.getValue(dateList.get(i));
                        break;
                    case MONTH:
                        // x is the day of the month, so x = 7 gives "07" and the key startDate +
                        // "07" (yyyyMM07); the label loses the year and reads MM07.
                        String name = String.format("%02d", (int) e.getX());
                        value = data.getValue(startDate + name );
                        if(!StringUtils.isEmpty(startDate)) name = startDate.substring(4) + name;
                        setName(name);
                        break;
                    default:
                        // Day mode keys are the hour slots "01" to "24" that updateData writes.
                        name = String.format("%02d", (int) e.getX());
                        setName(name + " H");
                        value = data.getValue(name);
                        break;
                }
                // Shows the highest value first, then the lowest, each with one decimal.
                String n1 = StringUtils.convertByPattern(String.format("%.1f", value.getMax()));
                String n2 = StringUtils.convertByPattern(String.format("%.1f",value.getMin()));
                String a = n1 +" / " + n2;

                setValue(a);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        initFormatter();
        setChartData();
    }

    /**
     * In week mode only the even slots 2–14 get weekday labels; other modes print the x value and
     * leave the padding slot 0 blank.
     */
    private void initFormatter() {
        if (type == WatchTrendEnum.WEEK) {
            binding.chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int i = getWeekIndex((int) value);
                    if(i == -1) return "";
                    return week[i];
                }
            });
        } else {
            binding.chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if(value == 0f) return "";
                    return StringUtils.convertByPattern(value);
                }
            });
        }
    }

    /**
     * Maps the even slots 2–14 to weekday indexes 0–6: (value − 2) · 6 / 12 equals (value − 2) /
     * 2, so 8 gives 3 and 14 gives 6. Zero, odd or out-of-range values give −1, which leaves an
     * empty gap between bars.
     */
    private int getWeekIndex(int value) {
        if(value < 2 || value > 14 || value % 2 != 0) return  -1;
        return (int) Math.round((value - 2) * 6D / 12);
    }

    /**
     * v is −1, 0 or +1 periods relative to the current anchor.
     */
    private void setDate(int v) {
        String name;
        switch (type) {
            case WEEK:
                format = new SimpleDateFormat("yyyyMMdd");
                // Shifts 7·v days from the stored week start, formats the start, moves 6 days
                // ahead for the end, then moves back 6 so the calendar stays on the week start for
                // the next step.
                calendar.add(Calendar.DAY_OF_MONTH, v * 7);
                startDate = format.format(calendar.getTime());
                calendar.add(Calendar.DAY_OF_MONTH, 6);
                endDate = format.format(calendar.getTime());
                name = startDate + " ~ " + endDate;
                calendar.add(Calendar.DAY_OF_MONTH, -6);
                break;
            case MONTH:
                calendar.add(Calendar.MONTH, v);
                format = new SimpleDateFormat("yyyyMM");
                startDate = name = format.format(calendar.getTime());
                break;
            default:
                format = new SimpleDateFormat("yyyyMMdd");
                calendar.add(Calendar.DAY_OF_MONTH, v);
                name = format.format(calendar.getTime());
                startDate = name;
                break;
        }
        // In week mode this is the length of the month the week starts in; only month mode uses
        // it.
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        binding.date.setText(name);
        // Every step refetches, and the chart only changes once the reply arrives.
        getList();
    }

    protected void setChartData() {
        BarDataSet set = new BarDataSet(getData(), "");
        // Color 0 is fully transparent, so the lower stack segment is invisible and only the white
        // upper segment shows.
        set.setColors(0, Color.WHITE);
        set.setHighLightColor(context.getColor(R.color.golden));
        set.setDrawValues(false);
        BarData data = new BarData(set);
        BarChartUtils.setData(binding.chart, data);

        // Pre-selects a slot near the middle of each range, which also fires the selection
        // listener so the name and value labels fill in.
        switch (type) {
            case WEEK:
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

    public void setName(String value) {
        binding.name.setText(value);
    }

    public void setValue(String value) {
        binding.value.setText(value);
    }

    public void setUnit(String value) {
        binding.unit.setText(value);
    }

    private List<BarEntry> getData() {
        switch (type) {
            case WEEK:
                return getWeekData();
            case MONTH:
                return getMonthData();
            default:
                // Day mode gives 25 entries: the padding entry at x = 0, then hours 1–24.
                List<BarEntry> dayList = new ArrayList<>();
                dayList.add(new BarEntry(0, new float[]{0f, 0f}));
                for(int i = 1; i <= 24; i++) {
                    dayList.add(new BarEntry(i, getBarVal(String.format("%02d", i))));
                }
                return dayList;
        }
    }

    /**
     * Builds 15 entries at x 0–14; only the even slots that map to an existing dateList entry get
     * readings.
     */
    protected List<BarEntry> getWeekData() {
        dateList = TimeUtils.getDatesBetween(startDate, endDate);
        List<BarEntry> weekList = new ArrayList<>();
        for (int i = 0; i <=14; i++) {
            int index = getWeekIndex(i);
            float[] val = new float[]{0f, 0f};
            if(index != -1 && dateList.size() > index) val = getBarVal(dateList.get(index));
            weekList.add(new BarEntry(i, val));
        }
        return weekList;
    }

    /**
     * Gives daysInMonth + 1 entries, whose keys yyyyMM + dd match the yyyyMMdd keys written by
     * updateData.
     */
    protected List<BarEntry> getMonthData() {
        List<BarEntry> monthList = new ArrayList<>();
        monthList.add(new BarEntry(0, new float[]{0f, 0f}));
        for(int i = 1; i <= daysInMonth; i++) {
            String day = startDate + String.format("%02d", i);
            monthList.add(new BarEntry(i, getBarVal(day)));
        }
        return monthList;
    }

    /**
     * Returns {min, max − min} for a stacked bar; for min 80 and max 120 it gives {80, 40}, a
     * white segment from 80 to 120.
     */
    private float[] getBarVal(String day) {
        float[] val = new float[]{0f, 0f};
        AiValueGroupEntity.Data value = data.getValue(day);
        val[0] = value.getMin();
        val[1] = value.getMax();
        val[1] = val[1] - val[0];
        // A slot with only one value (max = min) would get zero height, so it is drawn from 0
        // instead: 120/120 becomes {0, 120}.
        if(val[0] > 0f && val[1] == 0f) {
            val[1]  = val[0];
            val[0] = 0f;
        }
        return val;
    }

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("start_date", startDate);
        map.put("end_date", endDate);
        map.put("limit", pageSize);
        // Each call takes a new number; the reply is applied only if no newer call was made before
        // it arrives.
        final int seq = ++requestSeq;

        Api.config(context, "watch/bp", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // Gson needs the full generic type through a TypeToken, because
                // ListResponse<AiBpEntity> loses its type argument at runtime.
                Type listType = new TypeToken<ListResponse<AiBpEntity>>() {
                }.getType();
                ListResponse<AiBpEntity> result = new Gson().fromJson(res, listType);
                // A null list becomes empty, so updateData still runs and the chart clears.
                if(result.getData() == null) result.setData(new ArrayList<>());
                // Posting to the main looper makes the sequence check and the data swap run on the
                // UI thread, one after another.
                handler.post(() -> {
                    // Only the reply to the latest request may replace the shown data.
                    if (seq != requestSeq) return;
                    updateData(result.getData());
                    handler.sendEmptyMessage(1);
                });
            }

            @Override
            public void onFail(String msg) {
                // Both failure paths only show a message; data and the chart stay as they were.
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    /**
     * A fresh group object per reply keeps keys from the previous period out of the new chart.
     */
    private void updateData(List<AiBpEntity> list) {
        data = new AiValueGroupEntity();
        if (type == WatchTrendEnum.DAY) {
            for (AiBpEntity bp : list) {
                // Characters 11 and 12 of the time string become the hour key.
                bp.setTime(bp.getTime().substring(11, 13));
                // Slots run from 1 to 24 with 0 as padding, so hour 00 is filed under 24.
                if(bp.getTime().equals("00")) bp.setTime("24");
                // Both readings go under the same key; getBarVal later reads that key's min and
                // max.
                data.setValue(bp.getTime(), bp.getDiastolic().intValue());
                data.setValue(bp.getTime(), bp.getSystolic().intValue());
            }
        } else {
            for (AiBpEntity bp : list) {
                // Removing dashes and keeping the first 8 characters gives the yyyyMMdd key that
                // the week and month lookups use.
                bp.setTime(bp.getTime().replace("-", "").substring(0, 8));
                data.setValue(bp.getTime(), bp.getDiastolic().intValue());
                data.setValue(bp.getTime(), bp.getSystolic().intValue());
            }
        }
    }

    /**
     * Message 1 rebuilds the chart from the data just stored by updateData.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                setChartData();
            }
        }
    };
}

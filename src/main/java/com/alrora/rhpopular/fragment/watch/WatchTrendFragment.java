/*
 * Shows a bar chart of min-to-max ranges of one watch reading (blood oxygen, heart rate, or
 * otherwise a ℃ value) over a day, a week or a month, with paging to earlier or later periods.
 * initData picks the endpoint and unit from dataType; setDate then fixes startDate and endDate and
 * calls getList. updateData regroups a current successful response into data, keyed by hour or by
 * yyyyMMdd, and message 1 makes the main-thread handler call setChartData. Bars are stacked pairs
 * from getBarVal: a transparent segment up to the minimum and a white one up to the maximum. The
 * selection listener, set once in initData, reads the same keys back to show min - max text.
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
import com.alrora.rhpopular.entity.AiValueEntity;
import com.alrora.rhpopular.entity.AiValueGroupEntity;
import com.alrora.rhpopular.entity.ListResponse;
import com.alrora.rhpopular.entity.WatchEnum;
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

public class WatchTrendFragment extends BaseFragment<FragmentWatchTrendBinding> {

    /**
     * Period shown: WEEK, MONTH or, in every other case, a single day by hours.
     */
    private WatchTrendEnum type;
    /**
     * Which reading is charted; it selects url and the unit label.
     */
    private WatchEnum dataType;
    /**
     * Weekday labels, indexed 0 to 6 by getWeekIndex.
     */
    private String[] week;
    /**
     * yyyyMMdd for a day or a week start, yyyyMM for a month; it is also the prefix of the month
     * keys.
     */
    private String startDate = "";
    /**
     * Assigned only in WEEK mode, as the week's last day.
     */
    private String endDate = "";
    /**
     * Readings grouped by key: a two-digit hour in the day view, yyyyMMdd otherwise; updateData
     * replaces it as a whole.
     */
    private AiValueGroupEntity data = new AiValueGroupEntity();
    /**
     * Dates of the shown week; entry i belongs to the bar at x = 2i + 2.
     */
    private List<String> dateList = new ArrayList<>();

    /**
     * Day count of the calendar's current month; getMonthData draws this many bars.
     */
    int daysInMonth = 0;
    /**
     * Cursor for the shown period, moved only by setDate.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    private SimpleDateFormat format;

    private int pageNum = 1;
    private int pageSize = 500;

    /**
     * Endpoint that getList requests, chosen from dataType.
     */
    private String url;

    /**
     * Defers setChartData to the main looper when getList posts message 1.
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

    public WatchTrendFragment() {
    }

    /**
     * Both enums are stored by name() and parsed back with valueOf in initData.
     */
    public static WatchTrendFragment newInstance(WatchEnum dataType, WatchTrendEnum type) {
        WatchTrendFragment fragment = new WatchTrendFragment();
        Bundle arg = new Bundle();
        arg.putString("type", type.name());
        arg.putString("dataType", dataType.name());
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            type = WatchTrendEnum.valueOf(getArguments().getString("type"));
            dataType = WatchEnum.valueOf(getArguments().getString("dataType"));
        }

        // url has to be set before the setDate calls below, because setDate calls getList, which
        // requests url.
        switch (dataType) {
            case BLOOD_OXYGEN:
                url = "watch/spo";
                setUnit("%");
                break;
            case HEART_RATE:
                url = "watch/hr";
                setUnit("BPM");
                break;
            default:
                url = "watch/tem";
                setUnit("℃");
                break;
        }

        week = getResources().getStringArray(R.array.chinese_week_string_array);

        switch (type) {
            case WEEK:
                // DAY_OF_WEEK 1 (Calendar.SUNDAY) anchors the first week shown.
                calendar.set(Calendar.DAY_OF_WEEK, 1);
                setDate(0);
                break;
            case MONTH:
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                setDate(0);
                break;
            default:
                // The date that setDate wrote is replaced by the today text for the first day
                // shown.
                setDate(0);
                // 显示今天
                binding.date.setText(getText(R.string.today));
                break;
        }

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


        // Registered once, before setChartData, so its default highlight already fills the labels.
        // For the touched bar it looks up the same key that getBarVal used.
        binding.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // x 0 is a placeholder or spacer and has no reading.
                if (e.getX() == 0) return;

                AiValueGroupEntity.Data val = null;

                switch (type) {
                    case WEEK:
                        int i = getWeekIndex((int) e.getX());
                        if (i == -1 || i >= dateList.size()) return;

                        setName(dateList.get(i).substring(4) + " " + week[i]);
                        // Week lookups use the full yyyyMMdd date of dateList.
                        val = data.getValue(dateList.get(i));
                        break;
                    case MONTH:
                        String str = String.format("%02d", (int) e.getX());
                        // The month key is yyyyMM plus the two-digit day, the yyyyMMdd form that
                        // updateData stores.
                        val = data.getValue(startDate + str);
                        String date = str;
                        if (!StringUtils.isEmpty(startDate))
                            date = startDate.substring(4) + str;
                        setName(date);
                        break;
                    default:
                        // Day view: x is the hour, so x 9 looks up key 09 and shows 09 H.
                        String time = String.format("%02d", (int) e.getX());
                        setName(time + " H");
                        val = data.getValue(time);
                        break;
                }

                // Min and max are each formatted with one decimal, passed through convertByPattern
                // and joined as min - max.
                String value = StringUtils.convertByPattern(String.format("%.1f", val.getMin()))
                        + " - "
                        + StringUtils.convertByPattern(String.format("%.1f", val.getMax()));

                setValue(value);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        initFormatter();
        setChartData();
    }

    private void initFormatter() {

        // Weekday names go only under the even week positions 2 to 14. MONTH and the day view
        // print the x value itself and blank the placeholder at x 0.
        if (type == WatchTrendEnum.WEEK) {
            binding.chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int i = getWeekIndex((int) value);
                    if (i == -1) return "";
                    return week[i];
                }
            });
        } else {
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
     * (x - 2) * 6 / 12 equals (x - 2) / 2 for even x from 2 to 14, so x 2 gives 0, x 8 gives 3 and
     * x 14 gives 6. Odd x and 0 give -1.
     */
    private int getWeekIndex(int value) {
        if (value < 2 || value > 14 || value % 2 != 0) return -1;
        return (int) Math.round(((value - 2) * 6.0 / 12));
    }

    /**
     * Moves the calendar by dateOffset whole periods, recomputes the range and label, then
     * refetches.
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
                // Stepping back 6 days keeps the calendar on the week start for the next 7-day
                // move.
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
        // Only getMonthData reads it; in MONTH mode the calendar sits on day 1 of the shown month.
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        binding.date.setText(val);

        // 重设图表数据
        getList();
    }

    protected void setChartData() {

        BarDataSet set = new BarDataSet(getData(), "");
        // The lower segment, 0 to min, is transparent and the upper one, min to max, is white, so
        // each visible bar floats over the range. E.g. min 60 and max 90 give the entry {60, 30},
        // a white span from 60 to 90.
        set.setColors(Color.TRANSPARENT, Color.WHITE);
        set.setHighLightColor(context.getColor(R.color.golden));
        set.setDrawValues(false);

        BarData data = new BarData(set);

        BarChartUtils.setData(binding.chart, data);
        switch (type) {
            case WEEK:
                // x 8 is the middle weekday; 15 is mid-month and 12 is mid-day.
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

    private List<BarEntry> getData() {
        switch (type) {
            case WEEK:
                return getWeekData();
            case MONTH:
                return getMonthData();
            default:
                List<BarEntry> list = new ArrayList<>();
                // x 轴 0 处的占位数据
                list.add(new BarEntry(0, new float[]{0, 0}));
                // Hours 1 to 24 read keys 01 to 24; midnight is stored as 24 by updateData.
                for (int i = 1; i <= 24; i++) {

                    list.add(new BarEntry(i, getBarVal(String.format("%02d", i))));
                }

                return list;
        }
    }

    /**
     * Fifteen entries at x 0 to 14: the even positions 2 to 14 carry the range of their dateList
     * date, and the others stay {0, 0} as spacers.
     */
    protected List<BarEntry> getWeekData() {
        dateList = TimeUtils.getDatesBetween(startDate, endDate);
        List<BarEntry> list = new ArrayList<>();
        for (int i = 0; i <= 14; i++) {
            int index = getWeekIndex(i);
            float[] val = new float[]{0, 0};
            if (index != -1 && dateList.size() > index) {
                val = getBarVal(dateList.get(index));
            }

            list.add(new BarEntry(i, val));
        }

        return list;
    }

    protected List<BarEntry> getMonthData() {
        List<BarEntry> list = new ArrayList<>();
        // x 轴 0 处的占位数据
        list.add(new BarEntry(0, new float[]{0, 0}));
        // Keys run from startDate + 01 to startDate + the last day of the month, matching the
        // yyyyMMdd keys in data.
        for (int i = 1; i <= daysInMonth; i++) {
            String key = startDate + String.format("%02d", i);
            float[] val = getBarVal(key);
            list.add(new BarEntry(i, val));
        }

        return list;
    }

    /**
     * Turns a key's min and max into the stacked segments {min, max - min}.
     */
    private float[] getBarVal(String key) {
        // 默认0
        float[] val = new float[]{0, 0};


        AiValueGroupEntity.Data value = data.getValue(key);
        val[0] = value.getMin();
        val[1] = value.getMax() - val[0];

        // With a single value, e.g. min = max = 36.5, the pair becomes {0, 36.5}, a full white bar
        // instead of a zero-height span; {0, 0} stays empty.
        if (val[0] > 0 && val[1] == 0) {
            val[1] = val[0];
            val[0] = 0;
        }
        return val;
    }

    /**
     * Captures the requested range so that a response for a period no longer shown can be
     * recognised below.
     */
    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        params.put("limit", pageSize);
        final String requestStartDate = startDate;
        final String requestEndDate = endDate;

        Api.config(context, url, params).getRequest(
                new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Type responseType = new TypeToken<ListResponse<AiValueEntity>>() {
                }.getType();

                ListResponse<AiValueEntity> listResponse = new Gson().fromJson(res, responseType);
                if (listResponse.getData() == null) {
                    listResponse.setData(new ArrayList<>());
                }

                // A response for a period that is no longer shown is ignored.
                if (!requestStartDate.equals(startDate) || !requestEndDate.equals(endDate)) {
                    return;
                }

                // updateData rebuilds data from scratch, so values from an earlier period never
                // mix in.
                updateData(listResponse.getData());
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail(String msg) {
                // A failure leaves data unchanged, so the previous chart stays on screen.
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    /**
     * Rebuilds data so that its keys match what getBarVal and the listener look up.
     */
    private void updateData(List<AiValueEntity> data) {
        this.data = new AiValueGroupEntity();

        if (type == WatchTrendEnum.DAY) {
            for (AiValueEntity e : data) {
                // Characters 11 and 12 of the time are taken as the hour; for a time laid out as
                // yyyy-MM-dd HH:mm, that is HH.
                e.setTime(e.getTime().substring(11, 13));
                if (e.getTime().equals("00")) {
                    // Midnight is moved to 24 so that it falls on the last of the bars 1 to 24.
                    e.setTime("24");
                }
                // Float.parseFloat throws on a non-numeric value.
                this.data.setValue(e.getTime(), Float.parseFloat(e.getValue()));
            }

            return;
        }

        for (AiValueEntity e : data) {
            // Removing the dashes and keeping the first 8 characters gives yyyyMMdd, the form used
            // by the week and month keys.
            e.setTime(e.getTime().replace("-", ""));
            e.setTime(e.getTime().substring(0, 8));
            this.data.setValue(e.getTime(), Float.parseFloat(e.getValue()));
        }
    }
}

/*
 * Formats epoch milliseconds into strings, parses strings back into epoch milliseconds, and lists
 * each calendar day between two date strings. Formatting and parsing build a new SimpleDateFormat
 * on each call, using the device's default time zone and locale. The day range uses java.time, so
 * it produces results only on API 26 and above.
 */
package com.alrora.rhpopular.util;

import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeUtils {
    /**
     * Public, non-final pattern strings that callers can pass as the dateFormat argument; any code
     * may reassign them.
     */
    public static  String dateFormat_month = "MM-dd";
    public static  String dateFormat_day = "HH:mm";
    public static String dateToString(long millisTime) {
        return dateToString(millisTime, "yyyy.MM.dd HH:mm");
    }

    public static String dateToString(long millisTime, String dateFormat) {
        Date date = new Date(millisTime);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(date);
    }

    /**
     * 时间转换为时间戳
     * @param timeName
     * 这个是需要转换的时间值
     * @param dateFormatString
     * 这个是转换的时间格式
     * @return
     * 返回的值是13位时间戳
     */
    public static long dateToTimestamp(String timeName, String dateFormatString){
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(dateFormatString);
        long time = 0;
        try {
            // A string that fails to parse is logged, time stays at 0, and that 0 is returned.
            time = mSimpleDateFormat.parse(timeName).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String getCurrentDateTime(String dateFormat) {
        return dateToString(new Date().getTime(), dateFormat);
    }

    public static List<String> getDatesBetween(String startDateStr, String endDateStr) {
        return getDatesBetween(startDateStr, endDateStr, "yyyyMMdd");
    }

    /**
     * The list includes both ends and runs in ascending order, and a start after the end gives an
     * empty list. Below API 26 every branch is skipped, so the result is always empty there.
     */
    public static List<String> getDatesBetween(String startDateStr, String endDateStr, String dateFormat) {
        DateTimeFormatter formatter = null;
        if (Build.VERSION.SDK_INT >= 26) {
            formatter = DateTimeFormatter.ofPattern(dateFormat);
        }
        LocalDate start = null;
        if (Build.VERSION.SDK_INT >= 26) {
            start = LocalDate.parse(startDateStr, formatter);
        }
        LocalDate end = null;
        if (Build.VERSION.SDK_INT >= 26) {
            end = LocalDate.parse(endDateStr, formatter);
        }

        List<String> dates = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= 26) {
            while (!start.isAfter(end)) {
                dates.add(start.format(formatter));
                start = start.plusDays(1);
            }
        }
        return dates;
    }
}

package com.alrora.rhpopular.entity;

/**
 * Trend ranges counted from the current period: today, this week, this month.
 */
public enum WatchTrendEnum {
    DAY, // 今日
    WEEK, // 本周
    MONTH, // 本月
}

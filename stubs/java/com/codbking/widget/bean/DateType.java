// Stand-in for codbking PickTime (not served here): which fields the date dialog offers.
package com.codbking.widget.bean;

public enum DateType {
    /** Year, month, day, hour and minute. */
    TYPE_ALL,
    /** Year, month and day. */
    TYPE_YMD,
    /** Hour and minute. */
    TYPE_HM
}

/*
 * Nine fixed categories, from activity to pressure, as enum constants.
 */
package com.alrora.rhpopular.entity;

public enum WatchEnum {
    ACTIVITY,
    HEART_RATE,
    BLOOD_PRESSURE,
    BLOOD_OXYGEN,
    BLOOD_GLUCOSES,
    SLEEP,
    LOCATION,
    TEMPERATURE,
    PRESSURE,
}

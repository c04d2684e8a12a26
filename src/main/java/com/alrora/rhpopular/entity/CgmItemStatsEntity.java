package com.alrora.rhpopular.entity;

/**
 * Holds one named statistic for display. The name is fixed by the constructor and the value is set
 * afterwards with setValue. Unit has no setter, so it stays null.
 */
public class CgmItemStatsEntity {
    private String name;
    private double value;
    private String unit;

    public CgmItemStatsEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }
}

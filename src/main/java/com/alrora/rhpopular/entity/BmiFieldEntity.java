/*
 * Describes how to show one measurement: a key, a display name, a unit and an icon number.
 * Optional arrays map a small integer grade to a text, an evaluation and a colour. The
 * constructors set progressively more of these, and the three lookup methods share one bounds
 * rule.
 */
package com.alrora.rhpopular.entity;

import java.io.Serializable;

public class BmiFieldEntity implements Serializable {
    private String key;
    private String name;
    private String unit;
    private int icon;
    private String[] valueCn;
    private String[] eval;
    private int[] colors;

    public BmiFieldEntity(String key, String name, String unit, int icon) {
        this.key = key;
        this.name = name;
        this.unit = unit;
        this.icon = icon;
    }

    public BmiFieldEntity(String key, String name, String unit, int icon, String[] valueCn) {
        this.key = key;
        this.name = name;
        this.unit = unit;
        this.icon = icon;
        this.valueCn = valueCn;
    }

    public BmiFieldEntity(String key, String name, String unit, int icon, String[] valueCn, String[] eval) {
        this.key = key;
        this.name = name;
        this.unit = unit;
        this.icon = icon;
        this.valueCn = valueCn;
        this.eval = eval;
    }

    /**
     * The arrays are kept by reference, so later changes to the caller's arrays show up in the
     * lookups.
     */
    public BmiFieldEntity(String key, String name, String unit, int icon, String[] valueCn, String[] eval, int[] colors) {
        this.key = key;
        this.name = name;
        this.unit = unit;
        this.icon = icon;
        this.valueCn = valueCn;
        this.eval = eval;
        this.colors = colors;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Returns valueCn[value] when the array exists and value is below its length, and an empty
     * string otherwise. With three entries, value 2 gives the third entry and value 3 gives an
     * empty string. value must not be negative.
     */
    public String getValueCn(int value) {
        if (valueCn != null && value < valueCn.length) {
            return valueCn[value];
        }
        return "";
    }

    public String getEval(int value) {
        if (eval != null && value < eval.length) {
            return eval[value];
        }
        return "";
    }

    /**
     * Follows the same index rule but falls back to 0.
     */
    public int getColor(int value) {
        if (colors != null && value < colors.length) {
            return colors[value];
        }
        return 0;
    }
}

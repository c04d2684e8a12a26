/*
 * Tracks the smallest and largest float seen under each string key. setValue updates and stores
 * the range, while getValue returns a fresh zeroed Data for unknown keys without storing it.
 */
package com.alrora.rhpopular.entity;

import java.util.HashMap;

public class AiValueGroupEntity {

    private HashMap<String, Data> data = new HashMap<>();

    public Data getValue(String key) {
        Data v = data.get(key);
        if (v == null) v = new Data();
        return v;
    }

    public void setValue(String key, float value) {
        Data v = getValue(key);
        // A min of 0 counts as unset, so the first value always becomes min; values 5 then 3 give
        // min 3 and max 5.
        if (v.getMin() == 0 || v.getMin() > value) v.setMin(value);
        if (v.getMax() < value) v.setMax(value);
        data.put(key, v);
    }

    public static class Data {
        private float min;
        private float max;

        public float getMin() {
            return min;
        }

        public void setMin(float min) {
            this.min = min;
        }

        public float getMax() {
            return max;
        }

        public void setMax(float max) {
            this.max = max;
        }
    }

}

/*
 * Maps integer keys to Data records, each holding three strings and an optional callback for
 * received byte arrays. getData never returns null: when a key is missing or maps to null, it
 * builds an empty record and does not store it. Callers can therefore read strings or call onValue
 * without null checks.
 */
package com.alrora.rhpopular.entity;

import java.util.HashMap;

public class UuidGroupEntity {
    private HashMap<Integer, Data> data = new HashMap<>();

    public Data getData(Integer integer) {
        Data data1 = data.get(integer);

        if (data1 == null) {
            // The fallback is built fresh on each miss and never added to the map, so it has empty
            // strings and a no-op callback.
            data1 = new Data("", "", null);
        }
        return data1;
    }

    public void setData(Integer integer, Data data) {
        this.data.put(integer, data);
    }

    public interface OnCallback {
        void value(byte[] value);
    }

    public static class Data {
        private String service;
        private String notify;
        private String write;
        private OnCallback callback;

        /**
         * Sets write to "", so getWrite never returns null through this constructor.
         */
        public Data(String service, String notify, OnCallback callback) {
            this.service = service;
            this.notify = notify;
            this.write = "";
            this.callback = callback;
        }

        public Data(String service, String notify, String write, OnCallback callback) {
            this.service = service;
            this.notify = notify;
            this.write = write;
            this.callback = callback;
        }

        public String getService() {
            return this.service;
        }

        public String getNotify() {
            return this.notify;
        }

        public String getWrite() {
            return this.write;
        }

        public void onValue(byte[] value) {
            // With no callback, the value is dropped silently rather than throwing.
            if (callback == null) {
                return;
            }
            this.callback.value(value);
        }
    }
}

/*
 * Fixed IDs of reserved system conversations, with their display labels and a list of them in a
 * fixed order.
 */
package com.alrora.rhpopular.service;

import java.util.ArrayList;

public class IMUser {

    public static final String communication = "communication";
    public static final String warning = "warning";
    public static final String circle = "circle";
    public static final String administrator = "administrator";

    private static final String suffix = "";

    public static String getName(String userId) {
        // Switching on a null String throws NullPointerException. Any ID outside the four
        // constants gets an empty label.
        switch (userId) {
            case administrator:
                return "系統通知";
            case communication:
                return "通訊錄";
            case warning:
                return "監測預警";
            case circle:
                return "健康圈";
            default:
                return "";
        }
    }

    public static ArrayList<String> getUserList() {
        // A new list is built on each call, so changing it does not affect later calls.
        ArrayList<String> oaAdmin = new ArrayList<>();
        oaAdmin.add(administrator);
        oaAdmin.add(warning);
        oaAdmin.add(circle);
        oaAdmin.add(communication);
        return oaAdmin;
    }
}

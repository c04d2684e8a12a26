/*
 * Holds the assistant contact's ID, name and phone in static fields. They start with defaults and
 * are replaced once a GET to doctor/assistant returns a non-empty body.
 */
package com.alrora.rhpopular.util;

import android.content.Context;

import com.google.gson.Gson;
import com.alrora.rhpopular.api.Api;
import com.alrora.rhpopular.api.ApiCallback;
import com.alrora.rhpopular.entity.DoctorEntity;

public class AssistantUtils {

    public static String name = "健康助理";
    public static String phone = "00000000000";
    public static String id = "11";

    public static void init(Context context) {

        Api.config(context, "doctor/assistant", null).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // An empty body leaves the defaults in place, and both failure callbacks ignore
                // the error. Readers therefore see the defaults until a successful response
                // arrives, and for good if none does.
                if (StringUtils.isEmpty(res)) return;
                DoctorEntity entity = new Gson().fromJson(res, DoctorEntity.class);
                // The numeric user ID is stored as a string to match the type of the id field.
                id = String.valueOf(entity.getUserId());
                name = entity.getFullname();
                phone = entity.getMobile();

            }

            @Override
            public void onFail(String error) {
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }
}

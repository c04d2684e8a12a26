/*
 * Gson wrapper whose "data" array becomes the list of user profiles.
 */
package com.alrora.rhpopular.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserResponse {
    @SerializedName("data")
    private List<UserEntity> data;

    public List<UserEntity> getData() {
        return data;
    }
}

package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a user list answer (radar, hot, favourite, blocked, tracks).
 */
public class GridUsersHTTP {
    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    @Expose
    @SerializedName("users")
    private List<User> userList;

    public String getStatusCode() {
        return statusCode;
    }

    public List<User> getUserList() {
        return userList;
    }
}

package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a received heart. isRead is "0" for unread and "1" once read; the list screen
 * uses "-1" for a heart it has marked read locally. time is "yyyy-MM-dd HH:mm:ss" in
 * Asia/Singapore time.
 */
public class Heart {
    @Expose
    @SerializedName("id")
    private String heartId;
    @Expose
    @SerializedName("read")
    private String isRead;
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("su")
    private User sentUser;

    public String getHeartId() {
        return heartId;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getTime() {
        return time;
    }

    public User getSentUser() {
        return sentUser;
    }
}

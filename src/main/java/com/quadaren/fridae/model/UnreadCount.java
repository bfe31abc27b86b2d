package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unread counts for the toolbar badges, from the HTTP answer or the socket's "unreadcount" event
 * (keys messages, hearts, tracks, hot).
 */
public class UnreadCount {
    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    @Expose
    @SerializedName("messages")
    private Integer message;
    @Expose
    @SerializedName("hearts")
    private Integer heart;
    @Expose
    @SerializedName("tracks")
    private Integer tracks;
    @Expose
    @SerializedName("hot")
    private Integer hotcount;

    public String getStatusCode() {
        return statusCode;
    }

    public int getMessage() {
        return message == null ? 0 : message;
    }

    public void setMessage(Integer message) {
        this.message = message;
    }

    public int getHeart() {
        return heart == null ? 0 : heart;
    }

    public void setHeart(Integer heart) {
        this.heart = heart;
    }

    public int getTracks() {
        return tracks == null ? 0 : tracks;
    }

    public void setTracks(Integer tracks) {
        this.tracks = tracks;
    }

    public int getHotcount() {
        return hotcount == null ? 0 : hotcount;
    }

    public void setHotcount(Integer hotcount) {
        this.hotcount = hotcount;
    }
}

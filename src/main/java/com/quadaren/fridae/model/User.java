package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a user in a list (grid, hot/favourite/blocked lists, tracks, chats, hearts,
 * requests). Only entries of type P are profiles; distance is in metres.
 */
public class User {
    public enum UserType {
        P
    }

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("seed")
    private String seed;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("distance")
    private Float distance;
    @Expose
    @SerializedName("online")
    private boolean online;
    @Expose
    @SerializedName("favorite")
    private boolean favorite;
    @Expose
    @SerializedName("hot")
    private boolean hotted;
    @Expose
    @SerializedName("blocked")
    private boolean blocked;
    @Expose
    @SerializedName("canSendHeart")
    private boolean canSendHeart;
    @Expose
    @SerializedName("sentDate")
    private String sentDate;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public String getType() {
        return type;
    }

    /**
     * The distance as UserProfileData.distanceToString shows it; "" when the server sent none.
     */
    public String getDistance(boolean metric) {
        if (distance == null) {
            return "";
        }
        UserProfileData data = new UserProfileData();
        data.setDistance(distance);
        return data.distanceToString(metric);
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isHotted() {
        return hotted;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean canSendHeart() {
        return canSendHeart;
    }

    public void setCanSendHeart(boolean canSendHeart) {
        this.canSendHeart = canSendHeart;
    }

    /**
     * When the request was sent, "yyyy-MM-dd HH:mm:ss" in Asia/Singapore time.
     */
    public String getSentDate() {
        return sentDate;
    }
}

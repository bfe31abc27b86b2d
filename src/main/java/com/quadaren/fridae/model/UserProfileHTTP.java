package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of another user's profile with this user's relation to it: favourite and hot are
 * 1 when set, the online statuses are above 0 when online.
 */
public class UserProfileHTTP {
    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    @Expose
    @SerializedName("profile")
    private UserProfileData userProfileData;
    @Expose
    @SerializedName("favorite")
    private int favorite;
    @Expose
    @SerializedName("hot")
    private int hot;
    @Expose
    @SerializedName("blocked")
    private boolean blocked;
    @Expose
    @SerializedName("canSendHeart")
    private boolean canSendHeart;
    @Expose
    @SerializedName("mobileStatus")
    private int mobileStatus;
    @Expose
    @SerializedName("webStatus")
    private int webStatus;

    public String getStatusCode() {
        return statusCode;
    }

    public UserProfileData getUserProfileData() {
        return userProfileData;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getHot() {
        return hot;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean canSendHeart() {
        return canSendHeart;
    }

    public int getMobileStatus() {
        return mobileStatus;
    }

    public int getWebStatus() {
        return webStatus;
    }
}

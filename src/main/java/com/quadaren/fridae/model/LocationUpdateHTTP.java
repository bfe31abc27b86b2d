package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the answer to a location update: whether the account has a perks code now, and a
 * message.
 */
public class LocationUpdateHTTP {
    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    @Expose
    @SerializedName("perks")
    private boolean perksCode;
    @Expose
    @SerializedName("message")
    private String message;

    public String getStatusCode() {
        return statusCode;
    }

    public boolean havePerksCode() {
        return perksCode;
    }

    public String getMessage() {
        return message;
    }
}

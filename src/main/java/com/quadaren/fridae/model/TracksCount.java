package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the profile views ("tracks") per day, index 0 being today. An index the server
 * did not send counts 0 views.
 */
public class TracksCount {
    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    @Expose
    @SerializedName("counts")
    private List<Integer> periodCounts;
    @Expose
    @SerializedName("viewers")
    private List<Boolean> viewers;

    public String getStatusCode() {
        return statusCode;
    }

    public int getPeriodCount(int period) {
        if (periodCounts == null || period < 0 || period >= periodCounts.size() || periodCounts.get(period) == null) {
            return 0;
        }
        return periodCounts.get(period);
    }

    public boolean haveViewers(int period) {
        if (viewers == null || period < 0 || period >= viewers.size() || viewers.get(period) == null) {
            return false;
        }
        return viewers.get(period);
    }
}

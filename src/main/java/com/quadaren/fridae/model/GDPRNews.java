/*
 * Gson holder for the newsletter preferences nested inside GDPRData: "adult" and "updates" flags
 * plus a "language" list of strings.
 */
package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GDPRNews {
    @Expose
    @SerializedName("adult")
    private boolean adult;
    @Expose
    @SerializedName("language")
    private List<String> language = null;
    @Expose
    @SerializedName("updates")
    private boolean updates;

    public GDPRNews() {
    }

    public List<String> getLanguage() {
        return language;
    }

    public boolean isAdult() {
        return adult;
    }

    public boolean isUpdates() {
        return updates;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setLanguage(List<String> language) {
        this.language = language;
    }

    public void setUpdates(boolean updates) {
        this.updates = updates;
    }
}

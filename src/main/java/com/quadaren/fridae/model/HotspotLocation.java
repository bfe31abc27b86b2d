/*
 * Gson fills the three fields from the answer's keys, and nothing here sets or converts them, so
 * each getter returns the raw value, or null when its key is absent.
 */
package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One place of a hotspot; the coordinates come as decimal strings.
 */
public class HotspotLocation {
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("longitude")
    private String longitude;
    @Expose
    @SerializedName("names")
    private HotspotName names;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public HotspotName getNames() {
        return names;
    }
}

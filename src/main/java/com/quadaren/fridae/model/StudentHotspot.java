/*
 * Gson fills only the locations list of one hotspot; it starts empty, so getLocations gives an
 * empty list when the key is missing.
 */
package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a hotspot with its places.
 */
public class StudentHotspot {
    @Expose
    @SerializedName("locations")
    private List<HotspotLocation> locations = new ArrayList<>();

    public List<HotspotLocation> getLocations() {
        return locations;
    }
}

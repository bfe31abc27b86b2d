/*
 * Holds the hotspots of one answer; the list starts empty, so a missing data key yields no
 * hotspots rather than null.
 */
package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the hotspots answer.
 */
public class StudentHotspotsHTTP {
    @Expose
    @SerializedName("data")
    private List<StudentHotspot> data = new ArrayList<>();

    public List<StudentHotspot> getData() {
        return data;
    }
}

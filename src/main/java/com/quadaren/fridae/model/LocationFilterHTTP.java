package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a list of countries, regions or cities.
 */
public class LocationFilterHTTP {
    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    @Expose
    @SerializedName("data")
    private List<LocationFilter> data = new ArrayList<>();

    public String getStatusCode() {
        return statusCode;
    }

    public List<LocationFilter> getData() {
        return data;
    }
}

/*
 * Gson fills the status code and the entries of one answer, and nothing here changes them
 * afterwards.
 */
package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of a list of countries, regions or cities.
 */
public class LocationFilterHTTP {
    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    /**
     * Starts empty, so getData gives no entries rather than null when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<LocationFilter> data = new ArrayList<>();

    public String getStatusCode() {
        return statusCode;
    }

    public ArrayList<LocationFilter> getData() {
        return data;
    }
}

package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a page of received hearts. heartItemList is filled by the presenter with the list
 * items built from heartList.
 */
public class HeartsHTTP {
    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    @Expose
    @SerializedName("tc")
    private int totalCount;
    @Expose
    @SerializedName("hearts")
    private List<Heart> heartList = new ArrayList<>();
    private List heartItemList;

    public String getStatusCode() {
        return statusCode;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<Heart> getHeartList() {
        return heartList;
    }

    /**
     * A null list counts as empty.
     */
    public boolean isEmpty() {
        return heartList == null || heartList.isEmpty();
    }

    public List getHeartItemList() {
        return heartItemList;
    }

    public void setHeartItemList(List heartItemList) {
        this.heartItemList = heartItemList;
    }
}

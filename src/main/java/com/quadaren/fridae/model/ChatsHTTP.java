/*
 * Holds one page of the chat list: its status code, the total count across all pages and the chats
 * of this page.
 */
package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a page of the chat list.
 */
public class ChatsHTTP {
    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    /**
     * Read from the short key "tc"; if the key is absent the count stays 0.
     */
    @Expose
    @SerializedName("tc")
    private int totalCount;
    /**
     * Starts as an empty list, but a JSON "chats": null makes Gson set the field to null, which is
     * why isEmpty checks for null.
     */
    @Expose
    @SerializedName("chats")
    private List<Chat> chatList = new ArrayList<>();

    public String getStatusCode() {
        return statusCode;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<Chat> getChatList() {
        return chatList;
    }

    /**
     * A null list counts as empty.
     */
    public boolean isEmpty() {
        return chatList == null || chatList.isEmpty();
    }
}

/*
 * Gson wrapper for a page of conversation: the message list under "cv", plus an avatar seed, a
 * status code, a total count and an int under "va". Besides plain accessors, it derives two
 * cursors from the list: the send time of the first real message and the id of the last one. Any
 * entry whose isLoad_more is true is treated as a placeholder, not a message. Both cursors return
 * the empty string when the list is null or empty, or when no suitable entry is found.
 */
package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChatMessages {
    @Expose
    @SerializedName("s")
    private String avatarSeed;
    @Expose
    @SerializedName("cv")
    private List<ChatMessage> conversation;
    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    @Expose
    @SerializedName("tc")
    private int totalCount;
    @Expose
    @SerializedName("va")
    private int vaultApproved;

    /**
     * Starts with an empty list so isEmpty and the cursor methods work before data arrives. A JSON
     * "cv": null or setConversation(null) can still make it null, which isEmpty checks.
     */
    public ChatMessages() {
        conversation = new ArrayList<>();
    }

    public String getAvatarSeed() {
        return avatarSeed;
    }

    public List<ChatMessage> getConversation() {
        return conversation;
    }

    public String getFirstMessageTime() {
        String firstMessageDate = "";
        if (!isEmpty()) {
            // A leading load-more row is skipped: with [loadMore, m1, ...] the time comes from m1.
            // The size check guards a list that holds only the placeholder.
            if (conversation.get(0) != null && conversation.get(0).isLoad_more()
                    && conversation.size() > 1 && conversation.get(1) != null) {
                firstMessageDate = conversation.get(1).getSendTime();
            } else {
                // Also reached when a leading placeholder has no usable second entry. The result
                // then stays empty, because index 0 is a placeholder.
                if (conversation.get(0) != null && !conversation.get(0).isLoad_more()) {
                    firstMessageDate = conversation.get(0).getSendTime();
                }
            }
        }
        return firstMessageDate;
    }

    public String getLastMessageId() {
        String lastMsgId = "";
        // Index of the last element, for example 2 for a three-message list. The -1 branch is
        // never used, because the block below runs only on a non-empty list.
        int size = isEmpty() ? -1 : conversation.size() - 1;

        if (!isEmpty()) {
            // A trailing load-more row yields an empty id. Unlike getFirstMessageTime, this method
            // does not fall back to the entry before it.
            if (conversation.get(size) != null && !conversation.get(size).isLoad_more()) {
                lastMsgId = conversation.get(size).getMsgId();
            }
        }
        return lastMsgId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getVaultApproved() {
        return vaultApproved;
    }

    /**
     * Null-safe, so callers can check before touching the list.
     */
    public boolean isEmpty() {
        return (conversation == null || conversation.isEmpty());
    }

    public void setAvatarSeed(String avatarSeed) {
        this.avatarSeed = avatarSeed;
    }

    public void setConversation(List<ChatMessage> conversation) {
        this.conversation = conversation;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setVaultApproved(int vaultApproved) {
        this.vaultApproved = vaultApproved;
    }
}

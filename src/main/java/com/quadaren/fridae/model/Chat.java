/*
 * Gson data holder for one chat entry: last content, unread count, last date, sending user and
 * type, each mapped from a short JSON key ("ct", "cu", "dl", "su", "mt"). @Expose marks every
 * field for a Gson instance set to include only exposed fields. The no-argument constructor lets
 * Gson build the object.
 */
package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Chat {
    @Expose
    @SerializedName("ct")
    private String content;
    /**
     * Primitive int, so a missing "cu" key leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("cu")
    private int countUnread;
    @Expose
    @SerializedName("dl")
    private String datelast;
    @Expose
    @SerializedName("su")
    private User sentUser;
    @Expose
    @SerializedName("mt")
    private String type;

    public Chat() {
    }

    public String getContent() {
        return content;
    }

    public int getCountUnread() {
        return countUnread;
    }

    public String getDatelast() {
        return datelast;
    }

    public User getSentUser() {
        return sentUser;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountUnread(int countUnread) {
        this.countUnread = countUnread;
    }

    public void setDatelast(String datelast) {
        this.datelast = datelast;
    }

    public void setSentUser(User sentUser) {
        this.sentUser = sentUser;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Holds a single chat message, mixing values parsed from JSON with state that only lives on the
 * device. The fields with @Expose and @SerializedName ("ct", "mi", "r", "s", "st", "suid", "sun",
 * "t") are the ones read and written by a Gson instance that honours @Expose. The rest, such as
 * the local bitmap, the location, the me flag, the load_more marker and the event bus, are set by
 * app code. getRxChatBus creates a StateEventBus lazily, so each message gets its own bus on first
 * use.
 */
package com.quadaren.fridae.model;

import android.graphics.Bitmap;
import android.location.Location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.common.StateEventBus;

public class ChatMessage {
    private String avatarSeed;
    private boolean bigHeart;
    @Expose
    @SerializedName("ct")
    private String content;
    private String localSeed;
    /**
     * The bitmap is held in memory on the message itself and is not part of the JSON.
     */
    private Bitmap localThumb;
    /**
     * Marks an entry as a "load more" row rather than a real message. ChatMessages skips such
     * entries when it picks the first send time and the last id.
     */
    private boolean load_more;
    private boolean localTime;
    private Location location;
    /**
     * Set only by callers, since no JSON key maps to it.
     */
    private boolean me;
    @Expose
    @SerializedName("mi")
    private String msgId;
    @Expose
    @SerializedName("r")
    private boolean seen;
    @Expose
    @SerializedName("s")
    private String seed;
    private String seedBig;
    private String seedThumb;
    @Expose
    @SerializedName("st")
    private String sendTime;
    @Expose
    @SerializedName("suid")
    private String sentUserId;
    @Expose
    @SerializedName("sun")
    private String sentUserName;
    /**
     * Stays null until getRxChatBus is first called.
     */
    private StateEventBus rxChatBus;
    @Expose
    @SerializedName("t")
    private String type;

    /**
     * Gson calls this no-argument constructor when parsing, so parsed messages also start with
     * these four flags false. seen, the only exposed flag, keeps the Java default of false when
     * "r" is absent.
     */
    public ChatMessage() {
        me = false;
        load_more = false;
        localTime = false;
        bigHeart = false;
    }

    public String getAvatarSeed() {
        return avatarSeed;
    }

    public String getContent() {
        return content;
    }

    public String getLocalSeed() {
        return localSeed;
    }

    public Bitmap getLocalThumb() {
        return localThumb;
    }

    public Location getLocation() {
        return location;
    }

    public String getMsgId() {
        return msgId;
    }

    ////////// Realtime Chat EventBus

    public StateEventBus getRxChatBus() {
        // Lazy creation: the first call makes the bus, and every later call on the same message
        // returns that same instance.
        if (rxChatBus == null) {
            rxChatBus = new StateEventBus();
        }
        return rxChatBus;
    }

    public String getSeed() {
        return seed;
    }

    public String getSeedBig() {
        return seedBig;
    }

    public String getSeedThumb() {
        return seedThumb;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSentUserId() {
        return sentUserId;
    }

    public String getSentUserName() {
        return sentUserName;
    }

    public String getType() {
        return type;
    }

    public boolean isBigHeart() {
        return bigHeart;
    }

    public boolean isLoad_more() {
        return load_more;
    }

    public boolean isLocalTime() {
        return localTime;
    }

    public boolean isMe() {
        return me;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setAvatarSeed(String avatarSeed) {
        this.avatarSeed = avatarSeed;
    }

    public void setBigHeart(boolean bigHeart) {
        this.bigHeart = bigHeart;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns this so calls can chain. For example, new ChatMessage().setLoad_more(true) builds a
     * placeholder row in one expression.
     */
    public ChatMessage setLoad_more(boolean load_more) {
        this.load_more = load_more;
        return this;
    }

    public void setLocalSeed(String localSeed) {
        this.localSeed = localSeed;
    }

    public void setLocalThumb(Bitmap localThumb) {
        this.localThumb = localThumb;
    }

    public void setLocalTime(boolean localTime) {
        this.localTime = localTime;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setSeedBig(String seedBig) {
        this.seedBig = seedBig;
    }

    public void setSeedThumb(String seedThumb) {
        this.seedThumb = seedThumb;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSentUserId(String sentUserId) {
        this.sentUserId = sentUserId;
    }

    public void setSentUserName(String sentUserName) {
        this.sentUserName = sentUserName;
    }

    public void setType(String type) {
        this.type = type;
    }
}

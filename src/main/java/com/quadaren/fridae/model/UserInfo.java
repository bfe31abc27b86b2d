package com.quadaren.fridae.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user a chat or a notification is about, handed between screens as the "userInfo" extra.
 * pos is the row the chat was opened from.
 */
public class UserInfo implements Parcelable {
    private String id;
    private String username;
    private String seed;
    private int pos;
    private boolean blocked;
    private boolean canSendHeart;

    public UserInfo() {
    }

    public UserInfo(String id, String username) {
        this.id = id;
        this.username = username;
    }

    protected UserInfo(Parcel in) {
        id = in.readString();
        username = in.readString();
        seed = in.readString();
        pos = in.readInt();
        blocked = in.readByte() != 0;
        canSendHeart = in.readByte() != 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(username);
        dest.writeString(seed);
        dest.writeInt(pos);
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeByte((byte) (canSendHeart ? 1 : 0));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean canSendHeart() {
        return canSendHeart;
    }

    public void setCanSendHeart(boolean canSendHeart) {
        this.canSendHeart = canSendHeart;
    }
}

/*
 * Carries a photo from the server answer through the screens to the pager. Gson fills the four
 * exposed fields, the screens set the rest, and Android rebuilds a copy from a Parcel through
 * CREATOR, which calls the Parcel constructor.
 */
package com.quadaren.fridae.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one photo of a user (seed = the photo's file name). The screens add placeholder
 * entries for the hidden album and the vault (avThumb) and fill thumb/url before handing the list
 * to the full-screen pager, so the class is Parcelable.
 */
public class Photo implements Parcelable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("seed")
    private String seed;
    @Expose
    @SerializedName("main")
    private boolean main;
    @Expose
    @SerializedName("vault")
    private boolean vault;
    /**
     * The fields from here down carry no Expose annotation, and they are set through the second
     * constructor or the setters.
     */
    private boolean hidden;
    private boolean male;
    private boolean avWaiting;
    private boolean avThumb;
    private String thumb;
    private String url;

    public Photo() {
    }

    /**
     * Builds a placeholder with no id or seed; vault here is the same field Gson fills from the
     * answer.
     */
    public Photo(boolean hidden, boolean vault, boolean male, boolean avWaiting) {
        this.hidden = hidden;
        this.vault = vault;
        this.male = male;
        this.avWaiting = avWaiting;
    }

    protected Photo(Parcel in) {
        // Each boolean travels as one byte and reads back as true for any non-zero value; fields
        // must be read in exactly the order writeToParcel writes them, or every later value
        // shifts.
        id = in.readString();
        seed = in.readString();
        main = in.readByte() != 0;
        vault = in.readByte() != 0;
        hidden = in.readByte() != 0;
        male = in.readByte() != 0;
        avWaiting = in.readByte() != 0;
        avThumb = in.readByte() != 0;
        thumb = in.readString();
        url = in.readString();
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes two strings, six flag bytes, then two strings; a field added here must be added
        // at the same spot in the Parcel constructor.
        dest.writeString(id);
        dest.writeString(seed);
        dest.writeByte((byte) (main ? 1 : 0));
        dest.writeByte((byte) (vault ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeByte((byte) (male ? 1 : 0));
        dest.writeByte((byte) (avWaiting ? 1 : 0));
        dest.writeByte((byte) (avThumb ? 1 : 0));
        dest.writeString(thumb);
        dest.writeString(url);
    }

    public String getId() {
        return id;
    }

    public String getSeed() {
        return seed;
    }

    public boolean getMain() {
        return main;
    }

    public boolean isVault() {
        return vault;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isMale() {
        return male;
    }

    public boolean isAvWaiting() {
        return avWaiting;
    }

    public boolean isAvThumb() {
        return avThumb;
    }

    /**
     * Returns this so a placeholder can be built in one expression, as in new Photo(false, true,
     * male, false).setAvThumb(true).
     */
    public Photo setAvThumb(boolean avThumb) {
        this.avThumb = avThumb;
        return this;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

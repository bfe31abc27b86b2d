/*
 * Gson fills the three fields from the sponsor answer. The Parcel constructor and writeToParcel
 * copy them as an int and two strings, in that order, so the activity receives an equal copy.
 */
package com.quadaren.fridae.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the sponsor screen: shown only when enabled is 1, an image URL and a background
 * colour. Handed to SponsorActivity as the "sponsor" extra.
 */
public class Sponsor implements Parcelable {
    @Expose
    @SerializedName("enabled")
    private int enabled;
    @Expose
    @SerializedName("colour")
    private String colour;
    /**
     * The JSON key starts with a digit and cannot be a Java name, so the field gets it only
     * through SerializedName.
     */
    @Expose
    @SerializedName("768x1024")
    private String image768x1024;

    public Sponsor() {
    }

    protected Sponsor(Parcel in) {
        enabled = in.readInt();
        colour = in.readString();
        image768x1024 = in.readString();
    }

    public static final Creator<Sponsor> CREATOR = new Creator<Sponsor>() {
        @Override
        public Sponsor createFromParcel(Parcel in) {
            return new Sponsor(in);
        }

        @Override
        public Sponsor[] newArray(int size) {
            return new Sponsor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enabled);
        dest.writeString(colour);
        dest.writeString(image768x1024);
    }

    /**
     * Gives 0 when the answer lacks the key, since the field is a primitive int.
     */
    public int getEnabled() {
        return enabled;
    }

    public String getColour() {
        return colour;
    }

    public String get768x1024() {
        return image768x1024;
    }
}

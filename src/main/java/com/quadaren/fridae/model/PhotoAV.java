/*
 * Gson holder for three flags read from "ac", "av" and "aw". All three start false, so a missing
 * key reads as false. Only setAvWaiting returns this for chaining. PhotoHTTP uses one instance for
 * its vault section and one for its hidden section.
 */
package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotoAV {
    @Expose
    @SerializedName("ac")
    private boolean access;
    @Expose
    @SerializedName("av")
    private boolean available;
    @Expose
    @SerializedName("aw")
    private boolean avWaiting;

    public PhotoAV() {
        access = false;
        available = false;
        avWaiting = false;
    }

    public boolean haveAccess() {
        return access;
    }

    public boolean isAvWaiting() {
        return avWaiting;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAccess(boolean access) {
        this.access = access;
    }

    public PhotoAV setAvWaiting(boolean avWaiting) {
        this.avWaiting = avWaiting;
        return this;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}

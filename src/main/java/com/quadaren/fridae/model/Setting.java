/*
 * Gson holder for user settings that arrive as integers and are exposed to callers mostly as
 * booleans. Eleven Integer fields are converted by intToBoolean, where only 1 counts as true;
 * preferredLanguage and visibility stay strings. getShowDistance and getShowLocation invert that
 * result, so a stored 1 reads as false for them. The setters store the raw integers, so callers
 * write values such as 0 or 1, not booleans.
 */
package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Setting {
    /**
     * Integer rather than int, so a key missing from the JSON leaves null, not 0.
     */
    @Expose
    @SerializedName("hideAge")
    private Integer hideAge;
    @Expose
    @SerializedName("hideDob")
    private Integer hideDob;
    @Expose
    @SerializedName("measurement")
    private Integer measurement;
    @Expose
    @SerializedName("measurementweight")
    private Integer measurementweight;
    @Expose
    @SerializedName("onPushHeart")
    private Integer onPushHeart;
    @Expose
    @SerializedName("onPushMessage")
    private Integer onPushMessage;
    @Expose
    @SerializedName("preferredLanguage")
    private String preferredLanguage;
    @Expose
    @SerializedName("radarBiz")
    private Integer radarBiz;
    @Expose
    @SerializedName("showDistance")
    private Integer showDistance;
    @Expose
    @SerializedName("showLocation")
    private Integer showLocation;
    @Expose
    @SerializedName("trackMode")
    private Integer trackMode;
    @Expose
    @SerializedName("viewMode")
    private Integer viewMode;
    @Expose
    @SerializedName("visibility")
    private String visibility;

    public Setting() {
    }

    /**
     * Any value other than 1, such as 0, 2 or -1, gives false. The parameter is a primitive int,
     * so passing a null Integer field unboxes it and throws NullPointerException.
     */
    private boolean intToBoolean(int intPart) {
        return intPart == 1;
    }

    public boolean getHideAge() {
        // For example, hideAge 1 gives true and 0 gives false. If "hideAge" was absent from the
        // JSON, the field is null and this call throws.
        return intToBoolean(hideAge);
    }

    public boolean getHideDob() {
        return intToBoolean(hideDob);
    }

    public boolean getMeasurement() {
        return intToBoolean(measurement);
    }

    public boolean getMeasurementweight() {
        return intToBoolean(measurementweight);
    }

    public boolean getOnPushHeart() {
        return intToBoolean(onPushHeart);
    }

    public boolean getOnPushMessage() {
        return intToBoolean(onPushMessage);
    }

    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public boolean getRadarBiz() {
        return intToBoolean(radarBiz);
    }

    public boolean getShowDistance() {
        // Inverted: showDistance 1 returns false and 0 returns true, the opposite of the other
        // flags.
        return !intToBoolean(showDistance);
    }

    public boolean getShowLocation() {
        // Inverted like getShowDistance, so a stored 1 reads as false.
        return !intToBoolean(showLocation);
    }

    public boolean getTrackMode() {
        return intToBoolean(trackMode);
    }

    public boolean getViewMode() {
        return intToBoolean(viewMode);
    }

    public String getVisibility() {
        return visibility;
    }

    public void setHideAge(Integer hideAge) {
        this.hideAge = hideAge;
    }

    public void setHideDob(Integer hideDob) {
        this.hideDob = hideDob;
    }

    public void setMeasurement(Integer measurement) {
        this.measurement = measurement;
    }

    public void setMeasurementweight(Integer measurementweight) {
        this.measurementweight = measurementweight;
    }

    public void setOnPushHeart(Integer onPushHeart) {
        this.onPushHeart = onPushHeart;
    }

    public void setOnPushMessage(Integer onPushMessage) {
        this.onPushMessage = onPushMessage;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    /**
     * Takes a primitive int, unlike most setters here, so the value is autoboxed and null cannot
     * be passed; setViewMode behaves the same way.
     */
    public void setRadarBiz(int radarBiz) {
        this.radarBiz = radarBiz;
    }

    public void setShowDistance(Integer showDistance) {
        this.showDistance = showDistance;
    }

    public void setShowLocation(Integer showLocation) {
        this.showLocation = showLocation;
    }

    public void setTrackMode(Integer trackMode) {
        this.trackMode = trackMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }
}

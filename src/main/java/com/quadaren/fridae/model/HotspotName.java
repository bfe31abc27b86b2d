/*
 * Gson wrapper that reads only the "en" key into a nested HotspotEnLang; Gson ignores any other
 * keys in the same object.
 */
package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotspotName {
    @Expose
    @SerializedName("en")
    private HotspotEnLang en;

    public HotspotName() {
    }

    public HotspotEnLang getEn() {
        return en;
    }

    public void setEn(HotspotEnLang en) {
        this.en = en;
    }
}

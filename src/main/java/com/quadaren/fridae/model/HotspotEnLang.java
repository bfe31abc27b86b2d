/*
 * Gson holder that maps three keys whose names differ from their fields: "data" into hotspotName,
 * "lang_id" into langId and "name" into langName. A missing "lang_id" leaves langId at 0, and
 * missing strings stay null.
 */
package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotspotEnLang {
    @Expose
    @SerializedName("data")
    private String hotspotName;
    @Expose
    @SerializedName("lang_id")
    private int langId;
    @Expose
    @SerializedName("name")
    private String langName;

    public HotspotEnLang() {
    }

    public String getHotspotName() {
        return hotspotName;
    }

    public int getLangId() {
        return langId;
    }

    public String getLangName() {
        return langName;
    }

    public void setHotspotName(String hotspotName) {
        this.hotspotName = hotspotName;
    }

    public void setLangId(int langId) {
        this.langId = langId;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }
}

/*
 * Gson holder for one entry of the "subscriptions" list in PerkHTTP. It carries a code, a name, a
 * unique key, a per-day cost and two prices, each under the JSON key named beside it. A missing
 * string key leaves null.
 */
package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Perk {
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("costperday")
    private double costperday;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("price_rmb")
    private String priceRmb;
    @Expose
    @SerializedName("price_usd")
    private String priceUsd;
    @Expose
    @SerializedName("uniquekey")
    private String uniquekey;

    public Perk() {
    }

    public String getCode() {
        return code;
    }

    public double getCostperday() {
        return costperday;
    }

    public String getName() {
        return name;
    }

    public String getPriceRmb() {
        return priceRmb;
    }

    public String getPriceUsd() {
        return priceUsd;
    }

    public String getUniquekey() {
        return uniquekey;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCostperday(double costperday) {
        this.costperday = costperday;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriceRmb(String priceRmb) {
        this.priceRmb = priceRmb;
    }

    public void setPriceUsd(String priceUsd) {
        this.priceUsd = priceUsd;
    }

    public void setUniquekey(String uniquekey) {
        this.uniquekey = uniquekey;
    }
}

/*
 * Gson wrapper for a perk list response. The entries under "subscriptions" become the perks list,
 * alongside a "bestoffer" string and a "promo" flag.
 */
package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PerkHTTP {
    @Expose
    @SerializedName("bestoffer")
    private String bestoffer;
    @Expose
    @SerializedName("promo")
    private boolean promo;
    @Expose
    @SerializedName("subscriptions")
    private List<Perk> perks;

    public PerkHTTP() {
        // Starts non-null, so getPerks returns an empty list when the key is absent; an explicit
        // JSON null still replaces it with null.
        perks = new ArrayList<>();
    }

    public String getBestoffer() {
        return bestoffer;
    }

    public List<Perk> getPerks() {
        return perks;
    }

    public boolean isPromo() {
        return promo;
    }

    public void setBestoffer(String bestoffer) {
        this.bestoffer = bestoffer;
    }

    public void setPerks(List<Perk> perks) {
        this.perks = perks;
    }

    public void setPromo(boolean promo) {
        this.promo = promo;
    }
}

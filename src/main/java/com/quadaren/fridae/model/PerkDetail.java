/*
 * Display holder for one perk row: a title, detail text, a drawable resource for the icon, a color
 * resource for tinting and a flag saying whether to tint. Every setter returns this, so a row is
 * built by chaining calls. It has no JSON mapping.
 */
package com.quadaren.fridae.model;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

public class PerkDetail {
    private String perkDetail;
    @DrawableRes
    private int perkIcon;
    private String perkTitle;
    @ColorRes
    private int tintColor;
    private boolean tintable;

    public String getPerkDetail() {
        return perkDetail;
    }

    @DrawableRes
    public int getPerkIcon() {
        return perkIcon;
    }

    public String getPerkTitle() {
        return perkTitle;
    }

    @ColorRes
    public int getTintColor() {
        return tintColor;
    }

    public boolean isTintable() {
        return tintable;
    }

    public PerkDetail setPerkDetail(String perkDetail) {
        this.perkDetail = perkDetail;
        return this;
    }

    public PerkDetail setPerkIcon(@DrawableRes int perkIcon) {
        this.perkIcon = perkIcon;
        return this;
    }

    public PerkDetail setPerkTitle(String perkTitle) {
        this.perkTitle = perkTitle;
        return this;
    }

    public PerkDetail setTintColor(@ColorRes int tintColor) {
        this.tintColor = tintColor;
        return this;
    }

    public PerkDetail setTintable(boolean tintable) {
        this.tintable = tintable;
        return this;
    }
}

package com.appnext.ads.interstitial;

/**
 * Stand-in for the Appnext ads SDK (not served by the registry): how an interstitial ad looks
 * and behaves. The stand-in uses the skip text and whether Back may close the ad.
 */
public class InterstitialConfig {

    String skipText = "Skip";
    boolean backButtonCanClose = true;
    private String buttonColor;
    private String categories;
    private boolean autoPlay;
    private boolean mute;
    private String creativeType;
    private String orientation;

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setSkipText(String skipText) {
        this.skipText = skipText;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setBackButtonCanClose(boolean backButtonCanClose) {
        this.backButtonCanClose = backButtonCanClose;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setCreativeType(String creativeType) {
        this.creativeType = creativeType;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }
}

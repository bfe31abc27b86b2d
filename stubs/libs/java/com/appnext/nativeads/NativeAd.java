package com.appnext.nativeads;

import android.content.Context;

/**
 * Stand-in for the Appnext ads SDK (not served by the registry): one native ad. The stand-in's
 * ads are a fixed placeholder (a title, a line of text and a button word, no images, no store
 * figures); a click is only reported to the listener.
 */
public class NativeAd {

    private final Context context;
    private final String placementId;
    private NativeAdListener listener;
    private boolean impressionReported;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public String getAdTitle() {
        return "Sponsored";
    }

    public String getAdDescription() {
        return "Advertisement";
    }

    public String getStoreRating() {
        return "";
    }

    public String getStoreDownloads() {
        return "0";
    }

    public String getButtonText() {
        return "Open";
    }

    /** No image: the placeholder ad shows its text only. */
    public String getImageURL() {
        return "";
    }

    /** No image: the placeholder ad shows its text only. */
    public String getWideImageURL() {
        return "";
    }

    /** Reports the first showing of this ad to its listener. */
    public void adShown() {
        if (!impressionReported && listener != null) {
            impressionReported = true;
            listener.adImpression(this);
        }
    }

    /** Reports a click on this ad to its listener; the placeholder leads nowhere. */
    public void adClicked() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    public void destroy() {
        listener = null;
    }
}

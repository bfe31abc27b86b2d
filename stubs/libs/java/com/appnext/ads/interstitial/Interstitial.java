package com.appnext.ads.interstitial;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

/**
 * Stand-in for the Appnext ads SDK (not served by the registry): a full-screen ad. It asks no
 * server and never fails: loading gives a placeholder ad at once (on the main thread), and
 * showing it opens a plain dialog with the placeholder text and the skip button.
 */
public class Interstitial {

    private final Context context;
    private final String placementId;
    private final InterstitialConfig config;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;
    private boolean adLoaded;

    public Interstitial(Context context, String placementId, InterstitialConfig config) {
        this.context = context;
        this.placementId = placementId;
        this.config = config != null ? config : new InterstitialConfig();
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            adLoaded = true;
            if (onAdLoaded != null) {
                onAdLoaded.adLoaded(placementId, AppnextAdCreativeType.STATIC);
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void showAd() {
        if (!adLoaded) {
            return;
        }
        // One showing per load, as with a real ad.
        adLoaded = false;
        new AlertDialog.Builder(context)
                .setTitle("Sponsored")
                .setMessage("Advertisement")
                .setCancelable(config.backButtonCanClose)
                .setPositiveButton(config.skipText, null)
                .show();
    }
}

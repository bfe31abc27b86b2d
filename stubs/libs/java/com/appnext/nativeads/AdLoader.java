package com.appnext.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.AppnextAdCreativeType;

/**
 * Stand-in for the Appnext ads SDK (not served by the registry): loads native ads. It asks no
 * server and never fails: it hands one placeholder ad to the listener on the main thread (fewer
 * ads than asked for is a normal answer).
 */
public class AdLoader {

    public static void load(Context context, String placementId, NativeAdRequest request,
                            NativeAdListener listener, int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAd ad = new NativeAd(context, placementId);
            ad.setListener(listener);
            listener.onAdLoaded(ad, AppnextAdCreativeType.STATIC);
        });
    }
}

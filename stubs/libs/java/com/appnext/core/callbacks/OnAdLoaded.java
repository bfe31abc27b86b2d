package com.appnext.core.callbacks;

import com.appnext.core.AppnextAdCreativeType;

/**
 * Stand-in for the Appnext ads SDK (not served by the registry): told when an ad has loaded.
 */
public interface OnAdLoaded {
    void adLoaded(String bannerId, AppnextAdCreativeType creativeType);
}

package com.appnext.core.callbacks;

/**
 * Stand-in for the Appnext ads SDK (not served by the registry): told when an ad failed.
 */
public interface OnAdError {
    void adError(String error);
}

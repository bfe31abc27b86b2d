package com.appnext.core;

/**
 * Stand-in for the Appnext ads SDK (not served by the registry): the kind of creative an ad
 * carries. The stand-in only delivers static placeholder ads.
 */
public enum AppnextAdCreativeType {
    STATIC
}

package com.appnext.nativeads;

/**
 * Stand-in for the Appnext ads SDK (not served by the registry): what a native ad request asks
 * for. The stand-in keeps the values but serves the same placeholder ad whatever they are.
 */
public class NativeAdRequest {

    public enum CreativeType {
        STATIC_ONLY
    }

    private String categories;
    private CreativeType creativeType;

    public NativeAdRequest setCategories(String categories) {
        this.categories = categories;
        return this;
    }

    public NativeAdRequest setCreativeType(CreativeType creativeType) {
        this.creativeType = creativeType;
        return this;
    }
}

package com.github.ybq.parallaxviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import v4.OverlayMode;
import v4.OverlayPageTransformer;

/**
 * Stand-in for ParallaxViewPager (com.github.ybq, not served by the registry): a ViewPager whose
 * incoming page slides over the outgoing one while that one moves on at reduced speed. Built from
 * the library pieces the repo holds: Mode (same package) and v4.OverlayPageTransformer.
 */
public class ParallaxViewPager extends ViewPager {

    private static final Mode MODE = Mode.RIGHT_OVERLAY;

    public ParallaxViewPager(Context context) {
        this(context, null);
    }

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        OverlayPageTransformer transformer = new OverlayPageTransformer();
        transformer.setMode(OverlayMode.values()[MODE.value]);
        setPageTransformer(true, transformer);
    }
}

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
        // Forward drawing order: the incoming page on the right is drawn over the shifted one.
        setPageTransformer(false, transformer);
    }

    /**
     * At rest every page goes back in place, since the transformer leaves the previous page
     * half-way over the current one: the current page is then the only one on screen and takes the
     * taps.
     */
    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        if (offsetPixels == 0) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setTranslationX(0);
            }
        }
    }
}

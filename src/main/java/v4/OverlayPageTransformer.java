/*
 * Transforms ViewPager pages so that one side slides under the other instead of scrolling off
 * fully. For a page on the overlaid side, applyOverlay cancels the pager's own offset and adds
 * back a shifted amount, interpolated between zero and the page width minus the overlay width.
 * Pages on the opposite side are raised to the top of the child order so they draw over the
 * overlaid ones. The mode must be set before the pager transforms pages.
 */
package v4;

import android.animation.FloatEvaluator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.viewpager.widget.ViewPager;

/**
 * A PageTransformer that, depending on the {@link OverlayMode}, shifts the pages on one side by a
 * reduced offset while the pages on the other side are brought to the front.
 */
public class OverlayPageTransformer implements ViewPager.PageTransformer {
    private OverlayMode mode;
    private Interpolator interpolator = new LinearInterpolator();
    private FloatEvaluator evaluator = new FloatEvaluator();

    private float overlayRatio = 0.5f;
    /**
     * Zero or less means derive it from overlayRatio on first use. Once derived it is kept, so a
     * later setOverlayRatio has no effect unless this is reset to 0.
     */
    private int overlayWidth;

    @Override
    public void transformPage(View page, float position) {
        // Reset view translation.
        page.setTranslationX(0);

        if (position == 0) {
            // Do nothing if item is in a neutral position
            return;
        }

        switch (mode) {
            case LEFT_OVERLAY:
                if (position > 0) {
                    // In LEFT_OVERLAY, pages to the right overlay while pages to the left are
                    // raised. RIGHT_OVERLAY mirrors this.
                    applyOverlay(page, position);
                } else if (position < 0) {
                    bringToFrontIfNeeded(page);
                }
                break;
            case RIGHT_OVERLAY:
                if (position < 0) {
                    applyOverlay(page, position);
                } else if (position > 0) {
                    bringToFrontIfNeeded(page);
                }
                break;
            case NONE:
                break;
        }
    }

    private void applyOverlay(View page, float position) {
        float translationX;
        int pageWidth = page.getWidth();

        if (overlayWidth <= 0) {
            overlayWidth = (int) (overlayRatio * page.getWidth());
        }

        if (position < 0) {
            float ratio = interpolator.getInterpolation(Math.abs(position));
            int minX = 0;
            // The travel range runs from 0 to pageWidth - overlayWidth. With width 1000 and ratio
            // 0.5, maxX is 500.
            int maxX = pageWidth - overlayWidth;
            translationX = -evaluator.evaluate(ratio, minX, maxX);
        } else {
            float ratio = interpolator.getInterpolation(position);
            int minX = 0;
            int maxX = pageWidth - overlayWidth;
            // With a linear interpolator at position 0.4, FloatEvaluator gives 0 + 0.4 * 500 =
            // 200.
            translationX = evaluator.evaluate(ratio, minX, maxX);
        }

        // The -pageWidth * position term undoes the pager's own offset. At 0.4 the result is 200 -
        // 400 = -200, so the page appears 200 px right instead of 400. At 1 it is 500 - 1000 =
        // -500, half over the current page.
        page.setTranslationX(translationX + (-pageWidth * position));
    }

    private void bringToFrontIfNeeded(View page) {
        ViewGroup container = (ViewGroup) page.getParent();
        int index = container.indexOfChild(page);
        // The last child draws on top, so no reordering is needed when the page is already last.
        if (index != container.getChildCount() - 1) {
            page.bringToFront();
        }
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setMode(OverlayMode mode) {
        this.mode = mode;
    }

    public void setOverlayWidth(int overlayWidth) {
        this.overlayWidth = overlayWidth;
    }

    public void setOverlayRatio(float overlayRatio) {
        this.overlayRatio = overlayRatio;
    }
}

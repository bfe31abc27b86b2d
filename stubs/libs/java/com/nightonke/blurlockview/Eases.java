// Stand-in for com.nightonke:blurlockview's Eases (not served here): the easing curves that
// BlurLockView.show/hide take, as LockActivity uses them.
package com.nightonke.blurlockview;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class Eases {
    public enum EaseType {
        EaseInSine, EaseOutSine;

        Interpolator interpolator() {
            return this == EaseInSine ? new AccelerateInterpolator() : new DecelerateInterpolator();
        }
    }
}

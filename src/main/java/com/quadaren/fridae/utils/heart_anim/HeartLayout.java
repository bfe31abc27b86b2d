/*
 * A RelativeLayout that launches floating hearts. Every constructor reads its attributes into a
 * HeartConfig and builds a BezierHeartAnimator, and addHeart hands a newly tinted HeartView to
 * that animator, which adds it to this layout.
 */
package com.quadaren.fridae.utils.heart_anim;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quadaren.fridae.R;

public class HeartLayout extends RelativeLayout {

  private HeartAnimator animator;

  public HeartLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(attrs, defStyle);
  }

  public HeartLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(attrs, 0);
  }

  public HeartLayout(Context context) {
    super(context);
    initAttributes(null, 0);
  }

  private void initAttributes(AttributeSet attrs, int defStyle) {
    TypedArray a = getContext()
        .obtainStyledAttributes(attrs, R.styleable.HeartLayout, defStyle, 0);
    HeartAnimator.HeartConfig cfg = HeartAnimator.HeartConfig.fromTypedArray(a);
    animator = new BezierHeartAnimator(cfg);

    // Recycled only after fromTypedArray has copied the values out of it.
    a.recycle();
  }

  public void addHeart(int color) {
    HeartView child = new HeartView(getContext());
    child.setColor(color);
    animator.addHeart(child, this);
  }

  @Override
  public void clearAnimation() {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      child.clearAnimation();
    }
    // Each child's animation is stopped first, then every heart is removed, so none is left
    // mid-flight.
    removeAllViews();
  }

  public HeartAnimator getAnimator() {
    return animator;
  }

  public void setAnimator(HeartAnimator animator) {
    // Hearts started by the old animator are cleared before the swap.
    clearAnimation();
    this.animator = animator;
  }
}

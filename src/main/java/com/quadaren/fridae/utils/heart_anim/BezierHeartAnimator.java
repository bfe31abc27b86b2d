/*
 * Floats heart views up through a container. Each added heart gets a random path from createPath,
 * a random tilt, and an Animation that moves, rotates, scales and fades it over
 * config.animDuration. A shared counter of running animations rises on start and falls on end, so
 * each new path is taller while others are active. Each child is removed from the container once
 * its animation ends.
 */
package com.quadaren.fridae.utils.heart_anim;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.concurrent.atomic.AtomicInteger;

public class BezierHeartAnimator extends HeartAnimator {

  /**
   * Drives one heart: position comes from the transformation matrix, while rotation and scale are
   * set directly on the view each frame.
   */
  static class HeartAnimation extends Animation {

    private PathMeasure pathMeasure;
    private float length;
    private View view;
    private float rotationDegrees;

    public HeartAnimation(Path path, float rotationDegrees, View parent, View view ) {
      pathMeasure = new PathMeasure(path, false);
      length = pathMeasure.getLength();
      this.view = view;
      this.rotationDegrees = rotationDegrees;
      parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      float scale;
      Matrix matrix = t.getMatrix();
      // POSITION_MATRIX_FLAG writes only a translation to the point at that distance along the
      // measured contour, so progress 0.5 places the heart halfway along it.
      pathMeasure.getMatrix(interpolatedTime * length, matrix,PathMeasure.POSITION_MATRIX_FLAG);
      view.setRotation(interpolatedTime*rotationDegrees);
      // The scale phases assume a 3000 ms timeline: below 200 ms (progress under 1/15) scale rises
      // from 0.2 to 1.1, and up to 300 ms it falls back to 1.0. At progress 1/30 the first branch
      // gives 0.2 + 0.5 * 0.9 = 0.65.
      float time = interpolatedTime *3000;

      // grow past full size, then settle back at the start of the animation
      if(time <200) {
        scale = interpolate(interpolatedTime,0.0, 0.06666667f, 0.2f, 1.1f) ;
      } else if(time <300) {
        scale = interpolate(interpolatedTime,0.06666667f, 0.1f, 1.1f, 1f) ;
      } else {
        scale = 1f;
      }

      view.setScaleX(scale);
      view.setScaleY(scale);
      t.setAlpha(1 - interpolatedTime);
    }

  }

  public BezierHeartAnimator(HeartConfig config){
    super(config);
  }

  private final AtomicInteger activeCount = new AtomicInteger(0);
  private Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Maps fraction linearly from [startFraction, endFraction] to [startValue, endValue] without
   * clamping; for example, 0.08333 in [1/15, 0.1] mapped to [1.1, 1.0] yields 1.05.
   */
  private static float interpolate(double fraction, double startFraction, double endFraction, double startValue, double endValue){
    final double range = endFraction - startFraction;
    final double domain = endValue - startValue;
    return (float) (((fraction - startFraction) / range) * domain + startValue);
  }

  @Override
  public void addHeart(final View child, final ViewGroup container) {
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
        config.heartWidth,
        config.heartHeight);
    container.addView(child, lp);

    // Start the animations
    Path path = createPath(activeCount, container, 2);
    float rotationDegrees = randomOffset();
    HeartAnimation heartAnimation = new HeartAnimation(path, rotationDegrees, container, child);
    heartAnimation.setDuration(config.animDuration);
    heartAnimation.setInterpolator(new LinearInterpolator());

    heartAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        activeCount.incrementAndGet();
      }

      @Override
      public void onAnimationRepeat(Animation animation) { }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Posting defers the removal until after this end callback has returned instead of
        // changing the child list inside it.
        handler.post(() -> removeChildView(container, child));
        activeCount.decrementAndGet();
      }

      private void removeChildView(ViewGroup container, View child) {
        container.removeView(child);
      }
    });
    heartAnimation.setInterpolator(new LinearInterpolator());
    child.startAnimation(heartAnimation);
  }
}

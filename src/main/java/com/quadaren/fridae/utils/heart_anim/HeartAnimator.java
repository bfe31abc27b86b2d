/*
 * Shared base for heart animators. HeartConfig turns layout attributes into pixel sizes and
 * timings, createPath builds a random two-segment cubic Bézier rising from near the container's
 * bottom, and randomOffset supplies a tilt angle. Subclasses implement addHeart using the
 * protected config, and one Random instance serves both path and tilt draws.
 */
package com.quadaren.fridae.utils.heart_anim;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.quadaren.fridae.R;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class HeartAnimator {

  public static class HeartConfig {
    public int maxX;
    public int initY;
    public int bezierXRange;
    public int lengthRand;
    public int bezierFactor;
    public int xPointFactor;
    public int length;
    public int heartWidth;
    public int heartHeight;
    public int animDuration;

    // attribute indices refer to the heart layout styleable array
    static HeartConfig fromTypedArray(TypedArray a) {
      HeartConfig conf = new HeartConfig();

      Resources r = a.getResources();
      DisplayMetrics dm = r.getDisplayMetrics();

      // Not read from attributes: the path starts at one third of the screen width.
      conf.maxX = dm.widthPixels/3;
      // getDimension returns a float in pixels, cast down to int; the resource default applies
      // when the attribute is absent.
      conf.initY = (int) a.getDimension(
          7,
          r.getDimensionPixelOffset(R.dimen.heart_anim_init_y));

      conf.bezierXRange = (int) a.getDimension(
          9,
          r.getDimensionPixelOffset(R.dimen.heart_anim_bezier_x_rand));

      conf.length = (int) a.getDimension(
          0,
          r.getDimensionPixelOffset(R.dimen.heart_anim_length));

      conf.lengthRand = (int) a.getDimension(
          1,
          r.getDimensionPixelOffset(R.dimen.heart_anim_length_rand));

      conf.bezierFactor = a.getInteger(
          3,
          r.getInteger(R.integer.heart_anim_bezier_factor));

      conf.xPointFactor = (int) a.getDimension(
          8,
          r.getDimensionPixelOffset(R.dimen.heart_anim_x_point_factor));

      conf.heartWidth = (int) a.getDimension(
          5,
          r.getDimensionPixelOffset(R.dimen.heart_size_width));

      conf.heartHeight = (int) a.getDimension(
          4,
          r.getDimensionPixelOffset(R.dimen.heart_size_height));

      conf.animDuration = a.getInteger(
          2,
          r.getInteger(R.integer.anim_duration));

      return conf;
    }
  }

  protected final HeartConfig config;
  private final Random random;

  public HeartAnimator(HeartConfig config) {
    this.config = config;
    random = new Random();
  }

  public abstract void addHeart(View heart, ViewGroup container);

  public Path createPath(AtomicInteger count, View container, int offset) {
    // bezierXRange and lengthRand must be positive, since Random.nextInt throws
    // IllegalArgumentException for a bound of zero or less.
    int startX = random.nextInt(config.bezierXRange);
    int endY = container.getHeight() - config.initY;
    int endX = random.nextInt(config.bezierXRange);
    // Height grows by 15 px per running animation; with 2 active, length 100, offset 2 and a
    // random draw of 30 it is 30 + 200 + 30 = 260 px.
    int controllY = 15 * count.intValue()
        + config.length * offset + random.nextInt(config.lengthRand);

    //bezier 贝塞尔曲线里，控制点和结束的偏移值。
    int disBezier = controllY / config.bezierFactor;
    int 	xPointFactor = config.xPointFactor;
    Path path = new Path();
    path.moveTo(config.maxX, endY);
    path.cubicTo(config.maxX, endY - disBezier, startX + xPointFactor,
        endY - controllY / 2 + disBezier, startX + xPointFactor,
        endY - controllY / 2);
    // Starts a new contour at the end of the first curve; the second curve climbs from this
    // midpoint, half the height up, to endX + xPointFactor at the full height.
    path.moveTo(startX + xPointFactor, endY - controllY / 2);
    path.cubicTo(startX + xPointFactor, endY - controllY / 2 - disBezier, endX
        + xPointFactor, endY - controllY + disBezier, endX + xPointFactor,
        endY - controllY);

    return path;
  }


  public float randomOffset() {
    // Uniform angle in [-14.3, 14.3) degrees.
    return random.nextFloat() * 28.6f - 14.3f;
  }
}

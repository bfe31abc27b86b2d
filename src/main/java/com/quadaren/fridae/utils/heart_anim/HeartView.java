/*
 * An image view showing the heart drawable tinted with one colour. The decoded source bitmap,
 * Paint and Canvas are static and shared by every instance, so tinting reuses one decode and must
 * not run on two threads at once. Each call still allocates a new output bitmap.
 */
package com.quadaren.fridae.utils.heart_anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.quadaren.fridae.R;

public class HeartView extends AppCompatImageView {

  /**
   * Holds whichever resource was decoded last; setColorAndDrawables clears it when the resource
   * changes.
   */
  static private Bitmap cachedBitmap;
  static private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
  static private final Canvas canvas = new Canvas();

  private int drawableRes = R.drawable.ic_heart;

  public HeartView(Context context) {
    super(context);
  }

  public HeartView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HeartView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  private static Bitmap createBitmap(int width, int height){
    try {
      return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
    // Null when allocation runs out of memory, and createTintedBitmap then returns null too.
    return null;
  }

  public Bitmap createTintedBitmap(int color){
    if(cachedBitmap == null) {
      cachedBitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
    }
    Bitmap bitmap = createBitmap(cachedBitmap.getWidth(), cachedBitmap.getHeight());
    if (bitmap == null) return null;
    canvas.setBitmap(bitmap);
    canvas.drawBitmap(cachedBitmap, 0f, 0f, paint);
    // SRC_ATOP keeps the heart's alpha but paints its opaque pixels in the given colour; the
    // centring offsets are 0 because both bitmaps share a size.
    paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    canvas.drawBitmap(cachedBitmap, (bitmap.getWidth() - cachedBitmap.getWidth()) / 2f,
            (bitmap.getHeight() - cachedBitmap.getHeight()) / 2f, paint);
    // Reset because the Paint is shared and the untinted first draw relies on it having no filter.
    paint.setColorFilter(null);
    canvas.setBitmap(null);
    return bitmap;
  }

  public void setColor(int color) {
    Bitmap b = createTintedBitmap(color);
    setImageDrawable(new BitmapDrawable(getResources(), b));
  }

  public void setColorAndDrawables(int color, int res1, int res2) {
    if (res1 != drawableRes) cachedBitmap = null;
    drawableRes = res1;
    setColor(color);
  }
}

/*
 * Picks a transformer by drawable kind: a BitmapDrawable's bitmap is rewrapped as a pooled
 * BitmapResource and handed to bitmapTransformer, while a GifDrawable's resource goes to
 * gifTransformer as is. Any other drawable type yields null, so callers must handle a null result.
 */
package image.transform;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class DrawableTransformer implements ResourceTransformer
{
  private final BitmapPool           bitmapPool;
  private final ResourceTransformer  bitmapTransformer;
  private final ResourceTransformer  gifTransformer;

  public DrawableTransformer(BitmapPool bitmapPool,ResourceTransformer bitmapTransformer,ResourceTransformer gifTransformer)
  {
    this.bitmapPool         = bitmapPool;
    this.bitmapTransformer  = bitmapTransformer;
    this.gifTransformer     = gifTransformer;
  }

  @Override
  public Resource transform(Resource m,Options options)
  {
    Drawable      data      = (Drawable) m.get();
    Resource      converted = null;

    if (data instanceof BitmapDrawable)
    {
      Bitmap            bitmap      = ((BitmapDrawable) data).getBitmap();
      // Pairs the bitmap with bitmapPool so this new resource is tied to that pool when recycled.
      Resource          bitmapData  = BitmapResource.obtain(bitmap,bitmapPool);

      // Only the new bitmap resource reaches the transformer; the incoming drawable resource m is
      // not passed on or recycled here.
      converted = bitmapTransformer.transform(bitmapData,options);
    }
    else if (data instanceof GifDrawable)
    {
      // passThrough returns its argument, so the gif transformer receives the original resource.
      converted = gifTransformer.transform(passThrough(m),options);
    }

    return converted;
  }

  /**
   * Returns the resource unchanged.
   */
  private static Resource passThrough(Resource resource)
  {
    return resource;
  }
}

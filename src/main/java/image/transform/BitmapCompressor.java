/*
 * Glide transformer that encodes a Bitmap resource into compressed bytes and returns them as a
 * ByteArrayData resource.
 */
package image.transform;

import android.graphics.Bitmap;

import app.image.ByteArrayData;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public class BitmapCompressor implements ResourceTransformer
{
  private final Bitmap.CompressFormat   format;
  private final int                     quality;

  public BitmapCompressor()
  {
    // Defaults to JPEG at quality 100, the top of Bitmap.compress's 0 to 100 range.
    this(Bitmap.CompressFormat.JPEG,100);
  }
  public BitmapCompressor(Bitmap.CompressFormat format,int quality)
  {
    this.format   = format;
    this.quality  = quality;
  }

  @Override
  public Resource transform(Resource m,Options options)
  {
    ByteArrayOutputStream     bos   = new ByteArrayOutputStream();
    Bitmap                    data  = (Bitmap) m.get();

    data.compress(format,quality,bos);
    // The source resource is recycled once its bytes are written, so callers must not use it
    // afterwards.
    m.recycle();

    return new ByteArrayData(bos.toByteArray());
  }
}

/*
 * Turns a GifDrawable resource into a ByteArrayData holding the gif's encoded buffer, converted to
 * a byte array with Glide's ByteBufferUtil.
 */
package image.transform;

import java.nio.ByteBuffer;

import app.image.ByteArrayData;

import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public class GifBufferTransformer implements ResourceTransformer
{
  @Override
  public Resource transform(Resource m,Options options)
  {
    GifDrawable       data    = (GifDrawable) m.get();
    ByteBuffer        buffer  = data.getBuffer();

    // The input resource is not recycled here.
    return new ByteArrayData(ByteBufferUtil.toBytes(buffer));
  }
}

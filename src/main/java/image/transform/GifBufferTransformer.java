package image.transform;

import java.nio.ByteBuffer;

import app.image.ByteArrayData;

import app.util2.ByteBufferUtils;

import gif.GifDrawable;

import load.Options;

import resource.Resource;

public class GifBufferTransformer implements ResourceTransformer
{
  @Override
  public Resource transform(Resource m,Options options)
  {
    // The input must hold a GifDrawable; its buffer becomes a new byte-array resource, and options
    // are ignored.
    GifDrawable       data    = (GifDrawable) m.get();
    ByteBuffer        buffer  = data.getBuffer();

    return new ByteArrayData(ByteBufferUtils.toBytes(buffer));
  }
}

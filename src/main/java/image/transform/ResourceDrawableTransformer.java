/*
 * Wraps a bitmap resource in a LazyBitmapDrawableResource bound to the given Resources, so the
 * drawable is only built when requested.
 */
package image.transform;

import android.content.res.Resources;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public class ResourceDrawableTransformer implements ResourceTransformer
{
  private final Resources   resources;

  public ResourceDrawableTransformer(Resources resources)
  {
    // A null Resources fails here at construction rather than later during transform.
    this.resources  = Preconditions.checkNotNull(resources);
  }

  @Override
  public Resource transform(Resource resource,Options options)
  {
    return LazyBitmapDrawableResource.obtain(resources,resource);
  }
}

package image.transform;

import android.content.res.Resources;

import app.image.transform.ResourceConverter;

import util.Preconditions;

import load.Options;

import resource.Resource;

public class ResourceDrawableTransformer implements ResourceTransformer
{
  private final Resources   resources;

  /**
   * Resources is checked once at construction rather than on every transform.
   */
  public ResourceDrawableTransformer(Resources resources)
  {
    this.resources  = Preconditions.checkNotNull(resources);
  }

  @Override
  public Resource transform(Resource resource,Options options)
  {
    // Conversion is delegated entirely to ResourceConverter, and options are ignored.
    return ResourceConverter.convert(resources,resource);
  }
}

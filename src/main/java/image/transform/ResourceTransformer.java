package image.transform;

import load.Options;

import resource.Resource;

public interface ResourceTransformer
{
  /**
   * Implementations may return the input itself, a new resource, or null.
   */
  Resource transform(Resource resource,Options options);
}

/*
 * Transformer that returns its input resource unchanged, shared through one eagerly created static
 * instance.
 */
package image.transform;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public class IdentityTransformer implements ResourceTransformer
{
  private static final IdentityTransformer instance = new IdentityTransformer();

  /**
   * Returns the same shared object on every call.
   */
  public static ResourceTransformer getInstance()
  {
    return instance;
  }

  @Override
  public Resource transform(Resource m,Options options)
  {
    return m;
  }
}

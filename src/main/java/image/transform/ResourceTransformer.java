/*
 * Converts one Glide resource into another, given load Options.
 */
package image.transform;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceTransformer
{
  Resource transform(Resource resource,Options options);
}

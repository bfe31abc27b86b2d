/*
 * Caches a LoadPath per data, resource and transcode class triple, guarding the map with a lock on
 * it. A null path is stored as a shared sentinel. get returns that sentinel for a triple cached as
 * having no path, and null for a triple never stored. isEmptyPath tells the sentinel apart.
 * Lookups borrow one spare key through obtainKey and hand it back afterwards.
 */
package app.registry;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import app.util2.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

public class LoadPathCache {
  /**
   * The sentinel holds one decode path with no decoders and a unit transcoder.
   */
  private static final LoadPath emptyLoadPath =
      new LoadPath(
          Object.class,
          Object.class,
          Object.class,
          Collections.singletonList(
              new DecodePath(Object.class, Object.class, Object.class,
                  Collections.emptyList(),
                  new UnitTranscoder(), null)),
          null);

  private final ArrayMap<MultiClassKey, LoadPath> cache = new ArrayMap<>();
  private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();

  private MultiClassKey obtainKey(Class<?> dataClass, Class<?> resourceClass,
      Class<?> transcodeClass) {
    MultiClassKey key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  public LoadPath get(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
    LoadPath result;
    synchronized (cache) {
      result = cache.get(key);
    }
    // The key goes back only after the lookup, because the map compares against it during get; a
    // borrowed key is never inserted.
    reusableKey.set(key);
    return result;
  }

  public boolean isEmptyPath(LoadPath loadPath) {
    return emptyLoadPath.equals(loadPath);
  }

  public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
      @Nullable LoadPath loadPath) {
    synchronized (cache) {
      cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
          loadPath == null ? emptyLoadPath : loadPath);
    }
  }
}

/*
 * Caches lists under a key made of three classes, guarding the map with a lock on it. Lookups
 * borrow one spare key taken atomically, so a get reuses it instead of allocating a new one.
 */
package app.registry;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.util2.MultiClassKey;

public class ListCache {
  private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();
  private final ArrayMap<MultiClassKey, List> cache = new ArrayMap<>();

  public List get(Class resourceClass, Class transcodeClass, Class modelClass) {
    // getAndSet(null) hands the spare to one caller at a time, so two concurrent gets never change
    // the same key; the other caller builds a fresh one.
    MultiClassKey key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey(resourceClass, transcodeClass, modelClass);
    } else {
      key.set(resourceClass, transcodeClass, modelClass);
    }
    List result;
    synchronized (cache) {
      result = cache.get(key);
    }
    reusableKey.set(key);
    return result;
  }

  public void put(Class resourceClass, Class transcodeClass, Class modelClass,
      List loadPath) {
    synchronized (cache) {
      // A new key is stored rather than the spare, because the map keeps its key and a later get
      // would overwrite the spare's fields.
      cache.put(new MultiClassKey(resourceClass, transcodeClass, modelClass), loadPath);
    }
  }
}

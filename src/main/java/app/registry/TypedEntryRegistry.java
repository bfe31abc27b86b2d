/*
 * Groups resource encoders into named buckets. Queries walk the buckets in the order held in keys,
 * and each bucket in insertion order. A bucket joins keys on first use, and setKeyOrder moves the
 * listed names to the front. getEncoders returns every matching encoder, while
 * getRegisteredClasses returns each matching resource class once.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.ResourceEncoder;

public class TypedEntryRegistry {
  /**
   * Bucket names in query order; after setKeyOrder this list may hold names with no bucket, which
   * queries skip.
   */
  private final List<String> keys = new ArrayList<>();
  private final Map<String, List<Entry<?>>> buckets = new HashMap<>();

  /**
   * A name is appended to keys only once, so a new bucket goes to the end of the order.
   */
  private synchronized <T> List<Entry<?>> getOrCreateBucket(@NonNull String key) {
    if (!keys.contains(key)) {
      keys.add(key);
    }
    List<Entry<?>> entries = buckets.get(key);
    if (entries == null) {
      entries = new ArrayList<>();
      buckets.put(key, entries);
    }
    return entries;
  }

  public synchronized <Z> void add2(@NonNull String key, @NonNull ResourceEncoder<Z> encoder,
      @NonNull Class<Z> dataClass, @NonNull Class<Z> resourceClass) {
    getOrCreateBucket(key).add(new Entry<>(dataClass, resourceClass, encoder));
  }

  @NonNull
  @SuppressWarnings({"rawtypes", "unchecked"})
  public synchronized <Z> List<ResourceEncoder<Z>> getEncoders(@NonNull Class<Z> dataClass,
      @NonNull Class<Z> resourceClass) {
    List<ResourceEncoder<Z>> resultEncoders = new ArrayList<>();
    for (String key : keys) {
      List<Entry<?>> entries = buckets.get(key);
      if (entries == null) {
        continue;
      }
      for (Entry<?> entry : entries) {
        if (entry.matches(dataClass, resourceClass)) {
          resultEncoders.add((ResourceEncoder<Z>) entry.encoder);
        }
      }
    }

    return resultEncoders;
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public synchronized <Z> List<Class<Z>> getRegisteredClasses(@NonNull Class<Z> dataClass,
      @NonNull Class<Z> resourceClass) {
    List<Class<Z>> result = new ArrayList<>();
    for (String key : keys) {
      List<Entry<?>> entries = buckets.get(key);
      if (entries == null) {
        continue;
      }
      for (Entry<?> entry : entries) {
        @SuppressWarnings("unchecked")
        Class<Z> entryResourceClass = (Class<Z>) entry.resourceClass;
        // The linear contains drops repeats, so a class registered in several buckets is listed
        // once, at its first position.
        if (entry.matches(dataClass, resourceClass) && !result
            .contains(entryResourceClass)) {
          result.add(entryResourceClass);
        }
      }
    }

    return result;
  }

  /**
   * Example: keys [a, b, c] with keyOrder [c, x] become [c, x, a, b]. Here x has no bucket until
   * something is added under it. Repeated names in keyOrder are all kept.
   */
  public synchronized void setKeyOrder(List<String> keyOrder) {
    List<String> previousKeys = new ArrayList<>(keys);
    keys.clear();
    for (String key : keyOrder) {
      keys.add(key);
    }
    for (String key : previousKeys) {
      if (!keyOrder.contains(key)) {
        keys.add(key);
      }
    }
  }

  private static class Entry<T> {
    private final Class<T> dataClass;
    @Nullable final Class<?> resourceClass;
    @Nullable final ResourceEncoder<T> encoder;

    public Entry(@NonNull Class<T> dataClass, @NonNull Class<?> resourceClass,
        @NonNull ResourceEncoder<T> encoder) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.encoder = encoder;
    }

    public boolean matches(Class<?> dataClass, Class<?> resourceClass) {
      // The two checks run in opposite directions. The queried data class must be the stored one
      // or a subtype, while the stored resource class must be the queried one or a subtype.
      return this.dataClass.isAssignableFrom(dataClass) && resourceClass
          .isAssignableFrom(this.resourceClass);
    }
  }
}

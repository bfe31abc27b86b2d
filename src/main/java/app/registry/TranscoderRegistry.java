/*
 * Keeps transcoders in registration order and returns the first one whose class is the given data
 * class or a supertype of it. Both methods lock on the registry.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class TranscoderRegistry {
  private final List<Entry> entries = new ArrayList<>();

  @Nullable
  public synchronized ResourceTranscoder findTranscoder(@NonNull Class<?> dataClass) {
    int size = entries.size();
    // The first match wins. For example, an entry for Object added before one for String would be
    // returned for String. The method returns null when no entry matches.
    for (int i = 0; i < size; i++) {
      Entry entry = entries.get(i);
      if (entry.matches(dataClass)) {
        return entry.transcoder;
      }
    }

    return null;
  }

  public synchronized void add(@NonNull Class<?> dataClass, @NonNull ResourceTranscoder transcoder) {
    entries.add(new Entry(dataClass, transcoder));
  }

  private static final class Entry {
    private final Class<?> dataClass;
    @Nullable final ResourceTranscoder transcoder;

    Entry(
        @NonNull Class<?> dataClass,
        @Nullable ResourceTranscoder transcoder) {
      this.dataClass = dataClass;
      this.transcoder = transcoder;
    }

    boolean matches(@NonNull Class<?> dataClass) {
      // True when the queried class equals the stored class or extends or implements it.
      return this.dataClass.isAssignableFrom(dataClass);
    }
  }
}

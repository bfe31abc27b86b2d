/*
 * Writes verbose Android log lines under a fixed tag, but only while the enabled flag is set.
 */
package adapter;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class DebugLogger
{
  private final String tag;
  /**
   * Defaults to false, so a new logger writes nothing.
   */
  private boolean enabled;

  public DebugLogger(String tag)
  {
    Intrinsics.checkNotNullParameter(tag, "tag");
    this.tag = tag;
  }

  public final boolean isEnabled()
  {
    return enabled;
  }


  public final void log(String message)
  {
    Intrinsics.checkNotNullParameter(message, "message");
    if (enabled)
    {
      Log.v(tag, message);
    }
  }
}

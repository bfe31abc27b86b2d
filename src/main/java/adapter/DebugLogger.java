package adapter;

import android.util.Log;

import ob.m_2;

public final class DebugLogger
{
  private final String tag;
  private boolean enabled;

  public DebugLogger(String tag)
  {
    m_2.f(tag, "tag");
    this.tag = tag;
  }

  public final boolean isEnabled()
  {
    return enabled;
  }


  public final void log(String message)
  {
    m_2.f(message, "message");
    // Messages reach Log.v only while enabled is true, and it starts false.
    if (enabled)
    {
      Log.v(tag, message);
    }
  }
}

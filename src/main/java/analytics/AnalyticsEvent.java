/*
 * Mutable event record with plain getters and fluent setters that each return this so calls can be
 * chained. Fields start at Java defaults: null strings and location, a zero umid and enabled
 * false. toString joins user id, umid, user name, data, seed and type, and leaves out location,
 * group, channel, source and enabled.
 */
package analytics;

import android.location.Location;

public class AnalyticsEvent
{
  private boolean            enabled;
  private long               umid;
  /**
   * Has a setter but no getter, so it is only read back through toString.
   */
  private String             seed;
  /**
   * The setter stores the given Location reference as is.
   */
  private Location           location;
  private String             data;
  private String             channel;
  private String             group;
  private String             type;
  private String             userId;
  private String             source;
  private String             userName;

  public String getData()
  {
    return data;
  }

  public Location getLocation()
  {
    return location;
  }

  public String getGroup()
  {
    return group;
  }

  public String getChannel()
  {
    return channel;
  }

  public String getSource()
  {
    return source;
  }

  public String getType()
  {
    return type;
  }

  public long getUmid()
  {
    return umid;
  }

  public String getUserId()
  {
    return userId;
  }

  public String getUserName()
  {
    return userName;
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  public AnalyticsEvent setData(String data)
  {
    this.data = data;
    return this;
  }

  public AnalyticsEvent setLocation(Location location)
  {
    this.location = location;
    return this;
  }

  public AnalyticsEvent setEnabled(boolean enabled)
  {
    this.enabled = enabled;
    return this;
  }
  public AnalyticsEvent setGroup(String group)
  {
    this.group = group;
    return this;
  }

  public AnalyticsEvent setChannel(String channel)
  {
    this.channel = channel;
    return this;
  }

  public AnalyticsEvent setSource(String source)
  {
    this.source = source;
    return this;
  }

  public AnalyticsEvent setSeed(String seed)
  {
    this.seed = seed;
    return this;
  }

  public AnalyticsEvent setType(String type)
  {
    this.type = type;
    return this;
  }

  public AnalyticsEvent setUmid(long umid)
  {
    this.umid = umid;
    return this;
  }

  public AnalyticsEvent setUserId(String userId)
  {
    this.userId = userId;
    return this;
  }

  @Override
  public String toString()
  {
    // Null fields print as the text null.
    return "userId: " + userId + " - umid: " + umid + " - userName: " + userName + " - data: " + data + " - seed: " + seed + " - type: " + type;
  }

  public AnalyticsEvent setUserName(String userName)
  {
    this.userName = userName;
    return this;
  }
}

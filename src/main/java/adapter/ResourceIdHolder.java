/*
 * Holds one integer resource id as a static constant.
 */
package adapter;

public abstract class ResourceIdHolder
{
  public static final int layoutId;

  static
  {
    layoutId  = 2130969730;
  }
}

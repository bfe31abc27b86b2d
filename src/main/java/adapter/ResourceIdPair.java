/*
 * Holds two integer resource ids as static constants.
 */
package adapter;

public abstract class ResourceIdPair
{
  public static final int firstId;
  public static final int secondId;

  static
  {
    firstId   = 2131296599;
    secondId  = 2131296600;
  }
}

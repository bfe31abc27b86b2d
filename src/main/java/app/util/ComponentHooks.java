/*
 * Offers a static method with an empty body, for call sites that need a hook that does nothing.
 */
package app.util;

public abstract class ComponentHooks {
  
  public static void noop() {}
}

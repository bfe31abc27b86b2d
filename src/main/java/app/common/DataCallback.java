/*
 * A single-method callback that hands an untyped value to its implementer; HotspotsView extends
 * it.
 */
package app.common;

public interface DataCallback {
  void accept(Object data);
}

/*
 * Start and stop hooks for a presenter; HotspotsPresenterImpl clears its subscriptions in stop.
 */
package app.common;

public interface Lifecycle2 {
  void start();
  void stop();
}

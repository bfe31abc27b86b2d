/*
 * Relays untyped events to RxJava subscribers through one PublishSubject and drops those posted
 * while nobody observes; the nested classes are its event types.
 */
package app.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RetryEventBus {

  private final PublishSubject subject = PublishSubject.create();

  public void post(Object event) {
    if(subject.hasObservers()) {
      subject.onNext(event);
    }
  }

  public Observable observe() {
    return subject;
  }

  public static class RetryPolicy {
    String delayText = "-1";
    int retries = -1;
    /**
     * Both values stay -1 unless delayMillis is non-empty according to AppUtils.isEmptyValue:
     * ("500", 3) keeps 500 and 3, while ("", 3) leaves -1 and -1.
     */
    public RetryPolicy(String delayMillis, int retries) {
      if(!AppUtils.isEmptyValue(delayMillis)) {
        this.delayText = delayMillis;
        this.retries = retries;
      }
    }

    public int getRetries() {
      return this.retries;
    }

    public long getDelayMillis() {
      // The text is parsed on each call, and a non-numeric delay text throws
      // NumberFormatException.
      return Long.parseLong(this.delayText);
    }
  }

  public static class ActiveEvent {
    boolean active;
    public ActiveEvent(boolean active) {
      this.active = active;
    }
  }

  public static class StopEvent {

  }
}

/*
 * Relays untyped events to RxJava subscribers through one PublishSubject and drops those posted
 * while nobody observes; TextValue carries text for it.
 */
package app.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class TextEventBus {

  private final PublishSubject subject = PublishSubject.create();

  public void post(Object event) {
    if(subject.hasObservers()) {
      subject.onNext(event);
    }
  }

  public Observable observe() {
    return subject;
  }

  public static class TextValue {
    String text = "";

    /**
     * Null or empty input keeps the default empty string, so getText never returns null.
     */
    public TextValue(String text) {
      if(text!=null && !text.isEmpty()) {
        this.text = text;
      }
    }

    public String getText() {
      return text;
    }
  }
}

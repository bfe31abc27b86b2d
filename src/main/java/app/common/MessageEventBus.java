/*
 * Relays untyped events to RxJava subscribers through one PublishSubject and drops any event
 * posted while nobody observes; MessageEvent is a text-carrying event type for it.
 */
package app.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class MessageEventBus {

    private final PublishSubject subject = PublishSubject.create();

    public void post(Object event) {
        if(subject.hasObservers()) {
            subject.onNext(event);
        }
    }

    public Observable observe() {
        return subject;
    }

    public static class MessageEvent {
        String text;

        public MessageEvent(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

}

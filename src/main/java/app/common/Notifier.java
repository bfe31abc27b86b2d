/*
 * Wraps a PublishSubject as an event bus: emit forwards objects to observers subscribed through
 * asObservable, with nothing buffered. Counter is a plain holder for one int.
 */
package app.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class Notifier {
    private final PublishSubject subject = PublishSubject.create();

    public void emit(Object obj) {
        // Objects passed while subject.hasObservers() is false are dropped and not replayed later.
        if (this.subject.hasObservers()) {
            subject.onNext(obj);
        }
    }

    public Observable asObservable() {
        return subject;
    }

    public static class Counter {
        int count;
        public Counter(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }
}

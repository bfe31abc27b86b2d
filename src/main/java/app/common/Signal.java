/*
 * Wraps a PublishSubject so emit reaches only observers already subscribed through asObservable.
 * Flag is a plain holder for one boolean value.
 */
package app.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class Signal {
    private final PublishSubject subject = PublishSubject.create();

    public void emit(Object obj) {
        // Objects passed while subject.hasObservers() is false are dropped.
        if (this.subject.hasObservers()) {
            subject.onNext(obj);
        }
    }

    public Observable asObservable() {
        return subject;
    }

    public static class Flag {
        boolean enabled;

        public Flag(boolean enabled) {
            this.enabled = enabled;
        }
    }
}

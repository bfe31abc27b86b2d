/*
 * Carries untyped events from posters to RxJava subscribers through one PublishSubject, which
 * observe returns directly, so each subscriber gets only events posted after it subscribes.
 */
package app.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * post drops the event whenever subject.hasObservers() returns false.
 */
public class ActivityEventBus {

    private final PublishSubject subject = PublishSubject.create();

    public void post(Object event) {
        if(subject.hasObservers()) {
            subject.onNext(event);
        }
    }

    public Observable observe() {
        return subject;
    }

}

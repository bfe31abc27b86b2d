package app.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A simple message bus that passes events between the parts of the app
 * through a subject that only emits while it has observers.
 */
public class SimpleEventBus {

    private final PublishSubject subject = PublishSubject.create();

    /**
     * Nothing is queued: an event posted while subject.hasObservers() is false is lost.
     */
    public void post(Object event) {
        if(subject.hasObservers()) {
            subject.onNext(event);
        }
    }

    public Observable observe() {
        return subject;
    }

}
